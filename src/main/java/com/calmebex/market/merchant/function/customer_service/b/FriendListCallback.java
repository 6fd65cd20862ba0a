/*
 * Receives the friend-list response for ContactsFragment and passes a non-null FriendData body to
 * its adapter. A successful response with no body leaves the current list unchanged, and a failure
 * shows the response error as a toast.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import com.talnelor.moumou.datamodel.http.bean.FriendData;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class FriendListCallback implements ResponseListener {
    final ContactsFragment fragment;

    FriendListCallback(final ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(final ResponseData responseData) {
        if (responseData.isOperationSuccessful()) {
            FriendData data = (FriendData) responseData.getBody();
            if (null != data) {
                fragment.contactsAdapter.setFriendData(data);
            }

        } else {
            ToastUtils.showResponseError(responseData);
        }
    }
}
