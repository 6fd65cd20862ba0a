/*
 * Base for draggable grid adapters. It serves items from the list it is given, kept by reference,
 * and during a drag hides the view at the slot where the dragged item now sits. exchangeItems
 * moves one item, records the new slot and the drag flag, and redraws. setExchanging only changes
 * the flag, so the hidden slot shows again on the next redraw.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmebex.market.merchant.support.LogUtil;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected final List<T> items;
    protected Context context;

    protected boolean exchanging = false;
    protected boolean locked = false;
    /**
     * -1 until the first exchange, so it matches no position.
     */
    protected int exchangePosition = -1;

    public ItemListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = createItemView(position, convertView, parent);

        // the item being dragged stays hidden at its new position
        if(position == exchangePosition && exchanging) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }

        return v;
    }

    protected abstract View createItemView(int position, View convertView,
                                           ViewGroup parent);

    public void exchangeItems(int p, int newp, boolean exchanging) {
        LogUtil.debugWithTag("lnn1", "exchangePosition notifyDataSetChanged()  ----------- ");
        // Remove then insert: moving A from 0 to 2 in [A, B, C, D] gives [B, C, A, D], so the
        // dragged item ends exactly at newp and the items between shift by one.
        T dragItem = items.get(p);
        items.remove(p);
        items.add(newp, dragItem);

        this.exchangePosition = newp;
        this.exchanging = exchanging;

        this.notifyDataSetChanged();
    }

    /**
     * Does not notify; the change shows the next time views are requested.
     */
    public void setExchanging(boolean exchanging) {
        this.exchanging = exchanging;
    }

}
