/*
 * Supplies the logistics warning message list with its own row layout. Each row adds a styled
 * attachment line taken from the message detail to the base fields. Row images come from the base
 * image hook with the default head icon, since that hook is not overridden here.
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

public class LogisticsWaringInfo extends Info {

	@Override
	protected int getItemLayoutId() {
		return R.layout.logistics_waring_info_list_item;
	}

	private class BusinessInfoAdapter extends BaseInfoAdapter {
		public BusinessInfoAdapter(Context context,
				ArrayList<MessageListBean> mData, int itemId) {
			super(context, mData, itemId);
		}

		@Override
		public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean info,
				int position) {
			super.dataFileView(holder, info, position);

			TextView attachInfoTV = (TextView) holder
					.findViewById(R.id.business_info_list_item_attach_info);
			MessageListBean.Detail detail = info.getDetail();
			if (detail != null) {
				String color = detail.color;
				int size = detail.size;
				String title = detail.title;
				// The color is applied only when non-empty and must be parsable by
				// Color.parseColor, which throws otherwise. Any positive size is used in dip, and
				// 0 or less keeps the layout's text size.
				if (!TextUtils.isEmpty(color)) {
					attachInfoTV.setTextColor(Color.parseColor(color));
				}
				if (size > 0) {
					attachInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							(float) size);
				}
				if (!TextUtils.isEmpty(title)) {
					attachInfoTV.setText(title);
				} else {
					// An empty title still sets empty text, so no earlier text stays in the view.
					attachInfoTV.setText("");
				}
			} else {
				attachInfoTV.setText("");
			}
		}
	}

	public LogisticsWaringInfo(String code, Context context) {
		super(code, context);

		mTiltle = "物流警告消息";
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BusinessInfoAdapter(context, mData, getItemLayoutId());
	}
}
