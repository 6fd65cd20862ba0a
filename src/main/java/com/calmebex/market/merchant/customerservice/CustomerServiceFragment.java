/*
 * Builds the customer-service screen. It has a two-page ViewPager for recent contacts and
 * contacts, switched by title-bar tab buttons. A left button's icon shows the shared MoumouStatus
 * online state, and tapping it opens a popup list for changing that state. The listener classes in
 * this package keep a reference to the fragment and use its package-private buttons, pager,
 * updateStatusIcon and showStatusPopup. A StatusWatcher from createListener updates the icon on
 * status changes and re-reads the status 3 seconds after entering.
 */
package com.calmebex.market.merchant.customerservice;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.ChatPagerAdapter;
import com.calmebex.market.merchant.function.customer_service.b.ContactsFragment;
import com.calmebex.market.merchant.function.customer_service.b.RecentContactsFragment;
import com.calmebex.market.merchant.function.customer_service.model.OnlineStateBean;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.view.EspecialListView;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.draralia.module.common.listener.NoOpListener;

import java.util.ArrayList;

public class CustomerServiceFragment extends MerchantBaseFragment implements AdapterView.OnItemClickListener {

	ViewPager viewPager;
	Button messageListButton;
	Button contactButton;

	/**
	 * Both pages are created with the fragment and passed to ChatPagerAdapter in this order. The
	 * tab listeners and PageChangeListener treat page 0 as the message list and page 1 as
	 * contacts.
	 */
	RecentContactsFragment messageListPage = new RecentContactsFragment();
	ContactsFragment contactListPage = new ContactsFragment();

	private PopupWindow statusPopup;
	private ArrayList<OnlineStateBean> onlineStates;
	private BaseListAdapter onlineStateAdapter;

	private static final Uri STATUS_CHANGE_URI = Uri.parse("content://com.calmebex.market.merchant.db." +
			"MoumouContentProvider/statuschange");

	@Override
	public void onStart() {
		super.onStart();

		// Re-reads the status from the MoumouStatus singleton each time the fragment starts, so
		// the icon matches the current state.
		updateStatusIcon(MoumouStatus.getInstance().getStatus());
	}

	@Override
	protected void initViews(View v, Bundle savedInstanceState) {
		super.initViews(v, savedInstanceState);


		addLayout(R.layout.fragment_customer_service);

		// Order matters here. cancelTasks assigns the tab buttons that PageChangeListener updates,
		// and initStatusPopup builds the list and popup that selectStatus and showStatusPopup use.
		cancelTasks();
		initViewPager();
		initStatusPopup();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean visible) {
		super.onHiddenChanged(visible);

		// Passes the same flag on to both child pages, so they follow this fragment's hide and
		// show changes.
		messageListPage.onHiddenChanged(visible);
		contactListPage.onHiddenChanged(visible);
	}

	/**
	 * Called from onStart, StatusWatcher and StatusRefreshTask. A status outside the three cases
	 * leaves the icon unchanged. status must not be null, because a switch on a null enum throws
	 * NullPointerException.
	 */
	void updateStatusIcon(MoumouStatus.Status status) {
		switch (status) {
			case Online:
				getBackButton().setImage(R.drawable.icon_online);
				break;
			case Offline:
				getBackButton().setImage(R.drawable.icon_offline);
				break;
			case HangUp:
				getBackButton().setImage(R.drawable.icon_hang);
				break;
		}
	}

	private void cancelTasks() {
		// Clears the back button's text so only the status image remains. The button then becomes
		// the status switcher.
		getBackButton().setText(null);
		placeViewRect(getBackButton().getImageView(), DensityUtil.dp2px(12), 0, DensityUtil.dp2px(5), 0);
		getBackButton().setOnClickListener(new StatusButtonListener(this));

		getExtraButton().setText("设置");
		getExtraButton().getTextView().setTextColor(getResources().getColor(R.color.color_666666));
		getExtraButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(16));
		placeViewRect(getExtraButton(), 0, 0, DensityUtil.dp2px(6), 0);
		getExtraButton().setOnClickListener(new SettingButtonListener(this));

		// Replaces whatever the center container holds with the two-tab title view. The button
		// fields assigned below must be set before any tab or page listener fires.
		getNavigationBar().getCenterContainer().removeAllViews();
		View tabsView = getInflater().inflate(R.layout.view_cs_title, null);
		getNavigationBar().getCenterContainer().addView(tabsView);

		messageListButton = (Button) tabsView.findViewById(R.id.btnMessagelist);
		contactButton = (Button) tabsView.findViewById(R.id.btnContact);

		messageListButton.setOnClickListener(new MessageListTabListener(this));
		contactButton.setOnClickListener(new ContactTabListener(this));

		// Starts with the message-list tab marked, to match the pager's initial page 0.
		messageListButton.setSelected(true);
	}

	void showStatusPopup(View anchor) {
		// Marks the popup row that matches the current status before showing it. Rows are ordered
		// online 0, hang up 1, offline 2, so Offline maps to 2 and HangUp to 1.
		switch (MoumouStatus.getInstance().getStatus()) {
			case Online: selectStatus(0); break;
			case Offline: selectStatus(2); break;
			case HangUp: selectStatus(1); break;
		}
		// Drops below the anchor, shifted 12dp right and 10dp up.
		statusPopup.showAsDropDown(anchor, DensityUtil.dp2px(12), DensityUtil.dp2px(-10));
	}

	private void initStatusPopup() {
		ListView statusList = new EspecialListView(getContext());
		statusList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		onlineStates = new ArrayList<>();
		onlineStates.add(new OnlineStateBean(R.drawable.icon_online, "在线", false));
		onlineStates.add(new OnlineStateBean(R.drawable.icon_hang, "挂起", false));
		onlineStates.add(new OnlineStateBean(R.drawable.icon_offline, "离线", false));
		onlineStateAdapter = new OnlineStateAdapter(this, getContext(), onlineStates, R.layout.moumou_online_state_select_item);
		statusList.setAdapter(onlineStateAdapter);
		statusList.setOnItemClickListener(this);

		// 135dp wide, with a height that wraps its content. The final true makes the popup
		// focusable, so it takes key events such as back.
		statusPopup = new PopupWindow(statusList, DensityUtil.dp2px(135), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		statusPopup.setOutsideTouchable(false);
		statusPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.auspended_background));
	}


	private void initViewPager() {
		viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
		viewPager.setAdapter(new ChatPagerAdapter(getChildFragmentManager(), messageListPage, contactListPage));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the tapped row index, which follows the onlineStates order built in
		// initStatusPopup.
		switch (position) {
			case 0:
				MoumouStatus.getInstance().goOnline();
				break;
			case 1:
				// Only hanging up can throw here. Its message is shown as a toast, and the row is
				// still marked and the popup still closes.
				try {
					MoumouStatus.getInstance().hangUp();
				} catch (MoumouStatus.CannotChangeStatusException e) {
					ToastUtils.showToast(e.getMessage());
				}
				break;
			case 2:
				MoumouStatus.getInstance().goOffline();
				break;
			default:
				break;
		}

		selectStatus(position);
		statusPopup.dismiss();
	}

	private void selectStatus(int index) {
		// Returns early if called before initStatusPopup has built the list.
		if (onlineStates == null) {
			return;
		}
		// Only the row at index ends up selected. For example, index 1 marks hang up and clears
		// online and offline. An index outside 0 to 2 clears every row.
		for (int i = 0; i < onlineStates.size(); i++) {
			OnlineStateBean stateBean = onlineStates.get(i);
			if (i == index) {
				stateBean.setOnLineStateSelece(true);
			}else {
				stateBean.setOnLineStateSelece(false);
			}
		}

		if (onlineStateAdapter != null) {
			onlineStateAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected NoOpListener createListener() {
		return new StatusWatcher();
	}

	/**
	 * Listener returned by createListener. It reacts to status changes and to onEnter and onExit,
	 * and remembers the status seen at exit.
	 */
	class StatusWatcher extends MoumouListenerAdapter {
		/**
		 * Defaults to Online, so the first onEnter shows the online icon until the delayed refresh
		 * or a status change corrects it.
		 */
		private MoumouStatus.Status lastStatus = MoumouStatus.Status.Online;
		private Runnable refreshTask = null;
		final CustomerServiceFragment fragment = CustomerServiceFragment.this;

		private StatusWatcher() {}

		@Override
		public void onStatusChanged(MoumouStatus.Status status) {
			updateStatusIcon(status);
		}

		@Override
		public void onEnter() {
			// Show the last known status first, then refresh it after a delay
			updateStatusIcon(lastStatus);

			refreshTask = new StatusRefreshTask(this);
			// Example: on entering, lastStatus is shown at once, and 3000 ms later
			// StatusRefreshTask reads the live status. onExit cancels that task if it has not yet
			// run.
			MainThreadHandler.postDelayed(refreshTask, 3000L);
		}

		@Override
		public void onExit() {
			// Saved so the next onEnter can show it at once.
			lastStatus = MoumouStatus.getInstance().getStatus();
			MainThreadHandler.cancel(refreshTask);
		}
	}

}
