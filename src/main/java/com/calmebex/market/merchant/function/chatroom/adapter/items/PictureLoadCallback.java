/*
 * Load callback for a picture the merchant sent. On success it sizes both the picture and its
 * upload mask to the bitmap fitted within PICTURE_SIZE. On start it gives local file pictures a
 * small placeholder size and image, then triggers one extra load guarded by the owner's
 * pictureLoaded flag. The list is a marker the owner shares, recording that a size has been
 * placed.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.selnedor.android.util.ViewLayouter;
import com.selnedor.android.util.Utils.RectUtils;
import com.calmebex.FNMerchant.R;

import java.util.List;

class PictureLoadCallback implements SmartImageView.LoadCallback {


    final SentPictureChatItem owner;
    final List list;
    final SentPictureChatItem.SentPictureViewHolder holder;
    final String url;


    PictureLoadCallback(SentPictureChatItem sentpicturechatitem, List list1, SentPictureChatItem.SentPictureViewHolder sentpictureviewholder, String s) {
        super();
        owner = sentpicturechatitem;
        list = list1;
        holder = sentpictureviewholder;
        url = s;
    }

    @Override
    public void onLoaded(Bitmap loadmat) {
        if (loadmat != null) {
            // Adding an entry records that a loaded bitmap has already sized the views.
            list.add("#");
            Rect rect = RectUtils.fitRect(new Rect(0, 0, loadmat.getWidth(), loadmat.getHeight()), SentPictureChatItem.PICTURE_SIZE, SentPictureChatItem.PICTURE_SIZE);
            int width = rect.width();
            int height = rect.height();
            ViewLayouter.getInstance().place(holder.picture, width, height);
            // The upload mask gets the same size as the picture, so it covers the picture exactly.
            ViewLayouter.getInstance().place(holder.uploadMask, width, height);
        }
    }

    @Override
    public void onStart() {
        // Only local file urls get the placeholder sizing and image here. Remote urls keep their
        // current size until onLoaded runs.
        if (url.startsWith("file://")) {
            list.add("#");
            // The fixed 180 by 148 bounds are fitted into a 25dp square to size the placeholder.
            Rect rect = RectUtils.fitRect(new Rect(0, 0, 180, 148), DensityUtil.dpToPx(25), DensityUtil.dpToPx(25));
            int width = rect.width();
            int height = rect.height();
            ViewLayouter.getInstance().place(holder.picture, width, height);
            ViewLayouter.getInstance().place(holder.uploadMask, width, height);
            holder.picture.setImageResource(R.drawable.icon_pic_default);
        }
        // Retry loading the picture only once
        if (!owner.pictureLoaded) {
            // The flag lives on the owner item and is set before the load call. Any later onStart
            // for the same item therefore skips this reload, even when the reload itself fires
            // onStart again.
            owner.pictureLoaded = true;
            // Reloads as a rounded image decoded at 240 by 240, with the default picture shown
            // while it loads.
            holder.picture.loadRoundedImage(url, R.drawable.icon_pic_default, true,
                    new BitmapSize(240, 240));
        }
    }
}
