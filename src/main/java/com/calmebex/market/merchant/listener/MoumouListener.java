/*
 * Declares the six callbacks that calls through either listener proxy fan out to every observer
 * registered in EventBus, besides running them on the proxy's target.
 */
package com.calmebex.market.merchant.listener;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.socket.MoumouStatus;

public interface MoumouListener {
    public void onReset();
    public void onNotice(String orignalJson);
    public void onMessage(MoumouMessage moumouMessage);
    public void onRecentContacts(RecentContactResponse recentContactResponse);
    public void onFinish();
    public void onStatusChanged(MoumouStatus.Status status);
}
