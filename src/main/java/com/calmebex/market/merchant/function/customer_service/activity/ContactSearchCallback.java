/*
 * Handles the online contact search response for SearchOnlineActivity. On success, it replaces the
 * activity's user list with the returned contacts, leaving out the signed-in user, then sets the
 * empty-result view and redraws the adapter. On failure, it shows the response error as a toast
 * and leaves the existing results as they were.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import com.talnelor.moumou.datamodel.http.bean.SearchRecentContactBean;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.StringUtil;

class ContactSearchCallback implements ResponseListener {
    final SearchOnlineActivity activity;

    ContactSearchCallback(final SearchOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(final ResponseData responseData) {
        if (responseData.isOperationSuccessful()) {
            SearchRecentContactBean data = (SearchRecentContactBean) responseData.getBody();
            // The list is cleared before the null checks, so a successful response with no body or
            // contact list still removes the previous results.
            activity.users.clear();
            if (null != data && null != data.getContactList()) {
                for (UserInfoBean user : data.getContactList()) {
                    // the current user is not listed in the search results
                    if (StringUtil.isSameText(user.getUserId(), CurrentUser.getInstance().getUid())) {
                        continue;
                    }
                    activity.users.add(user);
                }
            }
            // Uses the filtered count: 0, also for a missing body or list, shows the empty-result state.
            activity.updateResultVisibility(activity.users.size() <= 0);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showResponseError(responseData);

        }
    }
}
