/*
 * Screen that fetches the store's vendor settings, shows them in a list with a toggle on each row,
 * and returns whether a toggle was flipped. onCreate sets up the title bar and views, then shows
 * the indicator and requests the list. VendorSettingLoadCallback assigns beanList and the adapter
 * when the reply succeeds. The back, load and toggle helpers in this package all work on the
 * activity's package-private fields. A failed load queues a delayed timeout toast on handler, and
 * a network reconnect removes it and requests the list again.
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

import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.adapter.ModelSettingAdapter;
import com.calmebex.market.merchant.function.home.loading.LoadingIndicator;
import com.calmebex.market.merchant.function.home.loading.NetworkTimeoutTask;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.request.RequestData;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.navigator.NavigationActivity;

import java.util.ArrayList;

public class VendorSetting extends NavigationActivity
{

    /**
     * adapter and beanList are null until the first successful response, when the load callback
     * assigns them.
     */
    ModelSettingAdapter adapter;
    ArrayList<StoreModelSettingBean> beanList;
    ListView listView;
    LoadingIndicator loadingIndicator;
    /**
     * Reflects only the last toggle: toggling a row on and then off leaves it false. It is sent
     * back as IS_CHANGE.
     */
    boolean changed;
    /**
     * The load callback posts the timeout toast on this handler, and the reconnect handlers remove
     * it from here.
     */
    Handler handler = new Handler();
    NetworkTimeoutTask timeoutTask = new NetworkTimeoutTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_setting);
        // initViews must run before loadData, because loadData shows the indicator that initViews
        // creates.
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
        // The whole left container takes the click, so tapping its padding also finishes the
        // screen with the result.
        leftLinearLayout.setOnClickListener(new VendorSettingBackListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle(getResources().getString(R.string.vendor_setting));
    }

    @Override
    public void onBackPressed() {
        // Default back handling is replaced without calling super, so the caller always receives
        // RESULT_OK plus the changed flag.
        Intent intent = new Intent();
        intent.putExtra("IS_CHANGE", changed);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        View view = getResizeLayout();
        listView = (ListView) view.findViewById(R.id.home_setting_list);
        // The indicator's view is added, hidden, to the activity container when the indicator is
        // built.
        loadingIndicator = new LoadingIndicator(this);
    }

    private void loadData() {
        loadingIndicator.show();
        requestSettings();
    }

    private void requestSettings() {
        // Sends an empty RequestData; VendorSettingLoadCallback receives the reply and populates
        // this activity.
        RequestData requestData = new RequestData();
        MoumouFacade.getInstance().fetchStoreList(requestData, new VendorSettingLoadCallback(this));
    }

    /**
     * Counts rows whose isVisible is exactly 1; flags 1, 1, 0 give 2. It needs beanList to be set,
     * so it is called only after the success branch assigns the list.
     */
    final int countVisibleItems() {
        int count = 0;
        for (StoreModelSettingBean itemBean : beanList) {
            if (itemBean.getIsVisible() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected NoOpListener createListener() {
        return new VendorSettingController();
    }

    /**
     * Network-state listener returned from createListener; onExit and onEnter add nothing beyond
     * the base class.
     */
    private class VendorSettingController extends NoOpListener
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
            // Hiding before the new request leaves no loading view while it is pending; a failed
            // reply shows it again.
            loadingIndicator.hide();
            requestSettings();
        }

        /**
         * Mobile data connected: mirrors onWifiConnected, clear pending toasts, hide the indicator, fetch
         * again.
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
