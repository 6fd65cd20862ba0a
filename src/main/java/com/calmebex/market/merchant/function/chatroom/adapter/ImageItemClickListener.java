/*
 * Click handler for one image-picker cell. It toggles the cell's path in the adapter's
 * selectedImages, updates the check icon and dark overlay to match, and reports the new count to
 * the adapter's listener.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.calmebex.FNMerchant.R;

class ImageItemClickListener implements View.OnClickListener {
    final ImageSelectAdapter adapter;
    final String path;
    final ImageView checkView;
    final ImageView image;

    ImageItemClickListener(ImageSelectAdapter adapter, String path, ImageView checkView, ImageView image) {
        this.adapter = adapter;
        this.path = path;
        this.checkView = checkView;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedImages.contains(path)) {
            adapter.selectedImages.remove(path);
            checkView.setImageResource(R.drawable.icon_check_not);
            image.setColorFilter(null);
        } else {
            // Adding is refused once more than five paths are selected. With 6 already chosen, the
            // listener gets 10 and the list is unchanged; with 5, the path is added and 6 is
            // reported.
            if (adapter.selectedImages.size() > 5) {
                adapter.listener.onSelectChanged(10, adapter.selectedImages);
                return;
            }
            adapter.selectedImages.add(path);
            checkView.setImageResource(R.drawable.icon_check_yes);
            image.setColorFilter(Color.parseColor("#77000000"));
        }
        // Reached after every accepted removal or addition. listener is dereferenced without a
        // null check, so setOnSelectListener must be called before any cell is clicked.
        adapter.listener.onSelectChanged(adapter.selectedImages.size(), adapter.selectedImages);
    }
}
