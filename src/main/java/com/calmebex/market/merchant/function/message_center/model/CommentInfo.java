/*
 * Info variant for comment messages, with its own row layout and a fixed Chinese title. Its
 * adapter binds the common fields through BaseInfoAdapter. It then binds an attach-info line and a
 * star rating, both read from the item's Detail.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class CommentInfo extends Info {
    public CommentInfo(String code, Context context) {
        super(code, context);
        mTiltle = "评论消息";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.comment_info_list_item;
    }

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

            TextView attach_info_tv = (TextView) holder.findViewById(R.id.business_info_list_item_attach_info);

            RatingBar comment_info_show_star = (RatingBar) holder.findViewById(R.id.comment_info_show_star);
            MessageListBean.Detail detailBean = messageListBean.getDetail();
            // Without a Detail, both the rating and the attach text are reset, to 0 stars and an
            // empty string.
            if (detailBean != null) {
                String color = detailBean.color;
                int size = detailBean.size;
                String title = detailBean.title;
                // The color must parse with Color.parseColor, and an empty one keeps the current
                // color; a size of 0 or less keeps the current size.
                if (!TextUtils.isEmpty(color)) {
                    attach_info_tv.setTextColor(Color.parseColor(color));
                }
                if (size > 0) {
                    attach_info_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                if (!TextUtils.isEmpty(title)) {
                    attach_info_tv.setText(title);
                } else {
                    attach_info_tv.setText("");
                }

                int starCount = detailBean.starCount;
                // The star count is used as the rating directly: 4 gives 4.0 stars, 0 gives none,
                // and any negative count is shown as 0.
                if (starCount >= 0) {
                    comment_info_show_star.setRating((float) starCount);
                } else {
                    comment_info_show_star.setRating(0);
                }
            } else {
                comment_info_show_star.setRating(0);
                attach_info_tv.setText("");
            }
        }
    }
}
