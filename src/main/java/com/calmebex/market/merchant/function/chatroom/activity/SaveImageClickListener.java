/*
 * Saves the enlarged image now shown in EnlargeImageActivity by loading it from the download cache
 * and handing it to the activity's saveBitmap.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.selnedor.android.util.ImageDownloadManager;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

/**
 * Saves the current enlarged image, taken through the download cache; an image that cannot be read
 * shows the failure toast.
 */
class SaveImageClickListener implements View.OnClickListener {
    final EnlargeImageActivity activity;

    SaveImageClickListener(EnlargeImageActivity enlargeImageActivity) {
        this.activity = enlargeImageActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty path shows the failure toast and closes the popup without reaching the cache.
        if (TextUtils.isEmpty(activity.currentPhotoPath)) {
            ToastUtils.showToast(activity.getString(R.string.save_fail));
            activity.popupWindow.dismiss();
            return;
        }
        Bitmap bitmap = ImageDownloadManager.getInstance().loadFromCache(activity.currentPhotoPath);
        if (bitmap != null) {
            activity.saveBitmap(bitmap);
        } else {
            ToastUtils.showToast(activity.getString(R.string.save_fail));
        }
        // recycleBitmap is called on both branches, including when the cache returned null. The
        // popup is closed on every path.
        activity.recycleBitmap(bitmap);
        activity.popupWindow.dismiss();
    }
}
