/*
 * Runs on its own thread, started by scanImages. It collects the file path of every JPEG and PNG
 * in external media storage into the fragment's imagePaths, then signals the fragment's handler so
 * that loading, sorting and display happen on the handler's looper thread.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

class ImageScanTask implements Runnable {

    final InputMoreFragment fragment;

    ImageScanTask(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        // Rows come back in ascending modification time; sortPictureInfos applies the final
        // newest-first order later.
        Cursor cursor = resolver.query(contentUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        while (cursor.moveToNext()) {
            String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            fragment.imagePaths.add(imgPath);
        }
        cursor.close();

        fragment.handler.sendEmptyMessage(0x110);
    }
}
