/*
 * Screen that fetches a store's data-display settings, lists them with a toggle on each row, and
 * returns whether a toggle was flipped. onCreate builds the title bar and views, shows the loading
 * indicator and sends the request. BasicDataSettingLoadCallback then fills beanList, builds the
 * adapter and attaches it to the list. The callbacks and listeners in this package read and write
 * the activity's package-private fields directly, so those fields are shared state. Both the
 * system back button and the title-bar back area end the screen with the IS_CHANGE result.
 */
package com.calmebex.market.merchant.function.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.adapter.BiSettingAdapter;
import com.calmebex.market.merchant.function.home.loading.LoadingIndicator;
import com.calmebex.market.merchant.function.home.loading.NetworkTimeoutTask;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.request.RequestData;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.NavigationActivity;

import java.util.ArrayList;

public class BasicDataSetting extends NavigationActivity
{

    /**
     * adapter and beanList stay null until the first successful response, when the load callback
     * assigns them.
     */
    BiSettingAdapter adapter;
    ArrayList<StoreBiSetingInfoBean> beanList;
    ListView listView;
    LoadingIndicator loadingIndicator;
    /**
     * Holds only the value of the most recent toggle, so checking a row and then unchecking it
     * leaves false. Both back paths read it.
     */
    boolean changed;
    /**
     * Shared with the load callback, which posts the delayed timeout toast on it; the reconnect
     * handlers remove that toast from it.
     */
    Handler handler = new Handler();
    NetworkTimeoutTask timeoutTask = new NetworkTimeoutTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_setting);
        // Order matters: initViews creates loadingIndicator and finds the list, and loadData uses
        // both straight away.
        initTitleBar();
        initViews();
        loadData();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_return);
        imageView.setPadding(DensityUtil.dpToPx(12),0,0,0);
        LinearLayout leftLinearLayout = getNavigationBar()
                .getLeftContainer();
        leftLinearLayout.addView(imageView);
        // The listener sits on the whole left container, so a tap anywhere in it, not only on the
        // icon, ends the screen with the IS_CHANGE result.
        leftLinearLayout.setOnClickListener(new BasicDataSettingBackListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle(getResources().getString(R.string.show_data));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling and does not call super, so the caller always gets
        // RESULT_OK plus the current changed flag before finish.
        Intent intent = new Intent();
        intent.putExtra("IS_CHANGE", changed);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        View view = getResizeLayout();
        listView = (ListView) view.findViewById(R.id.home_setting_list);
        // The indicator adds its own view, hidden, to the activity's container when it is
        // constructed.
        loadingIndicator = new LoadingIndicator(this);
    }

    private void loadData() {
        loadingIndicator.show();
        requestSettings();
    }

    private void requestSettings() {
        // Sends an empty RequestData; the reply goes to BasicDataSettingLoadCallback.execute,
        // which fills this activity's fields.
        RequestData requestData = new RequestData();
        MoumouFacade.getInstance().fetchStoreInfo(requestData, new BasicDataSettingLoadCallback(this));
    }

    /**
     * Counts rows whose isVisible equals exactly 1 and treats any other value as hidden; for flags
     * 1, 0, 1 it returns 2. beanList must already be set, which is why only the success branch
     * calls it, after assigning the list.
     */
    final int countVisibleItems() {
        int count = 0;
        for (StoreBiSetingInfoBean itemBean : beanList) {
            if (itemBean.getIsVisible() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected NoOpListener createListener() {
        return new BasicDataSettingController();
    }

    /**
     * Network-state listener handed to NavigationActivity through createListener; onExit and
     * onEnter only defer to the base class.
     */
    private class BasicDataSettingController extends NoOpListener
    {

        @Override
        public void onExit() {
            super.onExit();
        }

        @Override
        public void onEnter() {
            super.onEnter();
        }

        // Wifi connected (NetworkMonitor): cancels the pending timeout toast and requests the
        // settings again.
        @Override
        public void onWifiConnected() {
            super.onWifiConnected();
            handler.removeCallbacks(timeoutTask);
            // The indicator is hidden before the new request and stays hidden while that request
            // is pending; only a failed response shows it again.
            loadingIndicator.hide();
            requestSettings();
        }

        /**
         * Mobile data connected: same steps as onWifiConnected, cancel pending toasts, hide the indicator,
         * request again.
         */
        @Override
        public void onMobileConnected() {
            super.onMobileConnected();
            handler.removeCallbacks(timeoutTask);
            loadingIndicator.hide();
            requestSettings();
        }

    }
}
