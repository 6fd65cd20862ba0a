/*
 * Shows a list of BI info items whose last entry is a settings tile rather than data, and keeps
 * the model in step when items are dragged. The base getView wraps each view made by
 * createItemView and hides the item being dragged. Each view's close area gets a delete listener
 * bound to its position. exchangeItems reorders the shared list before passing the move to the
 * model.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.model.IHomeFragmentModel;

import java.util.List;

public class BasicDataAdapter extends ItemListAdapter<StoreBiInfoBean> {
    /**
     * Receives reorder calls from this adapter and delete calls from its delete listeners.
     */
    IHomeFragmentModel model;

    public BasicDataAdapter(Context context, IHomeFragmentModel model, List list) {
        super(context, list);
        this.model = model;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        StoreBiInfoBean bean = this.getItems().get(position);
        // A new view is inflated on every call, so nothing carries over from convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_data_management_item, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.basic_data_management_title);
        TextView dataTextView = (TextView) view.findViewById(R.id.basic_data_management_data);
        ImageView settingImageView = (ImageView) view.findViewById(R.id.basic_data_management_setting);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.close_image_button_layout);
        // The final position is the settings tile. With [A, B, settings], position 2 hides title
        // and data and shows the setting icon, while positions 0 and 1 show name and data.
        if(position == items.size()-1) {
            titleTextView.setVisibility(View.INVISIBLE);
            dataTextView.setVisibility(View.INVISIBLE);
            settingImageView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            dataTextView.setVisibility(View.VISIBLE);
            settingImageView.setVisibility(View.INVISIBLE);
            titleTextView.setText(bean.getName());
            dataTextView.setText(bean.getData());
        }
        // Set for every position, the settings tile included; the listener itself refuses when
        // only two items remain.
        layout.setOnClickListener(new BasicDataDeleteListener(this, position));
        return view;
    }
    @Override
    public void exchangeItems(int p, int newp, boolean exchanging) {
        // The list is moved and redrawn first, then the model gets the same old and new positions.
        super.exchangeItems(p, newp, exchanging);
        model.onBasicDateExchange(p, newp);
    }

}
