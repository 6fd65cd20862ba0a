/*
 * Grid adapter for choosing pictures. Each cell shows its url's image with a check mark and a dark
 * tint when selected. toggleSelection flips one cell in place, updates the selected list, and
 * reports the new count to the listener. bindView reads the same list, so recycled cells redraw
 * their state correctly, and getSelected returns that same list object.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.chatroom.adapter.ImageSelectAdapter;
import com.calmebex.market.merchant.function.chatroom.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends BaseListAdapter<String> {

    /**
     * Selected urls in the order they were picked. contains and remove compare with equals, so
     * duplicate urls in items share one selection entry.
     */
    private ArrayList<String> selected = new ArrayList<String>();

    private ImageSelectAdapter.OnSelectListener listener;

    public PictureSelectAdapter(Context context, List<String> arrayOfItems,int localView) {
        super(context, arrayOfItems,localView);
    }

    @Override
    public void bindView(ViewHolder holder, String currentItem) {
        // Defaults are set first so a recycled cell never shows the previous item's picture or
        // check mark. The tint is cleared for the same reason before the selected check below.
        holder.setImageResource(R.id.id_item_image, R.drawable.icon_pic_default);
        holder.setImageResource(R.id.id_item_select, R.drawable.icon_check_not);
        holder.setImageUrl(R.id.id_item_image, currentItem);
        ImageView selectImage = (ImageView) holder.getView(R.id.id_item_select);
        ImageView image = (ImageView) holder.getView(R.id.id_item_image);
        image.setColorFilter(null);
        if (selected.contains(currentItem)) {
            selectImage.setImageResource(R.drawable.icon_check_yes);
            image.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    public void toggleSelection(View v, int position) {
        final String item = items.get(position);
        ImageView image = (ImageView) v.findViewById(R.id.id_item_image);
        ImageView check = (ImageView) v.findViewById(R.id.id_item_select);
        // If the cell lacks either view, the tap is ignored and the selection is left untouched.
        if (image == null || check == null) {
            return;
        }

        if (selected.contains(item)) {
            selected.remove(item);

            check.setImageResource(R.drawable.icon_check_not);
            image.setColorFilter(null);
        } else {

            // A size above 5 means six pictures are already chosen, so a seventh is refused. The
            // listener receives 10 in place of a count, and the list is unchanged.
            if (selected.size()> 5){
                if (listener != null) {
                    listener.onSelectChanged(10,selected);
                }
                return;
            }
            selected.add(item);

            check.setImageResource(R.drawable.icon_check_yes);
            image.setColorFilter(Color.parseColor("#77000000"));
        }
        // Reports the count after either an add or a remove; for example, removing one of three
        // picks reports 2.
        if (listener != null) {
            listener.onSelectChanged(selected.size(),selected);
        }
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public void setListener(ImageSelectAdapter.OnSelectListener listener) {
        this.listener = listener;
    }

}
