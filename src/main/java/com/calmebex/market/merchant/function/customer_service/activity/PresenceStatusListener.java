package com.calmebex.market.merchant.function.customer_service.activity;

import com.talnelor.moumou.datamodel.response.PacketResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;

/**
 * Keeps the search screen in step with connection and presence events.
 */
class PresenceStatusListener extends MoumouListenerAdapter {
    final SearchOnlineActivity activity;

    PresenceStatusListener(final SearchOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        // A reset (the MoumouListener reload broadcast) re-runs the current search rather than
        // updating rows in place.
        activity.requestSearch();
    }

    @Override
    public void onStatusChanged(final MoumouStatus.Status status) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPresence(final PresencePacketResponse statusResponse) {
        // RESULT packets are ignored. Only pushed presence changes update a row.
        if (statusResponse.getType() != PacketResponse.Type.RESULT) {
            String from = statusResponse.getFrom();
            // Presence without a sender, or carrying this session's own user id, is skipped.
            if (from != null && !from.equals(Session.getInstance().getUserId())) {
                activity.refreshUserStatus(statusResponse.getFrom());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
