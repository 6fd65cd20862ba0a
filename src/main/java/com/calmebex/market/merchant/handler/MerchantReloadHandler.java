package com.calmebex.market.merchant.handler;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.listener.MoumouListener;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.draralia.module.common.handler.ReloadHandler;

/**
 * ReloadHandler that also takes the MoumouListener calls: the hub hands only MoumouListeners to
 * EventBus, which is where onReset is broadcast (e.g. by PushActivity). Subclasses override
 * onReset; the other callbacks are ignored.
 */
public class MerchantReloadHandler extends ReloadHandler implements MoumouListener {

    @Override
    public void onNotice(String orignalJson) {
    }

    @Override
    public void onMessage(MoumouMessage moumouMessage) {
    }

    @Override
    public void onRecentContacts(RecentContactResponse recentContactResponse) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStatusChanged(MoumouStatus.Status status) {
    }
}
