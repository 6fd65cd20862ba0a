/*
 * Grid adapter that shows one emoji image per ChatEmoji in the given list and recycles cells
 * through a holder stored in the view tag. The entry named "delete" is drawn straight from its
 * resource ID, while other entries are drawn as bitmaps fetched from the EmojiRepository
 * singleton.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnelor.moumou.datamodel.bean.ChatEmoji;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.support.EmojiRepository;

import java.util.ArrayList;

/**
 * 表情显示
 */
public class EmojiAdapter extends BaseAdapter {


    Context context;
    ArrayList<ChatEmoji> emojis;

    /**
     * @param context
     *         请求的上下文参数
     */
    public EmojiAdapter(Context context, ArrayList<ChatEmoji> emos) {
        this.context = context;
        this.emojis = emos;
    }

    /**
     * 获取对象的数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        int count = emojis != null ? emojis.size() : 0;
        return count;
    }

    /**
     * 获取对象
     */
    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or the position is at or past its end.
        return emojis == null || position >= emojis.size() ? null : emojis.get(position);
    }

    /**
     * 获取ID号
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取对象
     */
    @Override
    public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
        // No cell can be inflated without a context, so null is returned.
        if (this.context == null) {
            return null;
        }
        ViewHolder localViewHolder;
        // New cells are inflated without a parent and keep their holder in the view tag. Recycled
        // cells reuse that holder, which saves a findViewById on every call.
        if (paramView == null) {
            paramView = LayoutInflater.from(this.context).inflate(R.layout.layout_emoji_item, null);
            localViewHolder = new ViewHolder();
            localViewHolder.image = ((ImageView) paramView.findViewById(R.id.imgEmoji));
            paramView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) paramView.getTag();
        }
        // Unlike getItem, this indexes the list directly, so paramInt must lie below getCount.
        ChatEmoji emotion = emojis.get(paramInt);

        // The "delete" entry is set from its resource ID and bypasses the repository.
        if ("delete".equals(emotion.getEmojiName())) {
            localViewHolder.image.setImageResource(emotion.getResID());
        } else {
            // Other entries need a positive resource ID; with 0 or less, no image is set in this
            // call.
            if (emotion.getResID() > 0) {
                localViewHolder.image.setImageBitmap(EmojiRepository.getInstance().getBitmap(emotion));
            }
        }
        return paramView;
    }

    /**
     * Holds the single ImageView of a cell and is stored as that cell's tag.
     */
    public class ViewHolder {
        private ImageView image;

        public ViewHolder() {

        }
    }

}
