/*
 * Grid adapter for picking images. Each cell loads its path, starts unchecked with no overlay and
 * gets a click handler that edits selectedImages. Cells whose path is already selected are redrawn
 * checked and darkened, so the selection survives view recycling, and OnSelectListener receives
 * the count and list after each change.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseListAdapter<String> {
    private String tag;


    public ImageSelectAdapter(Context context, List<String> items, int id, String tag) {
        super(context, items, id);
        this.tag = tag;
    }

    /**
     * Holds no duplicates, because the click handler adds a path only when contains() is false.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();

    public void setSelectedImages(ArrayList<String> selectedImages) {
        // Clears and copies instead of keeping the caller's list, so later picks do not alter that
        // list; a null argument fails in addAll.
        this.selectedImages.clear();
        this.selectedImages.addAll(selectedImages);
    }

    @Override
    public void bindView(ViewHolder holder, final String item) {
        // Resets both images first because the holder's views may be recycled from another path;
        // the default picture shows until the URL loads.
        holder.setImageResource(R.id.id_item_image, R.drawable.icon_pic_default);
        holder.setImageResource(R.id.id_item_select, R.drawable.icon_check_not);
        holder.setImageUrl(R.id.id_item_image, item);
        final ImageView image = (ImageView) holder.getView(R.id.id_item_image);
        final ImageView checkView = (ImageView) holder.getView(R.id.id_item_select);
        // Clears any overlay left over from a recycled selected cell before the membership check
        // puts it back.
        image.setColorFilter(null);
        image.setOnClickListener(new ImageItemClickListener(this, item, checkView, image));
        if (selectedImages.contains(item)) {
            checkView.setImageResource(R.drawable.icon_check_yes);
            image.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    public interface OnSelectListener {
        void onSelectChanged(int num, ArrayList<String> selected);
    }

    OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
