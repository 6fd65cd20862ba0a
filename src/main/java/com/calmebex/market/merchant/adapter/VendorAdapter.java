/*
 * Binds StoreModelInfoBean rows as an icon and a name, using the last position as a setup entry
 * instead of a vendor. dataFileView casts each item and passes it to bindItemView. Each data row
 * gets a VendorClickListener holding its position, and on a tap that listener reads this adapter's
 * mDatas, mContext and listener. OnItemRemoveListener is the removal callback that
 * BasicDataAdapter also uses.
 */
package com.calmebex.market.merchant.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class VendorAdapter extends BaseListAdapter {

    OnItemRemoveListener listener;

    public VendorAdapter(Context context, ArrayList mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void bindItemView(ViewHolder holder, StoreModelInfoBean bean, int position) {
        SmartImageView imageIcon = (SmartImageView) holder.findViewById(R.id.vendor_management_image);
        TextView storeName = (TextView) holder.findViewById(R.id.vendor_management_text);
        ImageButton delVendorBtn = (ImageButton) holder.findViewById(R.id.close_image_button);
        FrameLayout frameLayout = (FrameLayout) holder.findViewById(R.id.close_image_button_layout);
        if (position == (mDatas.size() - 1)) {
            //添加布局 只显示添加功能
            imageIcon.loadImage((String) null);
            imageIcon.setBackgroundResource(R.drawable.icon_setup);
            storeName.setText(mContext.getString(R.string.setup));
            frameLayout.setOnClickListener(null);
        } else {
            // Resource 0 removes the setup background that a reused view may still carry, before
            // the vendor icon loads.
            imageIcon.setBackgroundResource(0);
            imageIcon.loadImage(bean.getIconImageUrl());
            storeName.setText(bean.getName());
            frameLayout.setOnClickListener(new VendorClickListener(this, position));
        }
    }

    @Override
    public void dataFileView(ViewHolder holder, Object model, int position) {
        StoreModelInfoBean data = (StoreModelInfoBean) model;
        bindItemView(holder, data, position);
    }

    /**
     * Receives the list position of the row whose remove area was tapped.
     */
    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    public void setListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }
}
