/*
 * Runs the chat input's "more" panel and the photo popup it opens. Tapping the image entry clears
 * the scan lists, checks storage permission and starts ImageScanTask on a new thread.
 * ScanResultHandler then drops missing files, sorts the rest newest first and fills the horizontal
 * strip. ImageSelectionCallback receives selections, fills selectedPaths and uploadPaths and flips
 * takePhotoMode; SendClickListener then either requests the camera or sends those lists. The
 * listener classes reach into this fragment's package-visible fields, so bindViews must run before
 * bindListeners.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.thread.ThreadPoolManager;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImageSelectAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.items.PictureSelectAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatInputMoreBean;
import com.calmebex.market.merchant.function.chatroom.model.PictureFileInfo;
import com.calmebex.market.merchant.function.chatroom.view.HorizontalListView;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.support.DialogFactory;
import com.calmebex.market.merchant.support.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * "+" menu panel shown in the chat input area.
 * Contains: Image and roaming message sync items.
 */
public class InputMoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Keeps the last permission dialog shown so onDestroy can dismiss it.
     */
    private Dialog dialog;

    /**
     * The host implements this to handle the roaming-message sync entry at grid position 1.
     */
    public interface MoreActionListener {
        void onRoamingSelected();
    }

    private ArrayList<ChatInputMoreBean> moreItems = new ArrayList<>();
    private GridView moreGrid;
    MoreActionListener moreListener;

    PopupWindow popupWindow = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept as the anchor for showing the popup at the bottom of the screen.
        rootView = inflater.inflate(R.layout.fragment_input_more, container, false);
        bindViews(rootView);
        initMoreItems();
        bindListeners();
        return rootView;
    }

    private void bindViews(View view) {
        moreGrid = (GridView) view.findViewById(R.id.chat_input_more_grid);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupView = inflater.inflate(R.layout.item_popupwindows, (ViewGroup) view, false);

        // The final true makes the popup focusable, and together with setOutsideTouchable this
        // lets a touch outside the popup dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupContent = (LinearLayout) popupView.findViewById(R.id.ll_popup);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupRoot = (RelativeLayout) popupView.findViewById(R.id.parent);
        sendButton = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
        photoButton = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
        cancelButton = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);
        relatePhotoList = (HorizontalListView) popupRoot.findViewById(R.id.relate_photo_scroll);
    }

    private void initMoreItems() {
        // The list is filled only when empty, so a second onCreateView on the same instance does
        // not add duplicates. The order sets the positions MoreItemClickListener relies on: 0 for
        // images and 1 for roaming sync.
        if (moreItems.size() == 0) {
            moreItems.add(new ChatInputMoreBean(R.drawable.icon_images, "图片"));
            moreItems.add(new ChatInputMoreBean(R.drawable.icon_yun, "同步漫游消息"));
        }
        MoreItemAdapter adapter = new MoreItemAdapter(getActivity(), moreItems, R.layout.chatroom_inputmore_item);
        moreGrid.setAdapter(adapter);
    }

    public void setMoreListener(MoreActionListener listener) {
        this.moreListener = listener;
    }

    private void bindListeners() {
        moreGrid.setOnItemClickListener(new MoreItemClickListener(InputMoreFragment.this));
        popupRoot.setOnClickListener(new PopupDismissListener(InputMoreFragment.this));
        sendButton.setOnClickListener(new SendClickListener(InputMoreFragment.this));
        photoButton.setOnClickListener(new AlbumClickListener(InputMoreFragment.this));
        cancelButton.setOnClickListener(new CancelClickListener(InputMoreFragment.this));
        // Stored rather than attached now, because the photo adapter exists only after a scan;
        // showRelatePhotos attaches it.
        selectionListener = new ImageSelectionCallback(InputMoreFragment.this);
    }

    @Override
    public void onClick(View v) {
        // handled by popup buttons
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    View rootView;

    // 底部popupwindow
    LinearLayout popupContent;
    private RelativeLayout popupRoot;
    Button sendButton;
    private Button photoButton;
    private Button cancelButton;
    private HorizontalListView relatePhotoList;
    private ImageSelectAdapter.OnSelectListener selectionListener;
    PictureSelectAdapter relatePhotoAdapter;

    private File cameraFile;

    // 适应6.0动态权限
    private static final int REQUEST_CALL_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CALL_PERMISSION_STORAGE = 2;

    /**
     * These activity request codes are matched in onActivityResult, apart from the permission
     * codes above, so equal values such as 1 do not clash.
     */
    private static final int REQUEST_CAPTURE_PHOTO = 1;
    private static final int REQUEST_CHOOSE_PIC = 2;
    private static final int REQUEST_TAKE_PIC = 3;

    /**
     * The permission is requested only when missing. The grant arrives in
     * onRequestPermissionsResult, which then calls takePhoto, so the camera opens either at once
     * or after the user grants access.
     */
    final void requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_CALL_PERMISSION_CAMERA);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION_CAMERA:
                // An empty grantResults array, as happens when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    dialog = DialogFactory.createCameraPermissionDialog(getActivity(), null, null);
                    dialog.show();
                }
                break;
            case REQUEST_CALL_PERMISSION_STORAGE:
                // The scan starts only if, besides the grant, the first requested permission is
                // the storage one. Otherwise a settings prompt appears, and the popup already
                // opened by MoreItemClickListener is closed.
                if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanImages();
                } else {
                    dialog = DialogFactory.createConfirmDialog(getActivity(), getString(R.string
                            .dialog_title_tip), getString(R.string.dialog_content_storage_permission), getString(R
                            .string.dialog_left_setting), getString(R.string.confirm), null, null);
                    dialog.show();

                    popupWindow.dismiss();
                    popupContent.clearAnimation();
                }
                break;
        }
    }

    private void takePhoto() {
        try {
            // If no app handles image capture, startActivityForResult throws
            // ActivityNotFoundException, which becomes a log entry and an explanatory dialog.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE_PHOTO);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("ActivityNotFoundException in take photo");
            DialogFactory.createConfirmDialog(getActivity(),
                    getString(R.string.dialog_title_tip), getString(R.string.camera_not_support),
                    "", getString(R.string.confirm), null, null).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A chosen picture needs non-null data and a
        // non-null URI, and a captured one needs cameraFile to exist on disk.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_PIC) {
                Log.e("xixi3", "InputMoreFragment.java onActivityResult requestCode == REQUEST_CHOOSE_PIC");
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        handlePickedUri(uri);
                    }
                }
            } else if (requestCode == REQUEST_TAKE_PIC && cameraFile != null && cameraFile.exists()) {
                compressAndSend(cameraFile.getAbsolutePath());
            }
        }
    }

    private void handlePickedUri(Uri uri) {
        // The URI is resolved through the content resolver to its DATA column path; if the cursor
        // is null, the URI's own path is tried as a plain file.
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String path = null;
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // columnIndex is -1 when the provider has no DATA column, and path then stays
                // null.
                if (cursor.moveToFirst() && columnIndex != -1) {
                    path = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }

            // The literal text "null" is treated like a missing path; both show a not-found toast.
            if (null == path || (null != path && path.equals("null"))) {
                ToastUtils.showToast("找不到图片");
            } else {
                compressAndSend(path);
            }
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastUtils.showToast("找不到图片");
            } else {
                compressAndSend(file.getAbsolutePath());
            }
        }
    }

    private void compressAndSend(String path) {
        // Runs on the shared thread pool, so decoding large bitmaps happens off the calling
        // thread.
        ThreadPoolManager.getInstance().execute(new ImageCompressTask(InputMoreFragment.this, path));
    }

    /**
     * Sorts newest first: for times 200 and 100, compare returns -1, so the 200 entry comes first;
     * equal times return 0.
     */
    private class ModifiedTimeComparator implements Comparator<PictureFileInfo> {
        public int compare(PictureFileInfo arg0, PictureFileInfo arg1) {
            return compareByModifiedTime(arg0, arg1);
        }

        public int compareByModifiedTime(PictureFileInfo arg0, PictureFileInfo arg1) {
            // newest first
            if (arg0.getLastModified() == arg1.getLastModified()) {
                return 0;
            }
            return (arg0.getLastModified() < arg1.getLastModified() ? 1 : -1);
        }
    }

    /**
     * True while no photo is selected, which makes the main popup button take a photo.
     * ImageSelectionCallback clears it when 1 to 6 photos are chosen, and resetPopup sets it back.
     */
    boolean takePhotoMode = true;

    final void checkStoragePermission() {
        // When external storage is not mounted, no scan runs and the lists keep their old
        // contents.
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // Both lists are cleared before a new scan because loadPictureInfos only appends to
            // pictureInfos.
            imagePaths.clear();
            pictureInfos.clear();

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CALL_PERMISSION_STORAGE);
            } else {
                scanImages();
            }
        }
    }

    private void scanImages() {
        Thread thread = new Thread(new ImageScanTask(InputMoreFragment.this));
        thread.start();
    }

    /**
     * ImageScanTask fills this from the scan thread. sortPictureInfos then rewrites it on the
     * handler thread to hold only existing files, newest first.
     */
    List<String> imagePaths = new ArrayList<>();
    List<PictureFileInfo> pictureInfos = new ArrayList<>();
    /**
     * Created when the fragment is constructed, so it posts to the looper of the thread that built
     * the fragment, and ScanResultHandler runs there.
     */
    Handler handler = new ScanResultHandler(InputMoreFragment.this);

    final void loadPictureInfos() {
        if (null != imagePaths && imagePaths.size() > 0) {
            for (String item : imagePaths) {
                File file = new File(item);
                // 这里一定要校验下file是否存在(有些时候 扫描到的path 可能文件已经被删除了，导致后面取出size等属性时 为null)
                if (file.exists()) {
                    PictureFileInfo info = new PictureFileInfo();
                    info.setName(item);
                    info.setPath(file.getPath());
                    info.setLastModified(file.lastModified());
                    pictureInfos.add(info);
                }
            }
        }
    }

    final void sortPictureInfos() {
        // imagePaths is rebuilt from the sorted records. For example, three scanned paths with one
        // file deleted leave two paths, newest first.
        imagePaths.clear();
        Collections.sort(pictureInfos, new ModifiedTimeComparator());
        for (PictureFileInfo item : pictureInfos) {
            imagePaths.add(item.getName());
        }
    }

    final void showRelatePhotos() {
        // A new adapter is made for each scan, and the selection listener is attached to it so
        // selection changes reach ImageSelectionCallback.
        relatePhotoAdapter = new PictureSelectAdapter(getActivity(), imagePaths, R.layout.native_relate_photos_list_item);
        relatePhotoList.setAdapter(relatePhotoAdapter);
        relatePhotoList.setOnItemClickListener(new RelatePhotoClickListener(InputMoreFragment.this));
        relatePhotoAdapter.setListener(selectionListener);
    }

    final void resetPopup() {
        if (relatePhotoAdapter != null) {
            // Clearing the adapter's selection and notifying it redraws the strip without check
            // marks.
            relatePhotoAdapter.getSelected().clear();
            relatePhotoAdapter.notifyDataSetChanged();
        }
        popupWindow.dismiss();
        popupContent.clearAnimation();

        sendButton.setText(getString(R.string.take_photo));
        sendButton.setTextColor(Color.parseColor("#333333"));
        takePhotoMode = true;
    }

    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Each entry in uploadPaths pairs by index with the entry in selectedPaths.
     */
    ArrayList<String> uploadPaths = new ArrayList<>();

    final void collectUploadPaths() {
        // Rebuilt on each selection change with one new generated name per selected path, so two
        // selections give two fresh names and none carries over from an earlier call.
        uploadPaths.clear();

        if (selectedPaths != null && selectedPaths.size() != 0) {
            for (String path : selectedPaths) {
                String randomFileName = StorageConfig.getInstance().generateFileName();
                uploadPaths.add(randomFileName);
            }
        }
    }

    /**
     * Binds each ChatInputMoreBean's text and icon into the grid item layout; dataFileView
     * overrides BaseListAdapter's per-item method and passes the work to bindMoreItem.
     */
    private class MoreItemAdapter extends BaseListAdapter {

        public MoreItemAdapter(Context context, ArrayList<ChatInputMoreBean> datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        public void dataFileView(ViewHolder holder, Object obj, int position) {
            bindMoreItem(holder, (ChatInputMoreBean) obj, position);
        }

        public void bindMoreItem(ViewHolder holder, ChatInputMoreBean entry, int position) {
            ImageView imageView = (ImageView) holder.findViewById(R.id.chat_more_image);
            TextView textView = (TextView) holder.findViewById(R.id.chat_more_text);
            textView.setText(entry.getText());
            imageView.setImageResource(entry.getImage());
        }
    }
}
