/*
 * Same as BaseListAdapter, except that while the parent reports measuring, the row is returned
 * without calling dataFileView.
 */
package com.calmebex.market.merchant.function.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.merchant.function.login.view.MeasureState;

import java.util.ArrayList;

public abstract class DefaultListAdapter<T> extends BaseListAdapter<T> {


    public DefaultListAdapter(Context mContext, ArrayList<T> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = ViewHolder.obtain(mContext, position, convertView, parent, mLayoutId);
        // During a measuring pass the inflated or recycled row is returned as it stands, so no
        // item data is bound for that pass.
        if (parent instanceof MeasureState && ((MeasureState) parent).isMeasuring())
            return holder.getRootView();
        dataFileView(holder, getItem(position), position);
        View rootView = holder.getRootView();

        return rootView;
    }
}
