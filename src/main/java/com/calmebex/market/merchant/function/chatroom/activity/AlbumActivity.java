/*
 * Shows the device's photos in a grid for picking and hands the picks on to other screens. Once
 * external storage is mounted and write permission is granted, the photos are loaded on a
 * background thread, and setupAdapter then attaches the grid adapter. selectedPaths, tempPaths and
 * selectedCount are package-visible so the listener classes can update them. A child result with
 * code 3 brings back a changed selection from PreviewImageActivity, and code 101 is passed
 * straight back to this screen's caller before it finishes.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImageSelectAdapter;
import com.calmebex.market.merchant.support.DialogFactory;
import com.draralia.module.common.navigator.PaddedNavActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends PaddedNavActivity {

    TextView sendView;
    TextView previewView;
    TextView selectedPhotoNumber;
    FrameLayout selectedPhotoLayout;
    /**
     * Number of photos currently picked; clearSelection puts it back to 0.
     */
    int selectedCount;
    /**
     * Filled by buildTempPaths with one new temp path per selected path, so entry i belongs to
     * selectedPaths entry i.
     */
    ArrayList<String> tempPaths = new ArrayList<>();
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Backing list for the grid adapter; checkStoragePermission empties it before each load.
     */
    List<String> photos = new ArrayList<>();
    Handler handler = new AlbumHandler(this);
    private GridView selectPhotoGrid;
    private ImageSelectAdapter photoAdapter;
    /**
     * Kept in a field so onStop can dismiss the storage tip dialog if it is still open.
     */
    private Dialog permissionDialog;
    private ImageSelectAdapter.OnSelectListener adapterListener;

    /**
     * Order matters here. initViews binds the views that initListeners attaches click listeners to.
     * initListeners assigns adapterListener, which setupAdapter later hands to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initTitleBar();
        initViews();
        checkStoragePermission();
        initListeners();
    }

    private void initTitleBar() {
        placeView(getBackButton(), DensityUtil.dpToPx(60), -1);
        placeView(getCloseButton(), DensityUtil.dpToPx(60), -1);
        NavButton backButton = getBackButton();
        backButton.getIconBgView().setImageResource(R.drawable.icon_return_white);
        backButton.getIconBgView().setPadding(DensityUtil.dpToPx(12), 0, 0, 0);
        backButton.getTextView().setVisibility(View.GONE);
        // The eight-digit form is AARRGGBB, so E0 makes this a mostly opaque black behind the back
        // button.
        backButton.setBackgroundColor(Color.parseColor("#E0000000"));
        getNavButton().setBackgroundColor(Color.parseColor("#E0000000"));
        getNavButton().getTextView().setTextColor(Color.parseColor("#ffffff"));
        setNavTitle(getString(R.string.carema));
        TextView btnText = new TextView(this);
        btnText.setText(getString(R.string.cancel));
        btnText.setTextSize(16);
        btnText.setTextColor(Color.parseColor("#ffffff"));
        btnText.setGravity(Gravity.CENTER);
        // This label is the only content of the close button; initListeners gives it
        // AlbumBackClickListener.
        getCloseButton().addView(btnText);
        getCloseButton().setBackgroundColor(Color.parseColor("#E0000000"));
    }

    private void initViews() {
        selectPhotoGrid = (GridView) findViewById(R.id.select_photo_gv);
        previewView = (TextView) findViewById(R.id.preview);
        selectedPhotoLayout = (FrameLayout) findViewById(R.id.selected_photo_layout);
        sendView = (TextView) findViewById(R.id.send_tv);
        selectedPhotoNumber = (TextView) findViewById(R.id.selected_photo_number);
    }

    private void initListeners() {
        adapterListener = new AlbumSelectionListener(this);
        previewView.setOnClickListener(new AlbumPreviewClickListener(this));
        sendView.setOnClickListener(new AlbumConfirmClickListener(this));
        getCloseButton().setOnClickListener(new AlbumBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 101 means the child already confirmed a send, so both path lists are copied from
        // its extras into a new result and this screen closes with the same code.
        if (resultCode == 101) {
            Intent result = new Intent();
            result.putStringArrayListExtra("extra_send_picture_path_list",
                            intent.getExtras().getStringArrayList("extra_send_picture_path_list"));
            result.putStringArrayListExtra("extra_send_picture_temp_path_list",
                            intent.getExtras().getStringArrayList("extra_send_picture_temp_path_list"));
            setResult(resultCode, result);
            finish();
        } else if (resultCode == 3) {
            ArrayList<String> paths = intent.getExtras().getStringArrayList("select_path");
            adapterListener.onSelectChanged(paths.size(), paths);
            photoAdapter.setSelectedImages(selectedPaths);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(
                    int requestCode,
                    String[] permissions,
                    int[] grantResults) {
        switch (requestCode) {
            // Request code 2 matches the request made in checkStoragePermission.
            case 2:
                // Photos load only when the first result is the storage permission and it was
                // granted. Otherwise a tip dialog is shown, and both of its button actions are
                // null.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadPhotos();
                } else {
                    permissionDialog = DialogFactory.createConfirmDialog(AlbumActivity.this,
                                    getString(R.string.dialog_title_tip),
                                    getString(R.string.dialog_content_storage_permission),
                                    getString(R.string.dialog_left_setting),
                                    getString(R.string.confirm),
                                    null,
                                    null);

                    permissionDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * requestPermissions is the API 23 Activity method. If storage is not mounted, nothing is
     * cleared or loaded and the grid stays empty.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photos.clear();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                loadPhotos();
            }
        }
    }

    private void loadPhotos() {
        // Scanning for images runs off the UI thread.
        Thread thread = new Thread(new LoadImagesRunnable(this));
        thread.start();
    }

    /**
     * Package-visible so it can be called once loading is done. adapterListener must already be
     * set by initListeners, or the adapter gets a null listener.
     */
    final void setupAdapter() {
        photoAdapter = new ImageSelectAdapter(getApplicationContext(), photos, R.layout.native_photos_list_item, null);
        selectPhotoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnSelectListener(adapterListener);
    }

    /**
     * Example: with three selected paths, tempPaths gets three fresh temp paths in the same order.
     * A null or empty selection leaves it empty.
     */
    final void buildTempPaths() {
        tempPaths.clear();
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }
        for (String ignored : selectedPaths) {
            String imagePath = StorageConfig.getInstance().createTempPhotoPath();
            tempPaths.add(imagePath);
        }
    }

    /**
     * Empties the selection and redraws the grid. It also greys the preview and send labels
     * (#999999) and hides the count badge, the same idle look as having nothing picked.
     */
    final void clearSelection() {
        selectedPaths.clear();
        photoAdapter.setSelectedImages(selectedPaths);
        selectedCount = 0;
        previewView.setTextColor(Color.parseColor("#999999"));
        selectedPhotoLayout.setVisibility(View.GONE);
        sendView.setTextColor(Color.parseColor("#999999"));
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the storage tip dialog once the screen is no longer visible.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

}
