/*
 * Shows one category of merchant notifications as a paged list, chosen by a code string passed in
 * the launching intent. onCreate reads the code and asks InfoFactory for the matching Info. That
 * Info supplies the row adapter and reports each fetch result back through the three notify
 * callbacks. Scrolling to the end calls onLoadMore, which requests the page held in pageIndex; a
 * page with data is added to the Info and the adapter is refreshed. The navigation bar gets a back
 * button that finishes the screen and a settings button that opens the settings for the same code,
 * and tapping a row hands its URL to DeskToH5Activity.
 */
package com.calmebex.market.merchant.function.message_center.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageListBean;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.message_center.model.Info;
import com.calmebex.market.merchant.function.message_center.model.InfoFactory;
import com.calmebex.market.merchant.function.message_center.view.PullUpMoreListView;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;
import com.calmebex.market.merchant.support.ConnectionChecker;
import com.draralia.module.common.navigator.PaddedNavActivity;

import java.util.ArrayList;

public class MsgNotifyDetailListActivity extends PaddedNavActivity implements AdapterView.OnItemClickListener, Info.NotifyGetDataSuccessListener, PullUpMoreListView.OnLoadMoreListener {
    private PullUpMoreListView listView;
    /**
     * Package-private so NotifySettingClickListener can forward it; null when the intent carried
     * no code.
     */
    String code;
    private Info info;
    private BaseAdapter adapter;
    /**
     * Next page number to request; starts at 1 and advances only after a successful page that is
     * not the last.
     */
    private int pageIndex = 1;
    private View noMsgView;
    private String title;

    /**
     * Stores title and code as intent extras under the same keys onCreate reads back.
     */
    public static void start(Context context, String title, String code) {
        Intent i = new Intent(context, MsgNotifyDetailListActivity.class);
        i.putExtra("title", title);
        i.putExtra("code", code);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_msg_notify_detail_list);
        // The empty-state hint is looked up once and its message set here; the network check and
        // the notify callbacks show or hide it later.
        noMsgView = findViewById(R.id.no_msg_layout_hint);
        ((TextView) noMsgView.findViewById(R.id.hint_message_tv)).setText("暂时没有数据");
        code = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        // initListView must run before initTitleBar, because initTitleBar reads info for the title when no
        // title extra was given.
        initListView();
        initTitleBar();

        // Offline, the empty hint is shown right away; it is hidden again only when a page with
        // data arrives.
        if (!ConnectionChecker.isNetworkAvailable(this)) {
            noMsgView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton backBT = getBackButton();
        NavButton closeBT = getCloseButton();
        //通知设置
        closeBT.setPadding(0, 0, DensityUtil.dpToPx(12), 0);
        closeBT.setImage(R.drawable.icon_me);
        closeBT.setText(null);
        closeBT.setOnClickListener(new NotifySettingClickListener(this));

        //退出
        backBT.setImage(R.drawable.icon_return);
        backBT.setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        backBT.setText(null);
        backBT.setOnClickListener(new BackClickListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        if (title != null) {
            setNavTitle(title);
        } else {
            setNavTitle(info.getTiltle());
        }

    }

    private void initListView() {
        // A null or empty code skips the whole setup, leaving listView, info and adapter null.
        if (!TextUtils.isEmpty(code)) {
            listView = (PullUpMoreListView) findViewById(R.id.menu_list);
            listView.setmPullUpListViewCallBack(this);
            info = InfoFactory.getInfo(this, code);
            // InfoFactory may return null for a code; the list then gets no adapter but still gets
            // the click listener.
            if (null != info) {
                info.setNotifyGetDataSuccessListener(this);
                adapter = info.getAdapter();
                listView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void notifyGetDataSuccess(boolean isLastPage, ArrayList data) {
        // Loading state is reset first on every outcome, so another pull can start.
        listView.resetLoading();
        // Example: page 1 returns 20 items with isLastPage false, so the items are added at page 1
        // and the next onLoadMore asks for page 2. An empty page adds nothing, but pageIndex still
        // advances when it is not the last.
        if (data.size() > 0) {
            noMsgView.setVisibility(View.GONE);
            info.addData(pageIndex, data);
            adapter.notifyDataSetChanged();
        }
        if (!isLastPage) {
            pageIndex++;
        }
    }

    @Override
    public void notifyNoMoreData() {
        listView.resetLoading();
        // Only on the first page does an empty result show the whole-screen hint; later pages mark
        // the list footer instead.
        if (pageIndex == 1) {
            noMsgView.setVisibility(View.VISIBLE);
        } else {
            listView.showNoMoreData();
        }
    }

    @Override
    public void notifyRequestFail() {
        listView.resetLoading();
        // A failed request hides the footer and leaves pageIndex unchanged, so the next load asks
        // for the same page.
        listView.hideFooter();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows under code ms0007 open nothing; other rows open the item's URL with this screen's
        // title and code.
        if (!code.equals("ms0007")) {
            // Positions at or beyond the adapter count are ignored, so getItem is only asked for
            // bound rows, which must be MessageListBean.
            if (position < adapter.getCount()) {
                MessageListBean item = (MessageListBean) adapter.getItem(position);
                DeskToH5Activity.openWithCode(this, title, item.getUrl(), code);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page in pageIndex; the outcome comes back through notifyGetDataSuccess,
        // notifyNoMoreData or notifyRequestFail.
        info.getData(false, pageIndex);
    }
}
