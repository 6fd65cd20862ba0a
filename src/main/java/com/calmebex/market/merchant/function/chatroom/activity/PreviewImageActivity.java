/*
 * Lets the user review a set of chosen photos in a pager and untick some before going back. Every
 * photo starts ticked; the check icon in the title bar flips the one on the current page and
 * updates the count badge and the send label colour. Pressing back returns the still-ticked paths
 * under "select_path" with result code 3, which is the branch AlbumActivity handles. currentIndex,
 * items and the path lists are package-visible for the listener classes.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImagePagerAdapter;
import com.calmebex.market.merchant.function.chatroom.view.EnlargeViewPager;
import com.draralia.module.common.navigator.PaddedNavActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends PaddedNavActivity {

    private EnlargeViewPager previewPager;
    private ImagePagerAdapter previewAdapter;
    private TextView sendView;
    private TextView selectedCountView;
    private FrameLayout selectedLayout;
    /**
     * Starts as the list from the extras, and collectSelected later cuts it down to the ticked
     * paths only.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    ArrayList<String> tempPaths = new ArrayList<>();
    int currentIndex;
    int selectedCount;
    /**
     * One entry per path, in the same order as the pager pages, so currentIndex picks the item on
     * screen.
     */
    List<PhotoItem> items = new ArrayList<>();
    /**
     * collectSelected adds to this list and finishWithSelection returns it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * readIntentExtras must run first: initViews shows selectedCount and buildItems walks photoPaths, and
     * both come from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        readIntentExtras();
        initTitleBar();
        initViews();
        initListeners();
        buildItems();
    }

    private void initTitleBar() {
        NavButton backButton = getBackButton();
        backButton.getIconBgView().setImageResource(R.drawable.icon_return_white);
        backButton.getIconBgView().setPadding(DensityUtil.dpToPx(12), 0, 0, 0);
        backButton.getTextView().setVisibility(View.GONE);
        backButton.setBackgroundColor(Color.parseColor("#191919"));
        getNavButton().setBackgroundColor(Color.parseColor("#191919"));
        getCloseButton().setImage(R.drawable.icon_check_yes);
        getCloseButton().setPadding(0, 0, DensityUtil.dpToPx(12), 0);
        getCloseButton().setBackgroundColor(Color.parseColor("#191919"));
        getNavigationBar().getRedLine().setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        photoPaths.clear();
        photoPaths = bundle.getStringArrayList("SELECT_PICTURES");
        // Every photo starts ticked, so the count starts at the number of paths; for example, 4
        // paths give 4.
        selectedCount = photoPaths.size();
    }

    private void initViews() {
        sendView = (TextView) findViewById(R.id.send_tv);
        selectedCountView = (TextView) findViewById(R.id.selected_photo_number);
        selectedCountView.setText(String.valueOf(selectedCount));
        selectedLayout = (FrameLayout) findViewById(R.id.selected_photo_layout);
        previewPager = (EnlargeViewPager) findViewById(R.id.preview_image_viewpager);
        // Built without a save callback, unlike the one in EnlargeImageActivity.
        previewAdapter = new ImagePagerAdapter(this);
        previewPager.setAdapter(previewAdapter);
        previewAdapter.setImages(photoPaths);
    }

    private void initListeners() {
        sendView.setOnClickListener(new PreviewConfirmClickListener(this));
        getCloseButton().setOnClickListener(new PreviewBackClickListener(this));
        getBackButton().setOnClickListener(new PreviewSelectClickListener(this));
        previewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
    }

    /**
     * Each item gets its own new temp path and starts ticked. tempPaths is only emptied here and
     * is filled later by collectSelected.
     */
    private void buildItems() {
        tempPaths.clear();
        items.clear();
        for (String path : photoPaths) {
            String imagePath = StorageConfig.getInstance().createTempPhotoPath();
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(path);
            photoItem.setTempPath(imagePath);
            photoItem.setSelected(true);
            items.add(photoItem);
        }
    }

    /**
     * Example: with 3 ticked, unticking the current page makes the count 2 and shows the empty
     * check. At 0 the badge is hidden and send is greyed; ticking one again brings the badge back
     * and turns send green.
     */
    final void toggleCurrent() {
        boolean selected = items.get(currentIndex).isSelected();
        if (selected) {
            getCloseButton().setImage(R.drawable.icon_check_not);
            items.get(currentIndex).setSelected(false);
            selectedCount--;
            selectedCountView.setText(String.valueOf(selectedCount));
        } else {
            getCloseButton().setImage(R.drawable.icon_check_yes);
            items.get(currentIndex).setSelected(true);
            selectedCount++;
            selectedCountView.setText(String.valueOf(selectedCount));
        }
        if (selectedCount == 0) {
            selectedLayout.setVisibility(View.GONE);
            sendView.setTextColor(Color.parseColor("#999999"));
        } else {
            selectedLayout.setVisibility(View.VISIBLE);
            sendView.setTextColor(Color.parseColor("#1E977F"));
        }
    }

    /**
     * Keeps only ticked items, in their order. For example, A ticked, B unticked and C ticked give
     * photoPaths [A, C] and the matching two temp paths.
     */
    final void collectSelected() {
        photoPaths.clear();
        tempPaths.clear();
        if (items == null || items.size() <= 0) return;
        for (int i = 0; i < items.size(); i++) {
            PhotoItem photoItem = items.get(i);
            if (!photoItem.isSelected()) continue;
            photoPaths.add(photoItem.getPath());
            tempPaths.add(photoItem.getTempPath());
            selectedPaths.add(photoItem.getPath());
        }
    }

    /**
     * Result code 3 and the "select_path" key must match what AlbumActivity.onActivityResult
     * reads.
     */
    final void finishWithSelection() {
        Intent intent = new Intent();
        collectSelected();
        intent.putStringArrayListExtra("select_path", selectedPaths);
        setResult(3, intent);
        finish();
    }

    /**
     * Back returns the current selection instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    /**
     * Plain holder for one page's source path, temp path and tick state; its private constructor
     * allows creation only within this activity.
     */
    class PhotoItem {
        private String path;
        private String tempPath;
        private boolean selected;

        private PhotoItem() {}

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTempPath() {
            return tempPath;
        }

        public void setTempPath(String tempPath) {
            this.tempPath = tempPath;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
