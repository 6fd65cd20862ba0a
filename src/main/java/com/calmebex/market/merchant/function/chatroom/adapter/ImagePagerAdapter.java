/*
 * Pager adapter that builds one zoomable PhotoView page per image path. It loads each path through
 * ImageDisplayUtils, or a placeholder resource when the entry is null. Each page gets a tap
 * listener that forwards to the callback's onSaveRequested and a long-press listener that passes
 * the page's path to onPathChanged. views tracks the pages currently instantiated and is rebuilt
 * empty whenever setImages replaces the list.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.EnlargeImageActivity;
import com.calmebex.market.merchant.function.chatroom.utils.ImageDisplayUtils;
import com.calmebex.market.merchant.function.chatroom.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;

    /**
     * Package-visible so the page listeners can read the paths and the callback directly.
     */
    ArrayList<String> images;
    EnlargeImageActivity.SaveCallback listener;

    /**
     * This constructor leaves the callback null. The page listeners check for null, so taps and
     * long presses then do nothing.
     */
    public ImagePagerAdapter(Context context) {
        this.context = context;
        views = new ArrayList<>();
        images = new ArrayList<>();

    }

    public ImagePagerAdapter(Context context, EnlargeImageActivity.SaveCallback listener) {
        this.context = context;
        views = new ArrayList<>();
        images = new ArrayList<>();
        this.listener = listener;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
        // Drops the tracked views. Together with POSITION_NONE, this makes the pager rebuild every
        // page against the new list.
        views = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages, which is how
        // setImages reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // images must not be null here, so setImages must not be given null.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View pagerView = View.inflate(context, R.layout.viewpage_image, null);
        PhotoView photoView = (PhotoView) pagerView.findViewById(R.id.preview_image);
        if (images != null && images.get(position) != null) {
            ImageDisplayUtils.displayUrl(context, images.get(position), photoView);
        } else {
            ImageDisplayUtils.displayResource(context, R.drawable.icon_image_split, photoView);
        }
        views.add(pagerView);
        container.addView(pagerView);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        // The position is fixed when the page is created. Because every data change rebuilds all
        // pages, it still matches the current list.
        photoView.setOnLongClickListener(new ImageLongClickListener(this, position));
        return pagerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
