/*
 * Chat row for a received goods message. getView reuses the view or takes one from the pool,
 * keeping a holder in the view's tag. It then fills the product image, name and price from the
 * message's merchandise info and makes the bubble open the product page. A picture callback swaps
 * in a placeholder when loading starts. OpenGoodsUrlListener reads the URL from this item at click
 * time.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.ViewPool;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;

public class ReceiveGoodsItem extends RichTextChatItem {

    private Context context;
    private static final int imageSize = DensityUtil.dpToPx(120);

    public ReceiveGoodsItem(Context context, MoumouMessage message, int position, ChatAdapter chatAdapter) {
        super(context, new ChatMessage(message), position, chatAdapter);
        this.context = context;
    }

    @Override
    public View getView(View cachedView, final int index, final Context context) {
        ReceiveGoodsHolder holder = null;
        if (cachedView == null) {
            // New rows are acquired from the shared ViewPool by layout id. The holder is stored as
            // the tag so a recycled view skips the findViewById lookups.
            cachedView = ViewPool.getInstance().acquire(R.layout.mm_layout_chatting_item_receive_goods);
            holder = new ReceiveGoodsHolder();
            bindTimeLayout(cachedView, holder);
            holder.image = (SmartImageView) cachedView.findViewById(R.id.iv_receive_goods);
            holder.nameText2 = (TextView) cachedView.findViewById(R.id.tv_name_goods);
            holder.priceText = (TextView) cachedView.findViewById(R.id.tv_price_goods);
            holder.talkingLayout = (LinearLayout) cachedView.findViewById(R.id.receive_goods_talking_layout);
            cachedView.setTag(holder);
        } else {
            holder = (ReceiveGoodsHolder) cachedView.getTag();
        }

        // Clearing the bitmap first stops a recycled row from briefly showing another message's
        // product picture.
        holder.image.setImageBitmap(null);
        bindSendTime(holder);

        //显示图片
        holder.image.setCallback(new ReceiveGoodsPictureCallback(this, holder));
        // The callback is set before the load starts, so its onStart acts on this row's holder.
        // The image is decoded at 360 by 360 and rounded.
        holder.image.loadRoundedImage(getChatMessage().getMoumouMessage().getMerchandiseInfo().getProductImgUrl(), R.drawable.icon_pic_default, true,
                new BitmapSize(360, 360));
        //显示商品名
        holder.nameText2.setText(getChatMessage().getMoumouMessage().getMerchandiseInfo().getProductName());
        //显示价格
        holder.priceText.setText("￥" + getChatMessage().getMoumouMessage().getMerchandiseInfo().getProductPrice());
        //点击后转入商品 URL
        holder.talkingLayout.setOnClickListener(new OpenGoodsUrlListener(this, context));
        return cachedView;
    }

    /**
     * Caches the views of one goods row. The time views are filled into the base holder by
     * bindTimeLayout.
     */
    class ReceiveGoodsHolder extends ViewHolder {
        public LinearLayout talkingLayout;
        public SmartImageView image;    //商品图片
        public TextView nameText2; //商品名
        public TextView priceText; //价格

        /**
         * The private constructor means only this item creates these holders.
         */
        private ReceiveGoodsHolder() {}
    }
}
