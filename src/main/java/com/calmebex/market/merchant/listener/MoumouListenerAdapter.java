/*
 * Gives empty bodies to all six MoumouListener callbacks, so subclasses override only what they
 * need. Both proxy targets inherit these bodies, so when a proxy runs a broadcast callback on its
 * target, nothing further happens there.
 */
package com.calmebex.market.merchant.listener;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.draralia.module.common.listener.NoOpListener;

public class MoumouListenerAdapter extends NoOpListener implements MoumouListener {
    @Override
    public void onReset() {

    }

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
