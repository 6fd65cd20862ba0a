/*
 * Supplies the message-center list for data report messages. It chooses its row layout, sets its
 * list title, and returns an adapter whose rows add a styled attachment line after the time, state
 * and title fields that the base binder fills. Row images come from the overridden image hook,
 * which the base binder calls last, with this category's own default drawable.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class DataReportFormInfo extends Info {

	@Override
	protected int getItemLayoutId() {
		return R.layout.data_report_form_info_list_item;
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
				
				// A non-empty color must be parsable by Color.parseColor, which throws otherwise.
				// A positive size such as 14 becomes 14 dip, while 0 or less keeps the layout's
				// size.
				if(!TextUtils.isEmpty(color)){
					attachInfoTV.setTextColor(Color.parseColor(color));
				}
				if(size > 0){
					attachInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)size);
				}
				if(!TextUtils.isEmpty(title)){
					attachInfoTV.setText(title);
				} else {
					attachInfoTV.setText("");
				}
			} else {
				attachInfoTV.setText("");
			}
		}
	}

	public DataReportFormInfo(String code, Context context) {
		super(code, context);

		// Assigned only after super() returns, so both page requests from the base constructor are
		// already issued.
		mTiltle = "数据报表消息";
	}

	@Override
	protected void setOrderImageIV(BaseListAdapter.ViewHolder holder, MessageListBean bean) {
		SmartImageView imgIV = (SmartImageView) holder
				.findViewById(R.id.business_info_list_item_img);
		// Passes this category's drawable as the load default in place of the base head icon.
		imgIV.loadImageWithDefault(bean.getImageUrl(),
				R.drawable.data_report_form_info_img);
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BusinessInfoAdapter(context, mData, getItemLayoutId());
	}
}
