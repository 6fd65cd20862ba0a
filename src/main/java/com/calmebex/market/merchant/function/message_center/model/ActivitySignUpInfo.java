/*
 * Info variant for a sign-up message category, with its own row layout and a fixed Chinese title.
 * Its adapter lets BaseInfoAdapter bind the common fields first. It then fills an attach-info line
 * from the item's Detail and a warning banner from its Warning, taking colors and size from the
 * bean.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ActivitySignUpInfo extends Info {

    public ActivitySignUpInfo(String code, Context context) {
        super(code, context);
        mTiltle = "活动报名消息";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_sign_up_info_list_item;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new BusinessInfoAdapter(context, mData, getItemLayoutId());
    }

    private class BusinessInfoAdapter extends BaseInfoAdapter {

        public BusinessInfoAdapter(Context mContext, ArrayList mList, int itemLayout) {
            super(mContext, mList, itemLayout);
        }

        @Override
        public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean messageListBean, int position) {
            super.dataFileView(holder, messageListBean, position);

            TextView attach_info_tv = (TextView) holder.findViewById(R.id.business_info_list_item_attach_info);
            MessageListBean.Detail detailBean = messageListBean.getDetail();
            // With no Detail, only the attach text is cleared; color and size are not reset.
            if (detailBean != null) {
                String color = detailBean.color;
                int size = detailBean.size;
                String title = detailBean.title;
                // A color must be a string Color.parseColor accepts, such as "#FF3300", or it
                // throws IllegalArgumentException; an empty color keeps the current one.
                if (!TextUtils.isEmpty(color)) {
                    attach_info_tv.setTextColor(Color.parseColor(color));
                }
                // A size of 0 or less keeps the current text size; 14 sets 14 dip text.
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

            TextView activity_sign_up_info_hint_waring = (TextView) holder.findViewById(R.id.activity_sign_up_info_hint_waring);
            MessageListBean.Warning warning = messageListBean.getWarning();
            // The banner shows only when a Warning exists and its content is non-empty. It is made
            // visible first, its colors are applied, and it is hidden again if the content is
            // empty.
            if (warning != null) {
                activity_sign_up_info_hint_waring.setVisibility(View.VISIBLE);
                String color = warning.color;
                String content = warning.content;
                String bgColor = warning.bgColor;
                if (!TextUtils.isEmpty(color)) {
                    activity_sign_up_info_hint_waring.setTextColor(Color.parseColor(color));
                }
                // Background color is applied only when given, so an empty bgColor keeps the
                // view's current background.
                if (!TextUtils.isEmpty(bgColor)) {
                    activity_sign_up_info_hint_waring.setBackgroundColor(Color.parseColor(bgColor));
                }
                if (!TextUtils.isEmpty(content)) {
                    activity_sign_up_info_hint_waring.setText(content);
                } else {
                    activity_sign_up_info_hint_waring.setVisibility(View.GONE);
                }
            } else {
                activity_sign_up_info_hint_waring.setVisibility(View.GONE);
            }

        }
    }

}
