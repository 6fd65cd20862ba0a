/*
 * Supplies the violation message list, reusing the circular-message row layout. Each row's image
 * is loaded inside its own adapter with a violation default drawable.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.widget.BaseAdapter;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;

import java.util.ArrayList;

public class IllegalityInfo extends Info {

	@Override
	protected int getItemLayoutId() {
		return R.layout.circular_info_list_item;
	}

	private class BusinessInfoAdapter extends BaseInfoAdapter {
		public BusinessInfoAdapter(Context context,
				ArrayList<MessageListBean> mData, int itemId) {
			super(context, mData, itemId);
		}

		@Override
		public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean info,
				int position) {
			// The base binding ends with the emptied image hook, so the load below is the only
			// image load for the row.
			super.dataFileView(holder, info, position);

			SmartImageView imgIV = (SmartImageView) holder
					.findViewById(R.id.business_info_list_item_img);
			imgIV.loadImageWithDefault(info.getImageUrl(),
					R.drawable.illegality_info_img);
		}
	}

	public IllegalityInfo(String code, Context context) {
		super(code, context);

		mTiltle = "违规消息";
	}

	/**
	 * Left empty so the base binder's call loads nothing; the adapter binds the image itself.
	 */
	@Override
	protected void setOrderImageIV(BaseListAdapter.ViewHolder holder, MessageListBean bean) {
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BusinessInfoAdapter(context, mData, getItemLayoutId());
	}
}
