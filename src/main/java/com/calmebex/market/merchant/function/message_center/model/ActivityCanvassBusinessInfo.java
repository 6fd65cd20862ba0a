/*
 * Info variant for one message category, with the circular list-item layout and a fixed Chinese
 * title. Its rows are built by BaseInfoAdapter, plus a per-row image. setOrderImageIV is
 * overridden with an empty body, so no order image is set for these rows.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.widget.BaseAdapter;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ActivityCanvassBusinessInfo extends Info {

    public ActivityCanvassBusinessInfo(String code, Context context) {
        super(code, context);
        mTiltle = "活动招商";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.circular_info_list_item;
    }

    @Override
    protected void setOrderImageIV(BaseListAdapter.ViewHolder holder, MessageListBean messageListBean) {
        //不显示订单图片
    }

    /**
     * Each call returns a new adapter over mData with the layout from getItemLayoutId.
     */
    @Override
    public BaseAdapter getAdapter() {
        return new BusinessInfoAdapter(context, mData, getItemLayoutId());
    }

    private class BusinessInfoAdapter extends BaseInfoAdapter {

        public BusinessInfoAdapter(Context mContext, ArrayList<MessageListBean> mList, int itemLayout) {
            super(mContext, mList, itemLayout);
        }

        @Override
        public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean messageListBean, int position) {
            super.dataFileView(holder, messageListBean, position);
            SmartImageView img_iv = (SmartImageView) holder.findViewById(R.id.business_info_list_item_img);
            // The default drawable is set first so the view shows it before the URL load starts;
            // the same drawable is the fallback for the load.
            img_iv.setImageResource(R.drawable.activity_canvass_business_info_img);
            img_iv.loadImageWithDefault(messageListBean.getImageUrl(), R.drawable.activity_canvass_business_info_img);
        }
    }

}
