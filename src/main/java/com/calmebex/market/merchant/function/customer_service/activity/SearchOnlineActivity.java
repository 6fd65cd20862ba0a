/*
 * Implements a contact search screen whose results come from a server request instead of the local
 * cache. onCreate moves the input into the navigation bar and binds a text watcher and an
 * editor-action listener. It then shows an adapter on an empty users list and sends one search
 * with the input's current text. requestSearch builds a SearchRecentContactRequestData from the
 * input and passes it to MoumouFacade together with a ContactSearchCallback bound to this
 * activity. Taps go to SearchOnlineItemClickListener, and createListener supplies a
 * PresenceStatusListener. resultList, adapter and users are package-private so these helper
 * classes can use them.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.http.request.SearchRecentContactRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.UserListAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.BackButtonActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchOnlineActivity extends BackButtonActivity {

    private View resultView;
    private View emptyView;

    private EditText searchInput;
    ListView resultList;
    UserListAdapter adapter;
    /**
     * Starts empty; the adapter is created on this same list object.
     */
    List<UserInfoBean> users;

    /**
     * Launches the screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchOnlineActivity.class));
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);

        // Must run before bindTextWatcher and bindEditorAction, because both use the searchInput set here.
        initSearchBar();

        resultView = findViewById(R.id.show_result);
        emptyView = findViewById(R.id.no_search_result);
        ((TextView) emptyView.findViewById(R.id.hint_message_tv)).setText("没有搜到相关联系人");

        resultList = (ListView) findViewById(R.id.search_results);
        bindTextWatcher();
        bindEditorAction();

        users = new ArrayList<UserInfoBean>();
        // The adapter wraps users directly, so filling users and calling notifyDataSetChanged is
        // enough to show new rows.
        adapter = new UserListAdapter(this, R.layout.search_result_list_layout, users);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new SearchOnlineItemClickListener(this));

        // Runs one search at creation, before the user has typed anything.
        requestSearch();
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
        getNavigationBar().getCenterContainer().removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(searchInput);
        getNavigationBar().getCenterContainer().addView(linearLayout,new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        getBackButton().getTextView().setVisibility(View.GONE);
        getBackButton().getIconBgView().setImageResource(R.drawable.icon_return);
        // The back button shows only its icon, padded 12dp left and right.
        getBackButton().getIconBgView().setPadding(DensityUtil.dpToPx(12),0,DensityUtil.dpToPx(12),0);
    }

    private void bindTextWatcher() {
        searchInput.addTextChangedListener(new SearchOnlineTextWatcher(this));
    }

    /**
     * Package-private and final so helper classes in this package can start a new search; the
     * query text is read from the input at each call.
     */
    final void requestSearch() {
        SearchRecentContactRequestData requestData = new SearchRecentContactRequestData(searchInput.getText().toString());
        sendSearchRequest(requestData);
    }

    private void sendSearchRequest(SearchRecentContactRequestData requestData) {
        // The reply goes to ContactSearchCallback, which is given this activity.
        MoumouFacade.getInstance().searchRecentContacts(requestData, new ContactSearchCallback(this));
    }

    /**
     * true shows emptyView and hides resultView; false shows the results instead.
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
        // PresenceStatusListener receives this activity so its callbacks can act on this screen.
        return new PresenceStatusListener(this);
    }

    /**
     * 更新指定联系人的在线状态
     */
    void refreshUserStatus(String from) {
        // Updates the status of each users entry whose id matches from, using the cached entry; a
        // null from or an uncached id leaves the list as it is. The caller must redraw the list.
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

    /**
     * Needs searchInput, so it must run after initSearchBar.
     */
    private void bindEditorAction() {
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }
}
