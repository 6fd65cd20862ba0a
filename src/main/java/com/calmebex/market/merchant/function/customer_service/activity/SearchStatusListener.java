/*
 * Receives chat-connection callbacks on behalf of SearchActivity and keeps its list current: it
 * redraws on status changes, copies a contact's status on presence packets and reloads users from
 * RecentContactCache when user info arrives.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.response.PacketResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.lorvavik.datamodel.response.GeneralResponseData;

class SearchStatusListener extends MoumouListenerAdapter {
    final SearchActivity activity;

    SearchStatusListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(MoumouStatus.Status status) {
        // Rows are redrawn because each row's gray filter depends on MoumouStatus.isOnline.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPresence(PresencePacketResponse packet) {
        // Skips RESULT packets, packets without a sender, and packets whose sender equals the own
        // user id.
        if (packet.getType() != PacketResponse.Type.RESULT && packet.getFrom() != null && !packet.getFrom().equals(Session.getInstance().getUserId())) {
            // 更新联系人状态变化
            activity.refreshUserStatus(packet.getFrom());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInfoData(GeneralResponseData<UserInfoData> packet) {
        // Cleared and refilled in place, so users stays the same list object the activity's first
        // adapter wraps.
        activity.users.clear();
        activity.users.addAll(RecentContactCache.getInstance().getUserInfoCache().values());
        activity.adapter.notifyDataSetChanged();
    }
}
