/*
 * Opens a private chat with the contact tapped in SearchOnlineActivity's results, titled with
 * MessageFormatter's customer name, then closes the search screen.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;

class SearchOnlineItemClickListener implements AdapterView.OnItemClickListener {
    final SearchOnlineActivity activity;

    SearchOnlineItemClickListener(SearchOnlineActivity searchOnlineActivity) {
        activity = searchOnlineActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter currently set on resultList, so position matches
        // whatever list that adapter shows.
        UserInfoBean searchUser = (UserInfoBean) activity.resultList.getAdapter().getItem(position);
        PrivateChatActivity.startChat(activity, searchUser.getUserId(),
                MessageFormatter.getCustomerName(searchUser));
        // Finishing drops the search screen, so backing out of the chat does not return to it.
        activity.finish();
    }
}
