/*
 * Shows vendor tiles with an icon and a name, where the last entry is a setup tile, and reports
 * drag reorders to the model. Views come from createItemView, and the base getView hides the tile
 * being dragged. Only real vendor tiles get a delete listener on their close area.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.model.IHomeFragmentModel;

import java.util.List;

public class VendorAdapter extends ItemListAdapter<StoreModelInfoBean> {
    /**
     * Receives reorder calls from this adapter and delete calls from the vendor delete listeners.
     */
    IHomeFragmentModel model;

    public VendorAdapter(Context context, IHomeFragmentModel model, List list) {
        super(context, list);
        this.model = model;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        StoreModelInfoBean bean = this.getItems().get(position);
        // A new view is inflated on every call, so nothing carries over from convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.vendor_management_item, null);
        SmartImageView imageView = (SmartImageView) view.findViewById(R.id.vendor_management_image);
        TextView textView = (TextView) view.findViewById(R.id.vendor_management_text);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.close_image_button);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.close_image_button_layout);

        // With [V1, V2, setup], position 2 loads no image URL and gets the setup icon as
        // background, the setup text and no delete listener.
        if(position == items.size()-1) {
            imageView.loadImage((String)null);
            imageView.setBackgroundResource(R.drawable.icon_setup);
            textView.setText(context.getString(R.string.setup));
        } else {
            imageView.loadImage(bean.getIconImageUrl());
            textView.setText(bean.getName());
            layout.setOnClickListener(new VendorDeleteListener(this, position));
        }
        return view;
    }

    @Override
    public void exchangeItems(int p, int newp, boolean exchanging) {
        // The list is moved and redrawn first, then the model gets the same old and new positions.
        super.exchangeItems(p, newp, exchanging);
        model.onVendorDateExchange(p, newp);
    }

}
