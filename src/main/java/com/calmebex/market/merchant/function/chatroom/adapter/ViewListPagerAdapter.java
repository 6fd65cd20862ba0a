/*
 * Pager adapter over a fixed list of prebuilt views. Each page adds the view at its position so it
 * fills the container, and destroying a page just detaches it. Pages are the views themselves, so
 * isViewFromObject compares by identity.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;


    public ViewListPagerAdapter(ArrayList<View> views) {
        this.views = views;


    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the PagerAdapter default, which treats existing pages as unchanged, so
        // notifyDataSetChanged does not rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The same View object is added again each time its page is instantiated, so it must first
        // have been detached by destroyItem.
        container.addView(views.get(position), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
