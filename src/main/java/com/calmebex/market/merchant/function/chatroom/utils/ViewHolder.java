/*
 * Row holder for adapter views. get inflates the layout and stores the holder in the row's tag the
 * first time; for a recycled row it takes the holder back from the tag and updates its position.
 * getView caches each found child by id in a SparseArray, so findViewById runs once per id per
 * row, and the setters chain by returning this. Image urls go to the shared ImageLoader, created
 * with 3 threads and LIFO if this is its first use, whose tag check keeps a recycled row from
 * showing an earlier url's bitmap.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 通用ViewHolder
 */
public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list passes the row back as
        // convertView.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder(context, parent, layoutId, position);
            return holder;
        } else {
            // The convertView must come from this class, since its tag is cast to ViewHolder;
            // layoutId isn't checked again.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's T must match the view's real type, or a ClassCastException
        // appears at the call site.
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
        loader.displayImage(url, (ImageView) getView(viewId));
        return this;
    }

}
