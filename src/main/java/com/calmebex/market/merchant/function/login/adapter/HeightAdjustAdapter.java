/*
 * Like BaseListAdapter, but while the parent reports measuring, it calls changedItemHeight instead
 * of dataFileView. Subclasses therefore supply both a full bind and a lighter step used only
 * during measurement.
 */
package com.calmebex.market.merchant.function.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.merchant.function.login.view.MeasureState;

import java.util.ArrayList;

public abstract class HeightAdjustAdapter<T> extends BaseListAdapter<T> {


    public HeightAdjustAdapter(Context mContext, ArrayList<T> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    public abstract void changedItemHeight(ViewHolder holder, T data, int position);

    @Override
    public abstract void dataFileView(ViewHolder holder, T data, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = ViewHolder.obtain(mContext, position, convertView, parent, mLayoutId);
        if (parent instanceof MeasureState && ((MeasureState) parent).isMeasuring()) {
            // Only changedItemHeight runs here, so whatever decides the row's height has to be set
            // in that method rather than in dataFileView.
            changedItemHeight(holder, getItem(position), position);
            return holder.getRootView();
        }
        dataFileView(holder, getItem(position), position);
        View rootView = holder.getRootView();

        return rootView;
    }
}
