/*
 * Load callback for a received chat picture, shared with ReceivePictureItem through the holder and
 * a marker list. On success it fits the image view to the bitmap within a square and asks the
 * owning item to show the picture.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.util.ViewLayouter;
import com.selnedor.android.util.Utils.RectUtils;
import com.calmebex.market.merchant.support.LogUtil;

import java.util.List;

class PictureDownloadCallback implements SmartImageView.LoadCallback {
    final ReceivePictureItem owner;
    final String url;
    final List list;
    final ReceivePictureItem.PictureHolder holder;


    PictureDownloadCallback(ReceivePictureItem receivepictureitem, String s, List list1, ReceivePictureItem.PictureHolder pictureholder) {
        super();
        owner = receivepictureitem;
        url = s;
        list = list1;
        holder = pictureholder;
    }

    @Override
    public void onLoaded(Bitmap loadmat) {
        LogUtil.debug("Recevie Chat Picture onFinish onFinish " + url);
        if (loadmat != null) {
            // A non-empty list tells ReceivePictureItem.getView not to apply its default square
            // size. This only helps if this callback runs before getView checks the list.
            list.add("#");
            // The bitmap's own bounds are fitted into a square of imageSize by imageSize. The
            // image view is then placed at the fitted width and height.
            Rect rect = RectUtils.fitRect(new Rect(0, 0, loadmat.getWidth(), loadmat.getHeight()), ReceivePictureItem.imageSize, ReceivePictureItem.imageSize);
            int width = rect.width();
            int height = rect.height();
            ViewLayouter.getInstance().place(holder.image, width, height);
            owner.showPicture(holder);
        }
    }

    @Override
    public void onStart() {
        LogUtil.debug("Recevie Chat Picture onFail onFail " + url);
        owner.showFailure(holder);
    }
}
