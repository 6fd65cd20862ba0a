package com.selnedor.android.library.adapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a {@link MultiTypeAdapter}: it carries its data and view type and builds its own
 * view. Its users import it under this name; it is the adapter item base, not a density helper
 * (that one is com.selnedor.android.library.util.DensityUtil).
 */
public abstract class DensityUtil<T> {

    public Context context;
    private final T data;
    private final int itemType;
    /**
     * The row above this one, linked by the item manager each time the list is reordered.
     */
    DensityUtil<?> previous;

    public DensityUtil(Context context, T data, int itemType) {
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
    public DensityUtil<T> getPrevious() {
        return (DensityUtil<T>) previous;
    }

    public abstract View getView(View convertView, int position, Context context);

    /**
     * Key for {@link MultiTypeAdapter.ItemManager#findItem(String)}.
     */
    public abstract String getUuid2();

    /**
     * Rows are kept in ascending order of this key.
     */
    public abstract Comparable getSortKey();
}
