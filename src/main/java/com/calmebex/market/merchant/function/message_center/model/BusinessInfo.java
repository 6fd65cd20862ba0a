/*
 * Info variant for transaction messages, with its own row layout and a fixed Chinese title. Its
 * adapter binds the shared fields through BaseInfoAdapter and fills an attach-info line from the
 * item's Detail. It then fills a SpreadGridView with the item's specification entries. Each grid
 * bind builds a new HeightAdjustAdapter, whose two hooks both place a cell by its position in a
 * row of three; dataFileView also sets each entry's colors, size and texts.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.HeightAdjustAdapter;
import com.calmebex.market.merchant.function.message_center.view.SpreadGridView;

import java.util.ArrayList;

public class BusinessInfo extends Info {
    public BusinessInfo(String code, Context context) {
        super(code, context);
        mTiltle = "交易消息";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.business_info_list_item;
    }

    @Override
    public BaseAdapter getAdapter() {
        // Returns a new adapter over mData with the business row layout each time it is called.
        return new BusinessInfoAdapter(context, mData, getItemLayoutId());
    }

    class BusinessInfoAdapter extends BaseInfoAdapter {

        public BusinessInfoAdapter(Context mContext, ArrayList<MessageListBean> mList, int itemLayout) {
            super(mContext, mList, itemLayout);
        }

        /**
         * Order matters: super binds the common row fields first, then this method adds the attach
         * line and the specification grid.
         */
        @Override
        public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean messageListBean, int position) {
            super.dataFileView(holder, messageListBean, position);

            TextView attach_info_tv = (TextView) holder.findViewById(R.id.business_info_list_item_attach_info);
            MessageListBean.Detail detailBean = messageListBean.getDetail();
            // With no detail, the attach text is cleared.
            if (detailBean != null) {
                String color = detailBean.color;
                int size = detailBean.size;
                String title = detailBean.title;
                // The color must be a string Color.parseColor accepts, or binding throws
                // IllegalArgumentException; the size is in dip and is applied only when positive.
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
            } else {
                attach_info_tv.setText("");
            }


            // A null specification list clears the grid's adapter. An empty list binds an
            // empty grid.
            ArrayList<MessageListBean.RemarksInfo> specifications = messageListBean.getSpecifications();
            SpreadGridView specification_gv = (SpreadGridView) holder.findViewById(R.id.specification_gv);
            if(specifications!=null){
                specification_gv.setFocusable(false);
                // A new adapter is built on every row bind, using the outer Info's context and one
                // cell layout per specification entry.
                specification_gv.setAdapter(new HeightAdjustAdapter<MessageListBean.RemarksInfo>(BusinessInfo.this.context, specifications, R.layout.specification_gv_item_layout) {
                    @Override
                    public void changedItemHeight(BaseListAdapter.ViewHolder holder, MessageListBean.RemarksInfo specification, int position) {
                        LinearLayout root = (LinearLayout) holder.findViewById(R.id.root);
                        // The cell's root must sit inside a RelativeLayout, or this cast of its
                        // layout params fails.
                        RelativeLayout.LayoutParams root_lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
                        root_lp.topMargin = DensityUtil.dpToPx(10);
                        int type = position % 3;
                        switch (type) {
                            case 0:
                                root_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                root_lp.leftMargin = DensityUtil.dpToPx(10);
                                break;
                            case 1:
                                root_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                break;
                            case 2:
                                root_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                root_lp.rightMargin = DensityUtil.dpToPx(10);
                                break;
                        }
                        // Setting the params back makes the view apply the changed rules and
                        // margins.
                        root.setLayoutParams(root_lp);
                    }

                    @Override
                    public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean.RemarksInfo specification, int position) {
                        LinearLayout root = (LinearLayout) holder.findViewById(R.id.root);
                        RelativeLayout.LayoutParams root_lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
                        root_lp.topMargin = DensityUtil.dpToPx(10);
                        int type = position % 3;
                        switch (type) {
                            case 0:
                                root_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                root_lp.leftMargin = DensityUtil.dpToPx(10);
                                break;
                            case 1:
                                root_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                break;
                            case 2:
                                root_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                root_lp.rightMargin = DensityUtil.dpToPx(10);
                                break;
                        }
                        root.setLayoutParams(root_lp);

                        TextView specification_name = (TextView) holder.findViewById(R.id.specification_name);
                        TextView specification_value = (TextView) holder.findViewById(R.id.specification_value);
                        String titleColor = specification.titleColor;
                        String contentColor = specification.contentColor;
                        // Title and content colors are applied separately and only when non-empty;
                        // each must parse with Color.parseColor.
                        if (!TextUtils.isEmpty(titleColor)) {
                            specification_name.setTextColor(Color.parseColor(titleColor));
                        }
                        if (!TextUtils.isEmpty(contentColor)) {
                            specification_value.setTextColor(Color.parseColor(contentColor));
                        }
                        // A single size, in dip, applies to both name and value when positive;
                        // otherwise both keep their current size.
                        if (specification.size > 0) {
                            specification_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, specification.size);
                            specification_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, specification.size);
                        }

                        // An empty title or content is written as an empty string, so each bind
                        // overwrites both texts.
                        if (!TextUtils.isEmpty(specification.title)) {
                            specification_name.setText(specification.title);
                        } else {
                            specification_name.setText("");
                        }
                        if (!TextUtils.isEmpty(specification.content)) {
                            specification_value.setText(specification.content);
                        } else {
                            specification_value.setText("");
                        }
                    }
                });
            } else {
                specification_gv.setAdapter(null);
            }
        }

    }
}
