/*
 * Keeps ContactsFragment's friend list in step with the messaging connection. A reset requests the
 * list again, and a connection status change redraws it. A presence packet that is not a RESULT,
 * has a sender and is not from this session's own user updates that user's status in the adapter
 * before redrawing.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import com.talnelor.moumou.datamodel.response.PacketResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;

class ContactPresenceListener extends MoumouListenerAdapter {
    final ContactsFragment fragment;

    ContactPresenceListener(final ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        // A reset (the MoumouListener reload broadcast) requests the friend list again with false.
        fragment.cancelTasks();
    }

    @Override
    public void onStatusChanged(final MoumouStatus.Status status) {
        fragment.contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPresence(final PresencePacketResponse statusResponse) {
        // RESULT packets are ignored; only other presence types change a contact's status.
        if (statusResponse.getType() != PacketResponse.Type.RESULT) {
            String from = statusResponse.getFrom();
            if (from != null) {
                if (!from.equals(Session.getInstance().getUserId())) {
                    fragment.contactsAdapter.updateUserStatus(statusResponse.getFrom());
                    fragment.contactsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
