/*
 * Load callback for a goods picture that shows a placeholder image when loading starts.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.graphics.Bitmap;

import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;

class ReceiveGoodsPictureCallback implements SmartImageView.LoadCallback {

    final ReceiveGoodsItem owner;
    final ReceiveGoodsItem.ReceiveGoodsHolder holder;


    ReceiveGoodsPictureCallback(ReceiveGoodsItem receivegoodsitem, ReceiveGoodsItem.ReceiveGoodsHolder receivegoodsholder) {
        super();
        owner = receivegoodsitem;
        holder = receivegoodsholder;
    }

    /**
     * On success the bitmap is neither resized nor handled here.
     */
    @Override
    public void onLoaded(Bitmap bitmap) {
    }

    @Override
    public void onStart() {
        holder.image.setImageResource(R.drawable.icon_image_split);
    }
}
