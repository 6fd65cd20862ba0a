/*
 * Info variant for a notice category, using the circular list-item layout and a fixed Chinese
 * title. It sets no order image, because setOrderImageIV is overridden with an empty body. Each
 * row gets an image loaded from the bean's image URL.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.widget.BaseAdapter;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class AllNetNoticeInfo extends Info {

    public AllNetNoticeInfo(String code, Context context) {
        super(code, context);
        mTiltle = "全网通告";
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
     * Returns a fresh adapter over mData on each call, with the layout from getItemLayoutId.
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
            // Loads the bean's image URL with all_net_notice_info_img as the default; no resource
            // is set before the load starts.
            img_iv.loadImageWithDefault(messageListBean.getImageUrl(), R.drawable.all_net_notice_info_img);
        }
    }
}
