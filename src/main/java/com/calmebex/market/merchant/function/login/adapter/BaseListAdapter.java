/*
 * Base for list adapters that inflate one layout per row and cache child view lookups. getView
 * obtains a ViewHolder, either newly inflated or taken from the recycled view's tag, passes it
 * with the row's item to dataFileView, and returns its root view. mDatas is the caller's own list,
 * so count and items follow later changes to it once notifyDataSetChanged is called.
 */
package com.calmebex.market.merchant.function.login.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 实现缓存
 * findviewById
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context mContext;
    /**
     * This is the caller's list, not a copy. getCount and getItem read it on every call.
     */
    public ArrayList<T> mDatas;
    protected int mLayoutId;

    public BaseListAdapter(Context mContext, ArrayList<T> mDatas, int layoutId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(mContext, position, convertView, parent, mLayoutId);
        /** 设置 View的 数据 */
        dataFileView(holder, getItem(position), position);
        View rootView = holder.getRootView();

        return rootView;
    }

    /**
     * 根据Adapter 的类型 绑定相应的数据
     */
    public abstract void dataFileView(ViewHolder holder, T data, int i);

    /**
     * 将 findViewById 在此处缓存下来，方便取出
     * 简单的ViewHolder只是用来缓存findViewById得到的view，你真正需要的只是holder.getRootView().
     */
    public static final class ViewHolder {

        private SparseArray<View> views = new SparseArray<View>();
        private View rootView;


        // 得到View 的对象，
        private ViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the view, which ListView requires.
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The tag is how obtain later gets this holder back from a recycled convertView.
            rootView.setTag(this);
        }

        public static ViewHolder obtain(Context context, int position, View convertView, ViewGroup parent, int
                layoutId) {
            // A non-null convertView must have been created by this class; otherwise its tag is
            // not a ViewHolder.
            return convertView == null ? new ViewHolder(context, position, parent, layoutId)
                    : (ViewHolder) convertView.getTag();
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * Get the view by resource id.
         *
         * @return The related view in {@code convertView}.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int id) {
            // The first lookup of an id searches rootView and stores the result, and later calls
            // reuse it. An id absent from the layout stores null, which reads as absent, so it is
            // searched again on each call.
            View view = views.get(id);

            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }

            return (T) view;
        }
    }

}
