/*
 * Queries the shared image store for JPEG and PNG files, appends each file path to
 * AlbumActivity.photos, then signals the activity's handler so the adapter is rebuilt.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

class LoadImagesRunnable implements Runnable {

    final AlbumActivity activity;

    LoadImagesRunnable(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Ordering by DATE_MODIFIED with no direction sorts ascending, so the oldest images are
        // appended first.
        Cursor mCursor = activity.getContentResolver().query(imageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] {
                    "image/jpeg", "image/png"
                }, MediaStore.Images.Media.DATE_MODIFIED);

        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            activity.photos.add(path);
        }
        mCursor.close();
        // The message is sent only after every path has been added and the cursor has been closed;
        // AlbumHandler reacts to any message code.
        activity.handler.sendEmptyMessage(272);
    }

}
