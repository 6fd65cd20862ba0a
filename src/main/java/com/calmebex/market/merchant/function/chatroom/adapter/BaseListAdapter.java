package com.calmebex.market.merchant.function.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmebex.market.merchant.function.chatroom.utils.ViewHolder;

import java.util.List;

/**
 * Abstract adapter class
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * List adapter base. Subclasses only fill a ViewHolder for each item.
     */
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;
    protected final int layoutRes;

    /**
     * Constructor
     * @param context Calling context
     * @param items List of items for this adapter
     * @param layoutRes Resource ID for the list item's layout
     */
    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The list is kept by reference, not copied, and must be non-null because getCount reads
        // its size.
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder may wrap a recycled view. bindView must therefore set every view state it
        // uses, not only the ones that differ from a default.
        ViewHolder viewHolder = createHolder(i, view, viewGroup);

        T item = getItem(i);
        bindView(viewHolder, item);

        return viewHolder.getConvertView();
    }

    public abstract void bindView(final ViewHolder viewHolder, final T item);

    /**
     * Creates a ViewHolder for this adapter.
     * @param i Position
     * @param view Existing View object to recycle (if available)
     * @param viewGroup Parent of the View object
     * @return ViewHolder
     */
    private ViewHolder createHolder(int i, View view, ViewGroup viewGroup) {
        return ViewHolder.get(context, view, viewGroup, layoutRes, i);
    }

}
