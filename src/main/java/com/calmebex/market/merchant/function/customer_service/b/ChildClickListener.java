/*
 * Opens a private chat with the contact tapped in the friend list, looking the child up through
 * the fragment's adapter by group and child position. Tapping the signed-in user's own entry shows
 * a toast instead of opening a chat.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import android.view.View;
import android.widget.ExpandableListView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactsFragment fragment;

    ChildClickListener(final ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        UserInfoBean userInfoBean = fragment.contactsAdapter.getChildBean(groupPosition, childPosition);
        if (StringUtil.isSameText(CurrentUser.getInstance().getUid(), userInfoBean.getUserId())) {
            ToastUtils.showToast(fragment.getResources().getString(R.string.contact_show_can_not_select_self));
        } else {
            // An exception thrown while starting the chat is caught here, and nothing further
            // happens for that tap.
            try {//jump to private chat room
                PrivateChatActivity.startChat(fragment.getActivity(), userInfoBean.getUserId(), userInfoBean.getUserName());
            } catch (Exception e) {

            }
        }
        // Returning false leaves the click unconsumed for the list's own child-click handling.
        return false;
    }
}
