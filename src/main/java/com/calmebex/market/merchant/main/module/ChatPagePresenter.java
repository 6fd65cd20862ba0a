/*
 * Lifecycle hook for navigation pages that shows incoming chat messages in a floating view while a
 * page is in the foreground. onResume remembers the page, attaches the floating view and registers
 * a listener with CommonListenerHub; onPause undoes both. The listener draws on whichever page was
 * last resumed, and the other lifecycle callbacks do nothing.
 */
package com.calmebex.market.merchant.main.module;

import android.text.TextUtils;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.function.chat.FloatMessageView;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.draralia.module.common.navigator.LifecycleHook;
import com.draralia.module.common.navigator.NavigationActivity;
import com.draralia.module.common.navigator.PaddedNavActivity;
import com.umeng.analytics.MobclickAgent;

public class ChatPagePresenter implements LifecycleHook {
	NavigationActivity page;

	@Override
	public void onCreate(NavigationActivity activity) {

	}

	@Override
	public void onStart(NavigationActivity activity) {
	}

	/**
	 * The same listener instance is added and removed on every resume and pause, so the hub always
	 * sees one object.
	 */
	MoumouListenerAdapter messageListener = new ChatMessageListener();

	@Override
	public void onResume(final NavigationActivity page) {
		this.page = page;
		FloatMessageView.getInstance(this.page).dismiss();
		FloatMessageView.getInstance(this.page).attach();
		CommonListenerHub.getInstance().addListener(messageListener);
		if (this.page != null && this.page.getNavButton() != null) {
			// The navigation title is capped at 12 ems, and longer titles end with an ellipsis.
			page.getNavButton().getTextView().setMaxEms(12);
			page.getNavButton().getTextView().setEllipsize(TextUtils.TruncateAt.END);
		}
		MobclickAgent.onResume(this.page);
	}

	@Override
	public void onPause(NavigationActivity page) {
		// Uses the page stored by onResume, not the argument, so onResume must have run before the
		// first pause.
		FloatMessageView.getInstance(this.page).detach();
		CommonListenerHub.getInstance().removeListener(messageListener);
		MobclickAgent.onPause(this.page);
	}

	@Override
	public void onStop(NavigationActivity activity) {
	}

	@Override
	public void onDestroy(NavigationActivity activity) {

	}

	@Override
	public void onCreate(BackButtonActivity backButtonActivity) {

	}

	@Override
	public void onCreate(PaddedNavActivity paddedNavActivity) {

	}

	/**
	 * Receives events only while registered, between onResume and onPause; both callbacks reach
	 * the floating view of the stored page.
	 */
	private class ChatMessageListener extends MoumouListenerAdapter {
		@Override
		public void onMessageReceived(MoumouMessage message) {
			FloatMessageView.getInstance(page).show(message);
		}

		@Override
		public void onRecentContacts(RecentContactResponse paramList) {
			FloatMessageView.getInstance(page).updateUnreadCount(
					paramList);
		}
	}
}
