/*
 * Opens a private chat with the contact tapped in SearchActivity's result list, then closes the
 * search screen.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the list's current adapter rather than activity.users, because after typing
        // the adapter holds a filtered list and position indexes into that list.
        UserInfoBean searchUser = (UserInfoBean) activity.resultList.getAdapter().getItem(position);
        PrivateChatActivity.startChat(activity, searchUser.getUserId(),
                MessageFormatter.getCustomerName(searchUser));
        // Finishing removes the search screen from the back stack, so leaving the chat skips it.
        activity.finish();
    }
}
