/*
 * Implements a contact search screen that works only on users already held in RecentContactCache.
 * onCreate copies the cache's values into users, shows them through a UserListAdapter and moves
 * the search input into the navigation bar. SearchTextWatcher filters users by name on each text
 * change and installs a new adapter. SearchItemClickListener opens a chat for a tapped row.
 * SearchStatusListener, returned by createListener, refreshes rows on status, presence and
 * user-info events. The package-private fields resultList, adapter and users are read, and in
 * adapter's case replaced, by those helper classes.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.UserListAdapter;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.BackButtonActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BackButtonActivity {

    private View resultView;
    private View emptyView;

    private EditText searchInput;
    /**
     * Package-private so the helper listeners in this package can reach them; SearchTextWatcher
     * reassigns adapter and sets it on resultList.
     */
    ListView resultList;
    UserListAdapter adapter;
    List<UserInfoBean> users;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);

        // Must run first: it sets searchInput, which bindTextWatcher needs, and moves the input out of the
        // content layout into the navigation bar's center area.
        initSearchBar();

        resultView = findViewById(R.id.show_result);
        emptyView = findViewById(R.id.no_search_result);
        ((TextView) emptyView.findViewById(R.id.hint_message_tv)).setText("没有搜到相关联系人");
        // Built as a new ArrayList of the map's values, so later clear and addAll on users change
        // this list and not the cache map.
        users = new ArrayList<UserInfoBean>(RecentContactCache.getInstance().getUserInfoCache().values());
        // The argument is true only when the cache held no users; for example, 0 users passes
        // true, which shows emptyView and hides resultView.
        updateResultVisibility(users.size() > 0 ? false : true);
        resultList = (ListView) findViewById(R.id.search_results);

        // The first adapter is built on users itself, so changes made to users show up once
        // notifyDataSetChanged is called.
        adapter = new UserListAdapter(this, R.layout.search_result_list_layout, users);

        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));

        // Bound last, so users, adapter and resultList already exist when the first text change
        // reaches SearchTextWatcher.
        bindTextWatcher();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 显示头部搜索功能区域
    private void initSearchBar() {
        searchInput = (EditText) findViewById(R.id.search_et_input);
        searchInput.setPadding(DensityUtil.dpToPx(12), 0, 0, 0);
        ((ViewGroup) searchInput.getParent()).removeView(searchInput);
        // Clearing the center container lets the input replace whatever it showed before.
        getNavigationBar().getCenterContainer().removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(searchInput);
        getNavigationBar().getCenterContainer().addView(linearLayout,new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // The back button is reduced to its icon, with 12dp padding on each side.
        getBackButton().getTextView().setVisibility(View.GONE);
        getBackButton().getIconBgView().setImageResource(R.drawable.icon_return);
        getBackButton().getIconBgView().setPadding(DensityUtil.dpToPx(12),0,DensityUtil.dpToPx(12),0);
    }

    private void bindTextWatcher() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * true shows emptyView and hides resultView; false does the reverse.
     */
    void updateResultVisibility(boolean hasResult) {
        if (hasResult) {
            resultView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            resultView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected NoOpListener createListener() {
        // The returned listener keeps this activity's list in step with status, presence and
        // user-info callbacks.
        return new SearchStatusListener(this);
    }

    /**
     * 更新指定联系人的在线状态
     */
    void refreshUserStatus(String from) {
        // Copies the cached status onto every entry in users whose id equals from; a null from or
        // a missing cache entry changes nothing. No redraw happens here, so SearchStatusListener
        // calls notifyDataSetChanged afterwards.
        if (users != null) {
            for (UserInfoBean userInfo : users) {
                if (from != null && from.equals(userInfo.getUserId())) {
                    UserInfoBean userInfoInCache = RecentContactCache.getInstance().getUserInfoCache().get(from);
                    if (userInfoInCache != null) {
                        userInfo.setStatus(userInfoInCache.getStatus());
                    }
                }
            }
        }
    }

}
