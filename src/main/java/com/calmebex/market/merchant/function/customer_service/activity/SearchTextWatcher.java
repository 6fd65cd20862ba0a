/*
 * Filters SearchActivity's users as the user types. Each change rebuilds the match list and
 * replaces the activity's adapter with one built on that list.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.UserListAdapter;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Case-insensitive substring match on MessageFormatter's customer name; for example, the
        // query "ab" matches "Cab". Users whose name is empty never match.
        List<UserInfoBean> userOnSearch = new ArrayList<UserInfoBean>();
        for (int i = 0; i < activity.users.size(); i++) {
            UserInfoBean user = activity.users.get(i);
            String nickname = MessageFormatter.getCustomerName(user);
            if (!TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(s.toString().toLowerCase())) {
                userOnSearch.add(user);
            }
        }
        // Passes true when nothing matched, which shows the empty view.
        activity.updateResultVisibility(userOnSearch.size() > 0 ? false : true);
        // A fresh list and adapter are built on each change, so activity.users keeps the full list
        // for the next filter.
        activity.adapter = new UserListAdapter(activity, R.layout.search_result_list_layout, userOnSearch);
        activity.resultList.setAdapter(activity.adapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
