/*
 * Shows the recent private-chat list, with a search bar that opens the online search and an empty
 * hint when no contact qualifies. Rows come from RecentContactCache when the fragment resumes or
 * is shown, and from recent-contact events delivered to its listener. Each update rebuilds the
 * recentContacts list the adapter was given and then notifies the adapter. Listener events that
 * arrive while the fragment is not visible are ignored. Tapping a row opens a private chat with
 * that contact.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.bean.RecentPrivateChatContact;
import com.talnelor.moumou.datamodel.http.bean.UserInfoData;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.customer_service.activity.SearchOnlineActivity;
import com.calmebex.market.merchant.function.customer_service.adapter.RecentContactAdapter;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.GeneralResponseData;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.BaseFragment;

import java.util.ArrayList;

/**
 * 描述：最近聊天列表
 */
public class RecentContactsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RecentContactAdapter recentContactsAdapter;
    private ListView recentContactsList;
    private RelativeLayout searchLayout;
    private View emptyHintView;
    /**
     * This list is created once and handed to the adapter; afterwards it is only cleared and
     * refilled, never reassigned.
     */
    private ArrayList<RecentContact> recentContacts = new ArrayList<RecentContact>();

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_messagelist, container, false);

        // This call wires the views and the adapter; it must run once rootView is inflated and
        // before any update, because updateRecentContacts and updateEmptyState use the list view,
        // hint view and adapter it sets.
        cancelTasks();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache is read only while the fragment is visible, then fetchUserInfos(false) is
        // requested on the cache.
        if (isVisibleToUser()) {
            updateRecentContacts(RecentContactCache.getInstance().getRecentContacts());
            RecentContactCache.getInstance().fetchUserInfos(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Stores the new state in the inherited hidden field for isVisibleToUser; this override
        // does not call super.onHiddenChanged.
        this.hidden = hidden;
        if (isVisibleToUser()) {
            updateRecentContacts(RecentContactCache.getInstance().getRecentContacts());
            RecentContactCache.getInstance().fetchUserInfos(false);
        }
    }

    /**
     * Passes messaging events to the fragment only while it is visible. New recent contacts
     * rebuild the list; user info, connection status and presence events only redraw the existing
     * rows.
     */
    private class RecentContactsListener extends MoumouListenerAdapter {


        @Override
        public void onRecentContacts(final RecentContactResponse recentContactResponse) {
            if (isVisibleToUser()) {
                RecentContactsFragment.this.updateRecentContacts(recentContactResponse);
            }
        }

        @Override
        public void onUserInfoData(final GeneralResponseData<UserInfoData> generalResponseData) {
            if (isVisibleToUser()) {
                RecentContactsFragment.this.recentContactsAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onStatusChanged(final MoumouStatus.Status status) {
            if (isVisibleToUser()) {
                RecentContactsFragment.this.recentContactsAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPresence(final PresencePacketResponse statusResponse) {
            if (isVisibleToUser()) {
                RecentContactsFragment.this.recentContactsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Filters the response into recentContacts. Every entry is cast to RecentPrivateChatContact,
     * so each must be of that type. For example, with three entries (the current user, one with
     * send time 0, one with a later send time), only the third is kept.
     */
    private void updateRecentContacts(final RecentContactResponse recentContactResponse) {
        recentContacts.clear();
        // A null entry is skipped, but a non-null entry must have user info with a user id,
        // because both are read without checks.
        for (int i = 0; i < recentContactResponse.getContactList().size(); i++) {
            RecentPrivateChatContact recentPrivateChatContact = (RecentPrivateChatContact) recentContactResponse.getContactList().get(i);
            // skip the current user and contacts without a sent message
            if (recentPrivateChatContact != null
                    && !recentPrivateChatContact.getUserInfo().getUserId().equals(CurrentUser.getInstance().getUid())
                    && recentPrivateChatContact.getLatestMessage() != null
                    && (recentPrivateChatContact.getLatestMessage().getSendtime() > 0)) {
                recentContacts.add(recentContactResponse.getContactList().get(i));
            }
        }

        // The empty state uses the filtered list, so a response whose entries are all filtered out
        // shows the hint.
        updateEmptyState(recentContacts);
        recentContactsAdapter.notifyDataSetChanged();
    }


    @Override
    protected NoOpListener createListener() {
        return new RecentContactsListener();
    }

    /**
     * Binds the search bar, recent list and empty hint from rootView, attaches the adapter over
     * recentContacts, and sets the initial empty state. rootView must already be inflated.
     */
    private void cancelTasks() {
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_layout);
        searchLayout.setOnClickListener(this);
        recentContactsAdapter = new RecentContactAdapter(getContext(), recentContacts);
        recentContactsList = (ListView) rootView.findViewById(R.id.recentcontactlist);
        recentContactsList.setAdapter(recentContactsAdapter);
        recentContactsList.setOnItemClickListener(this);
        emptyHintView = rootView.findViewById(R.id.no_message_hint_layout);

        updateEmptyState(recentContacts);
    }

    /**
     * Decides from the recentContacts field; every caller passes that same list. When it is empty,
     * the list view is hidden and the hint is shown.
     */
    private void updateEmptyState(final ArrayList<RecentContact> contacts) {
        if (recentContacts != null && recentContacts.size() > 0) {
            recentContactsList.setVisibility(View.VISIBLE);
            emptyHintView.setVisibility(View.GONE);
        } else {
            recentContactsList.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click reaching this listener opens the search; only the search bar registers it.
        SearchOnlineActivity.start(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into recentContacts.
        RecentContact recentContact = recentContacts.get(position);
        if (recentContact instanceof RecentPrivateChatContact) {
            // This passes the contact's nickname, where ChildClickListener passes the user name.
            PrivateChatActivity.startChat(getActivity(), ((RecentPrivateChatContact) recentContact).getUserInfo().getUserId(), ((RecentPrivateChatContact) recentContact).getUserInfo().getNickName());
        }
    }
}
