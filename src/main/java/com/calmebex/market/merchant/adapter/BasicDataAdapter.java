/*
 * Binds rows of StoreBiInfoBean entries, using the last list position as an add row and every
 * other row as a name, a value and a remove area. dataFileView casts each item and hands it to
 * bindItemView, which picks the row look by position and gives each data row a
 * BasicRemoveClickListener. That listener reads this adapter's mDatas, mContext and listener
 * fields, so setListener must be called before a remove tap can be forwarded.
 */
package com.calmebex.market.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class BasicDataAdapter extends BaseListAdapter {

    VendorAdapter.OnItemRemoveListener listener;

    public BasicDataAdapter(Context context, ArrayList mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void bindItemView(ViewHolder holder, StoreBiInfoBean bean, int position) {
        TextView basic_list_name = (TextView) holder.findViewById(R.id.basic_data_management_title);
        TextView basic_list_data = (TextView) holder.findViewById(R.id.basic_data_management_data);
        ImageButton deleteBasicBtn = (ImageButton) holder.findViewById(R.id.close_image_button);
        ImageView addBasicBtn = (ImageView) holder.findViewById(R.id.basic_data_management_setting);
        FrameLayout frameLayout = (FrameLayout) holder.findViewById(R.id.close_image_button_layout);
        // Example: with three entries, positions 0 and 1 are data rows and position 2 is the add
        // row.
        if (position == (mDatas.size() - 1)) {
            //添加布局 只显示添加功能
            basic_list_name.setVisibility(View.INVISIBLE);
            basic_list_data.setVisibility(View.INVISIBLE);
            addBasicBtn.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            // Clearing the listener keeps a view last bound as a data row from forwarding a remove
            // for the add row.
            frameLayout.setOnClickListener(null);
        } else {
            basic_list_name.setVisibility(View.VISIBLE);
            basic_list_data.setVisibility(View.VISIBLE);
            addBasicBtn.setVisibility(View.INVISIBLE);
            basic_list_name.setText(bean.getName());
            basic_list_data.setText(bean.getData());
            frameLayout.setOnClickListener(new BasicRemoveClickListener(this, position));
        }
    }

    public void setListener(VendorAdapter.OnItemRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void dataFileView(ViewHolder holder, Object item, int position) {
        // The cast also runs for the add row, so that trailing entry must be a StoreBiInfoBean or
        // null.
        StoreBiInfoBean storeModelInfoBean = (StoreBiInfoBean) item;
        bindItemView(holder, storeModelInfoBean, position);

    }

}
