/*
 * Base for each message-center category. It fetches pages of messages for one category code
 * through the facade and hands each result to a single registered listener. Loaded rows are kept
 * in mData by page, and the list adapter binds the shared time, state, title and image fields.
 * Construction requests page 1 twice, from cache and then from the server, so the listener must be
 * set before responses arrive. Subclasses choose the row layout and may override the image hook or
 * the adapter.
 */
package com.calmebex.market.merchant.function.message_center.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.talnelor.moumou.datamodel.http.bean.MessageListData;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.HeightAdjustAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

public abstract class Info<T> {

	public interface NotifyGetDataSuccessListener<T> {
		void notifyGetDataSuccess(boolean fromCache, ArrayList<T> data);

		void notifyNoMoreData();

		void notifyRequestFail();
	};

	/**
	 * Sent as the page size with every request, and used by removeData to map a page number to its
	 * index range in mData.
	 */
	private static final int ONE_PAGE_SIZE = 20;

	protected String code;

	protected ArrayList<T> mData = new ArrayList<T>();

	protected Context context;

	/**
	 * Raw-typed and set through setNotifyGetDataSuccessListener. A success or the no-more-data
	 * error throws a RuntimeException while it is null, whereas other failures just skip the
	 * callback.
	 */
	protected NotifyGetDataSuccessListener mNotifyGetDataSuccessListener;

	protected String mTiltle;

	abstract protected int getItemLayoutId();

	public class BaseInfoAdapter extends HeightAdjustAdapter<MessageListBean> {
		public BaseInfoAdapter(Context context,
				ArrayList<MessageListBean> mData, int itemId) {
			super(context, mData, itemId);
		}

		@Override
		public void changedItemHeight(BaseListAdapter.ViewHolder holder, MessageListBean info,
				int position) {
		}

		@Override
		public void dataFileView(BaseListAdapter.ViewHolder holder, MessageListBean info,
				int position) {

			// Time and state views are found inside the title block, while the title view is
			// looked up on the whole row.
			View v = holder.findViewById(R.id.msg_detail_item_title_id);
			
			TextView timeTV = (TextView) v
					.findViewById(R.id.business_info_list_item_time);
			String time = info.getDt();
			if (!TextUtils.isEmpty(time)) {
				timeTV.setText(time);
			} else {
				timeTV.setText("");
			}

			TextView stateTV = (TextView) v
					.findViewById(R.id.business_info_list_item_state);
			MessageListBean.MessageMark messageMark = info.getMessageMark();

			if (messageMark != null) {

				String state = messageMark.messageType;
				if (!TextUtils.isEmpty(state)) {
					stateTV.setText(state);
				} else {
					stateTV.setText("");
				}
			} else {
				stateTV.setText("");
			}

			TextView titleTV = (TextView) holder
					.findViewById(R.id.business_info_list_item_title);
			String title = info.getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleTV.setText(title);
			} else {
				titleTV.setText("");
			}

			// Runs after the text fields are bound; subclasses may override it to load a different
			// image or nothing.
			setOrderImageIV(holder, info);
		}
	};

	public Info(String code, Context context) {
		this.code = code;
		this.context = context;

		// first the cached page, then the page from the server
		getData(true, 1);
		getData(false, 1);
	}

	protected void setOrderImageIV(BaseListAdapter.ViewHolder holder, MessageListBean bean) {
		SmartImageView imgIV = (SmartImageView) holder
				.findViewById(R.id.business_info_list_item_img);
		imgIV.loadImageWithDefault(bean.getImageUrl(),
				R.drawable.head_default_icon);
	}

	public BaseAdapter getAdapter() {
		// The raw cast is needed because mData is typed by T while the adapter takes
		// MessageListBean rows, so elements must be MessageListBean at runtime.
		return new BaseInfoAdapter(context, (ArrayList) mData, getItemLayoutId());
	}

	/**
	 * Server requests show the loading dialog and dismiss it in the callback, whereas cache reads
	 * show none. mPushTimeMillis, starting at 0, is sent with each request.
	 */
	public void getData(final boolean fromCache, int pageNum) {
		if (!fromCache) {
			LoadingDialog.show(context);
		}
		MoumouFacade.getInstance().fetchMessageCenter(
				new MessageCenterRequestData(fromCache, code, ONE_PAGE_SIZE,
						pageNum, mPushTimeMillis),
				new ResponseListener() {
					@Override
					public void execute(ResponseData r) {
						if (!fromCache) {
							LoadingDialog.dismiss(context);
						}
						if (!r.isOperationSuccessful()) {
							int errorCode = r.getErrorCode();
							// Error code 2004 goes to notifyNoMoreData instead of the failure
							// path, and no toast is shown for it.
							if (errorCode == 2004) {
								if (mNotifyGetDataSuccessListener != null) {
									mNotifyGetDataSuccessListener
											.notifyNoMoreData();
								} else {
									throw new RuntimeException("没有更多数据不会通知");
								}
								return;
							}
							if (mNotifyGetDataSuccessListener != null) {
								mNotifyGetDataSuccessListener.notifyRequestFail();
							}
							ToastUtils.showResponseError(r);
							return;
						}

						Object o = r.getBody();
						// A successful response with no body is dropped with no callback.
						if (o == null) {
							return;
						}

						MessageListData mData = (MessageListData) o;
						if (mData != null) {
							if (mNotifyGetDataSuccessListener != null) {
								// Updated before the callback, so a request issued from inside
								// notifyGetDataSuccess already carries the new push time.
								mPushTimeMillis = mData.getPushTimeMillis();
								mNotifyGetDataSuccessListener
										.notifyGetDataSuccess(fromCache,
												mData.getDatalist());
							} else {
								throw new RuntimeException("请求成功不会通知的");
							}
						}
					}
				});
	}

	public void setNotifyGetDataSuccessListener(
			NotifyGetDataSuccessListener l) {
		mNotifyGetDataSuccessListener = l;
	}

	long mPushTimeMillis=0;

	/**
	 * Entries in the page's index range are removed first, then the new rows are appended to the
	 * end of mData.
	 */
	public void addData(int page, ArrayList<T> data) {
		removeData(page);

		mData.addAll(data);
	}

	// drops the entries of the given page so that it can be loaded again
	private void removeData(int page) {

		int startIndex = (page - 1) * ONE_PAGE_SIZE;

		// Walks backward so each removal leaves the indices still to visit unchanged. For page 2
		// with 45 entries, startIndex is 20 and i runs from min(40, 45) - 1 = 39 down to 20,
		// removing 20 rows; page 3 removes indices 40 to 44.
		for (int i = Math.min(page * ONE_PAGE_SIZE, mData.size()) - 1; i >= startIndex; i--) {
			mData.remove(i);
		}

	}

	public String getTiltle() {
		return mTiltle;
	}

	public void setTiltle(String liveName) {
		this.mTiltle = liveName;
	}

}
