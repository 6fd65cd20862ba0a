/*
 * Links the image pager's callbacks to the enlarged-image screen. A reported path opens the
 * activity's bottom popup and is stored as the current photo, while a save request closes the
 * activity.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.Gravity;

class EnlargeImageListener implements EnlargeImageActivity.SaveCallback {
    final com.calmebex.market.merchant.function.chatroom.activity.EnlargeImageActivity activity;

    EnlargeImageListener(com.calmebex.market.merchant.function.chatroom.activity.EnlargeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathChanged(String path) {
        // This runs when a page is long-pressed, so currentPhotoPath always holds the path of the
        // most recently long-pressed image.
        activity.popupWindow.showAtLocation(activity.popupView, Gravity.BOTTOM, 0, 0);
        activity.currentPhotoPath = path;
    }

    @Override
    public void onSaveRequested() {
        activity.finish();
    }

}
