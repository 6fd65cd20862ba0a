/*
 * Supplies the refund message list. Each row gets the base fields, a styled attachment line from
 * the message detail, and a nested, disabled ListView of the message's remark tags. Each tag is
 * shown as a title and value pair with optional colors and a shared size. The nested list receives
 * a new adapter over that message's remarks list every time the row is bound.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

public class RefundInfo extends Info {

	@Override
	protected int getItemLayoutId() {
		return R.layout.refund_info_list_item;
	}

	public RefundInfo(String code, Context context) {
		super(code, context);
		
		mTiltle = "退款消息";
	}

	class BusinessInfoAdapter extends BaseInfoAdapter {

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
			// Same detail styling as the other categories: a non-empty color is parsed, a positive
			// size sets a dip text size, and a missing detail or title leaves empty text.
			MessageListBean.Detail detail = info.getDetail();
			if (detail != null) {
				String color = detail.color;
				int size = detail.size;
				String title = detail.title;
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
					attachInfoTV.setText("");
				}
			} else {
				attachInfoTV.setText("");
			}
				
			// If a message has no remark tags, the nested list is cleared.
			ArrayList<MessageListBean.RemarksInfo> remarks_tags = info.getRemarks_tags();
			
			// Only a null list takes the clearing branch; an empty non-null list still gets an
			// adapter that simply has no rows.
			if (remarks_tags != null) {
				ListView remarks_listView = (ListView) holder
						.findViewById(R.id.refund_specification_list);
				
				// With click, press, enabled and focus states all turned off, the nested list does
				// not act as a clickable or focusable item on its own.
				remarks_listView.setClickable(false);
				remarks_listView.setPressed(false);
				remarks_listView.setEnabled(false);
				remarks_listView.setFocusable(false);
				
				// Built on every bind with RefundInfo's context, since this anonymous adapter
				// lives inside the outer adapter class.
				DefaultListAdapter<MessageListBean.RemarksInfo> adapter = new DefaultListAdapter<MessageListBean.RemarksInfo>(
						RefundInfo.this.context, remarks_tags,
						R.layout.refund_specification_info_item) {
					@Override
					public void dataFileView(
							BaseListAdapter.ViewHolder holder,
							MessageListBean.RemarksInfo info,
							int position) {
						TextView titleTV = (TextView) holder
								.findViewById(R.id.specification_title);
						TextView infoTV = (TextView) holder
								.findViewById(R.id.specification_value);

						// Title and content colors are parsed separately, each only when
						// non-empty, and each throws on an unparsable value.
						if (!TextUtils.isEmpty(info.titleColor)) {
							titleTV.setTextColor(Color.parseColor(info.titleColor));
						}
						if (!TextUtils.isEmpty(info.contentColor)) {
							infoTV.setTextColor(Color.parseColor(info.contentColor));
						}
						// One size drives both views: 12 sets title and value to 12 dip, while 0
						// leaves both at their layout sizes.
						if (info.size > 0) {
							titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									(float) info.size);
							infoTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									(float) info.size);
						}

						// Empty title or content sets empty text, so neither view keeps text from
						// an earlier binding.
						if (!TextUtils.isEmpty(info.title)) {
							titleTV.setText(info.title);
						} else {
							titleTV.setText("");
						}
						
						if (!TextUtils.isEmpty(info.content)) {
							infoTV.setText(info.content);
						} else {
							infoTV.setText("");
						}

					}
				};
				// Replacing the adapter makes the nested list show only this message's remark
				// tags.
				remarks_listView.setAdapter(adapter);
			} else {
				((ListView) holder.findViewById(R.id.refund_specification_list)).setAdapter(null);
			}
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BusinessInfoAdapter(context, mData, getItemLayoutId());
	}
}
