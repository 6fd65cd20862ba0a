/*
 * Full-screen pager for photos whose paths come from the intent extras, opened at the given index,
 * with a popup offering save or cancel. Saving writes the bitmap as a full-quality JPEG into a
 * moumou_photos folder under the external storage root, names it with a timestamp, and asks the
 * media scanner to index it. The pager adapter receives the SaveCallback built in initListeners,
 * so that call must come before initViewPager.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImagePagerAdapter;
import com.calmebex.market.merchant.function.chatroom.view.EnlargeViewPager;
import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.navigator.NavigationActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EnlargeImageActivity extends NavigationActivity {

    /**
     * Worked out once when the class loads; if storage is not mounted, the fixed fallback path is
     * used instead.
     */
    private static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
            ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private ArrayList<String> photoPaths = new ArrayList<>();
    private EnlargeViewPager viewPager;
    private ImagePagerAdapter photoAdapter;
    private int initialIndex;
    private SaveCallback saveCallback;
    private RelativeLayout popupParent;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Built in showPopup, whose listeners all receive this activity.
     */
    PopupWindow popupWindow = null;
    View popupView;
    String currentPhotoPath;

    // Static accessors used by the popup listeners.
    static void access$5000(EnlargeImageActivity activity, Bitmap bitmap) {
        activity.saveBitmap(bitmap);
    }

    static void access$5200(EnlargeImageActivity activity, Bitmap bitmap) {
        activity.recycleBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge);
        // This second inflated copy of the layout is used only as the parent for inflating the
        // popup, and the popup is not attached to it.
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_enlarge, null);
        showPopup(popupView);
        readIntentExtras();
        // Must precede initViewPager, which passes saveCallback to the adapter.
        initListeners();
        initTitleBar();
        initViewPager();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        photoPaths.clear();
        // The bundle's list replaces the field, so the clear above affects only the old list.
        photoPaths = bundle.getStringArrayList("select_photos");
        initialIndex = bundle.getInt("index");
    }

    private void initTitleBar() {
        getNavigationBar().getRedLine().setVisibility(View.GONE);
        getNavigationBar().setBackgroundColor(Color.parseColor("#000000"));
    }

    private void initViewPager() {
        viewPager = (EnlargeViewPager) findViewById(R.id.enlarge_image_viewpager);
        photoAdapter = new ImagePagerAdapter(this, saveCallback);
        viewPager.setAdapter(photoAdapter);
        photoAdapter.setImages(photoPaths);
        // Bundle.getInt returns 0 when "index" is missing, so the pager then opens on the first
        // photo.
        viewPager.setCurrentItem(initialIndex);
    }

    private void initListeners() {
        saveCallback = new EnlargeImageListener(this);
    }

    private void showPopup(View v) {
        View parent = getLayoutInflater().inflate(R.layout.activity_enlarge_pop, (ViewGroup) v, false);
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A colour of 0 is a fully transparent background for the popup.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupParent = (RelativeLayout) parent.findViewById(R.id.pop_parent);
        saveButton = (Button) parent.findViewById(R.id.save_button);
        cancelButton = (Button) parent.findViewById(R.id.cancel_button);
        popupParent.setOnClickListener(new PopupDismissClickListener(this));
        saveButton.setOnClickListener(new SaveImageClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice is harmless.
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    void saveBitmap(Bitmap bitmap) {
        String path = storageRoot + "/moumou_photos";
        File saveDir = new File(path);
        // mkdir creates only the last folder level, so the storage root itself must already exist.
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        // Names are "moumou_", then 17 digits running from year to milliseconds, then ".jpg", so
        // two saves a millisecond apart get different files.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName = "moumou_" + format.format(new Date()) + ".jpg";
        File saveFile = new File(path, fileName);
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            LogUtil.error("FileNotFoundException in save photo " + e.getMessage());
            ToastUtils.showToast(getString(R.string.save_fail));
            return;
        }
        // Stays false if compress reports failure or if closing the stream throws; either way the
        // user sees the failure toast.
        boolean saved;
        try {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.error("IOException in save photo " + e.getMessage());
                saved = false;
            }
        }
        if (!saved) {
            ToastUtils.showToast(getString(R.string.save_fail));
            return;
        }
        ToastUtils.showToast(getString(R.string.save_success));
        // Tells the media scanner about the new file so other apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(saveFile);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Callback type that EnlargeImageListener implements; an instance is passed into
     * ImagePagerAdapter.
     */
    public interface SaveCallback {
        void onSaveRequested();

        void onPathChanged(String path);
    }
}
