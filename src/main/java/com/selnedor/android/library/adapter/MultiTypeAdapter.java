/*
 * Serves a list widget from one sorted list of AdapterItem rows held by the inner ItemManager. The
 * count, item, view type and view lookups all index into that list, and each row builds its own
 * view. Adding items re-sorts the list and relinks each row to the one above it. The widget learns
 * of changes only when notifyDataChanged is called.
 */
package com.selnedor.android.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List adapter whose rows are {@link AdapterItem} items of several view types; each item builds
 * its own view. Items are kept sorted by their sort key.
 */
public abstract class MultiTypeAdapter extends BaseAdapter {

    private final Context context;
    private final ItemManager itemManager = new ItemManager();

    public MultiTypeAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    /**
     * Number of view types; every item type must be below it.
     */
    protected abstract int getItemTypeCount();

    @Override
    public int getCount() {
        return itemManager.items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemManager.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a row's id shifts whenever a sort moves it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return itemManager.items.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemManager.items.get(position).getView(convertView, position, context);
    }

    public class ItemManager {
        /**
         * getItems returns this same list, so changes made through it skip sorting and relinking.
         */
        final List<AdapterItem<?>> items = new ArrayList<AdapterItem<?>>();

        public void addItem(AdapterItem<?> item) {
            // Null is ignored; each non-null add sorts the whole list again, where addItems sorts
            // once per batch.
            if (item != null) {
                items.add(item);
                reorder();
            }
        }

        public void addItems(List<? extends AdapterItem<?>> list) {
            for (AdapterItem<?> item : list) {
                if (item != null) {
                    items.add(item);
                }
            }
            // Runs even when every element was null; a null list throws before this.
            reorder();
        }

        public void clearItems() {
            items.clear();
        }

        /**
         * The first item whose getUuid() equals uuid, or null.
         */
        public AdapterItem<?> findItem(String uuid) {
            for (AdapterItem<?> item : items) {
                // A null uuid matches nothing, not even an item whose getUuid() returns null.
                if (uuid != null && uuid.equals(item.getUuid())) {
                    return item;
                }
            }
            return null;
        }

        public List<AdapterItem<?>> getItems() {
            return items;
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        /**
         * Stable sort by sort key (null keys first), then relinks each item to the one above it.
         */
        private void reorder() {
            // Collections.sort is stable, so rows with equal keys keep the order in which they
            // were added.
            Collections.sort(items, new Comparator<AdapterItem<?>>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(AdapterItem<?> a, AdapterItem<?> b) {
                    Comparable ka = a.getSortKey();
                    Comparable kb = b.getSortKey();
                    if (ka == null || kb == null) {
                        // E.g. keys null and 3 give -1, so the null-key row goes first; two null
                        // keys compare equal.
                        return ka == kb ? 0 : (ka == null ? -1 : 1);
                    }
                    return ka.compareTo(kb);
                }
            });
            // The first row gets null; every later row is linked to the row now directly above it,
            // replacing links from an earlier order.
            AdapterItem<?> previous = null;
            for (AdapterItem<?> item : items) {
                item.previous = previous;
                previous = item;
            }
        }
    }
}
