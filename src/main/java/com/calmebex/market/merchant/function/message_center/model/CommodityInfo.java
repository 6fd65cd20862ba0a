/*
 * Info variant for commodity messages, with its own row layout and a fixed Chinese title. Its
 * adapter lets BaseInfoAdapter bind the shared fields. It then styles and fills one attach-info
 * line from the item's Detail: color when present, size when positive, and the title text or an
 * empty string.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class CommodityInfo extends Info {

    public CommodityInfo(String code, Context context) {
        super(code, context);
        mTiltle = "商品消息";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.commodity_info_list_item;
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new adapter is built on each call, over mData with this class's row layout.
        return new BusinessInfoAdapter(context, mData, getItemLayoutId());
    }

    private class BusinessInfoAdapter extends BaseInfoAdapter {

        public BusinessInfoAdapter(Context mContext, ArrayList<MessageListBean> mList, int itemLayout) {
            super(mContext, mList, itemLayout);
        }

        @Override
        public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean messageListBean, int position) {
            super.dataFileView(holder, messageListBean, position);

            TextView attach_info_tv = (TextView) holder.findViewById(R.id.business_info_list_item_attach_info);
            MessageListBean.Detail detailBean = messageListBean.getDetail();
            // When Detail is null, only the text is cleared; color and size are not reset.
            if (detailBean != null) {
                String color = detailBean.color;
                int size = detailBean.size;
                String title = detailBean.title;
                // The color must be a string Color.parseColor accepts, or binding throws
                // IllegalArgumentException.
                if (!TextUtils.isEmpty(color)) {
                    attach_info_tv.setTextColor(Color.parseColor(color));
                }
                // The size is applied in dip units; 0 or a negative size keeps the current size.
                if (size > 0) {
                    attach_info_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                if (!TextUtils.isEmpty(title)) {
                    attach_info_tv.setText(title);
                } else {
                    attach_info_tv.setText("");
                }
            } else {
                attach_info_tv.setText("");
            }

        }
    }
}
