package com.selnedor.android.library.adapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a {@link MultiTypeAdapter}: it carries its data and view type and builds its own
 * view.
 */
public abstract class AdapterItem<T> {

    public Context context;
    private final T data;
    private final int itemType;
    /**
     * The row above this one, linked by the item manager each time the list is reordered.
     */
    AdapterItem<?> previous;

    public AdapterItem(Context context, T data, int itemType) {
        this.context = context;
        this.data = data;
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public T getChatMessage() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    int getItemType() {
        return itemType;
    }

    @SuppressWarnings("unchecked")
    public AdapterItem<T> getPrevious() {
        return (AdapterItem<T>) previous;
    }

    public abstract View getView(View convertView, int position, Context context);

    /**
     * Key for {@link MultiTypeAdapter.ItemManager#findItem(String)}.
     */
    public abstract String getUuid();

    /**
     * Rows are kept in ascending order of this key.
     */
    public abstract Comparable getSortKey();
}
