/*
 * Shows a merchant's home page: store name and icon, a two-column DSR block, and two grids backed
 * by adapters. initViews inflates the layout, binds HomeViews and HomeController, then sends a
 * request whose callback passes the response to bindStoreData as a map keyed by type name.
 * bindStoreData refills the lists shared by the adapters, the controller and the getters, and
 * appends one empty bean to each grid list. A result with IS_CHANGE set scrolls to the top and
 * queues an auto refresh, which returns through the same binding path.
 */
package com.calmebex.market.merchant.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreDsrInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreDsrInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.selnedor.android.core.MainThreadHandler;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.adapter.BasicDataAdapter;
import com.calmebex.market.merchant.adapter.VendorAdapter;
import com.calmebex.market.merchant.function.home.HomeController;
import com.calmebex.market.merchant.function.home.HomeViews;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.request.RequestData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 首页fragment
 */

public class HomeFragment extends MerchantBaseFragment {
    /**
     * Layout inflated in initViews; clearDsrLayouts and addDsrItem look up the DSR columns inside
     * it, so initViews must have run before either is called.
     */
    private View rootView;
    /**
     * Package-visible so the response callbacks and HomeScrollResetTask can reach the refresh
     * frame and the child views.
     */
    HomeViews homeView;

    /**
     * Assigned only through setModelAdapter in this class; bindStoreData calls
     * notifyDataSetChanged on it, so it must be set before the first response is bound.
     */
    private VendorAdapter modelAdapter;
    /**
     * Same rule as modelAdapter: it is set only through setBiAdapter and must be set before
     * bindStoreData runs.
     */
    private BasicDataAdapter biAdapter;
    private HomeController homePresenter;
    /**
     * Grid data: the server's module items followed by one empty StoreModelInfoBean, so after any
     * bind it holds at least one entry.
     */
    private ArrayList<StoreModelInfoBean> modelInfos = new ArrayList<>();
    private ArrayList<StoreBiInfoBean> biInfos = new ArrayList<>();

    /**
     * biSettings and modelSettings hold one visible setting per server item, with no entry for the
     * trailing empty bean; each keeps its previous contents when a response carries no matching
     * list.
     */
    private ArrayList<StoreBiSetingInfoBean> biSettings = new ArrayList<>();
    private ArrayList<StoreModelSettingBean> modelSettings = new ArrayList<>();

    /**
     * Indexed by the type computed in addDsrItem: 0 for the higher-than wording, 1 for lower, 2
     * for anything else.
     */
    private int[] dsrIcons = {R.drawable.icon_up, R.drawable.icon_dow, R.drawable.icon_flat};
    /**
     * Set from the FirstLogin argument or from setFirstLogin; while true, HomeLoadCallback skips
     * refreshComplete on the refresh frame.
     */
    boolean firstLogin = false;

    /**
     * Reads four entries by the exact keys the callbacks put. A missing or null entry hides the
     * DSR block or cuts a grid down to its single empty item, while the store name and icon stay
     * as they were.
     */
    void bindStoreData(Map<String,Object> map){
        StoreInfoBean storeInfoBean = (StoreInfoBean) map.get("StoreInfoBean");
        if(storeInfoBean != null) {
            String shopName = storeInfoBean.getShopName();
            String picUri = storeInfoBean.getIconImageUrl();

            homeView.getStoreNameView().setText(shopName);
            homeView.getHeadIcon().loadImageWithDefault(picUri, R.drawable.head_default_icon);
        }

        StoreDsrInfo storeDsrInfo = (StoreDsrInfo) map.get("StoreDsrInfo");
        if(storeDsrInfo != null && storeDsrInfo.getDatalist() != null) {
            homeView.getDsrLayout().setVisibility(View.VISIBLE);
            ArrayList<StoreDsrInfoBean> dsrInfoData = storeDsrInfo.getDatalist();
            // Rows are rebuilt only when isAdded() is true; otherwise the layout is shown with its
            // previous rows.
            if(isAdded()){
                clearDsrLayouts();
                for (StoreDsrInfoBean dsrInfo : dsrInfoData) {
                    addDsrItem(dsrInfo);
                }
            }
        }else{
            homeView.getDsrLayout().setVisibility(View.GONE);
        }

        StoreBiInfo storeBiInfo = (StoreBiInfo) map.get("StoreBiInfo");
        if(storeBiInfo != null && storeBiInfo.getDatalist() != null) {
            // 务必以最初获取的数据为准，执行更新操作
            ArrayList<StoreBiInfoBean> biInfoData = storeBiInfo.getDatalist();
            biInfos.clear();
            biInfos.addAll(biInfoData);
            biInfos.add(new StoreBiInfoBean()); // 末尾追加一个空数据项
            // The length counts the trailing empty item, so 3 server items give a length of 4.
            homeView.getBasicDataGrid().setListLength(biInfos.size());
            // 更新设置数据
            biSettings.clear();
            // Built from biInfoData rather than biInfos, so the appended empty bean gets no
            // setting; every entry starts visible (1).
            for (StoreBiInfoBean biInfo : biInfoData) {
                StoreBiSetingInfoBean bean = new StoreBiSetingInfoBean();
                bean.setName(biInfo.getName());
                bean.setCode(biInfo.getCode());
                bean.setIsVisible(1);
                biSettings.add(bean);
            }
        } else {
            // With no BI list the grid shows only the empty item (length 1), and biSettings keeps
            // its previous entries.
            biInfos.clear();
            biInfos.add(new StoreBiInfoBean());
            homeView.getBasicDataGrid().setListLength(biInfos.size());
        }
        // Runs after both branches so the grid always matches the refilled list.
        biAdapter.notifyDataSetChanged();

        StoreModelInfo storeModelInfo = (StoreModelInfo) map.get("StoreModelInfo");
        if(storeModelInfo != null && storeModelInfo.getDatalist() != null) {
            ArrayList<StoreModelInfoBean> modelInfoData = storeModelInfo.getDatalist();
            // Same scheme as the BI grid: server items plus one empty bean, with settings built
            // from the server items only.
            modelInfos.clear();
            modelInfos.addAll(modelInfoData);
            modelInfos.add(new StoreModelInfoBean());
            homeView.getVendorGrid().setListLength(modelInfos.size());
            // 更新设置数据
            modelSettings.clear();
            for (StoreModelInfoBean modelInfo : modelInfoData) {
                StoreModelSettingBean bean = new StoreModelSettingBean();
                bean.setName(modelInfo.getName());
                bean.setCode(modelInfo.getCode());
                bean.setIsVisible(1);
                modelSettings.add(bean);
            }
        } else {
            modelInfos.clear();
            modelInfos.add(new StoreModelInfoBean());
            homeView.getVendorGrid().setListLength(modelInfos.size());
        }
        modelAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves each column's title as its only child. The titles are looked up before
     * removeAllViews, because after removal they can no longer be found under rootView. Adding
     * them back puts them first, so new rows follow them.
     */
    private void clearDsrLayouts(){
        TextView leftTitleLabel = (TextView) rootView.findViewById(R.id.home_dsr_layout_left_title);
        LinearLayout leftLayout = (LinearLayout) rootView.findViewById(R.id.home_dsr_layout_left);
        leftLayout.removeAllViews();
        leftLayout.addView(leftTitleLabel);

        TextView rightTitleLabel = (TextView) rootView.findViewById(R.id.home_dsr_layout_right_title);
        LinearLayout rightLayout = (LinearLayout) rootView.findViewById(R.id.home_dsr_layout_right);
        rightLayout.removeAllViews();
        rightLayout.addView(rightTitleLabel);
    }

    /**
     * Adds one row to each column for every DSR item, so the left name/value rows and the right
     * comparison rows stay paired by position.
     */
    private void addDsrItem(StoreDsrInfoBean dsrBean) {
        String name = dsrBean.getName();
        String data = dsrBean.getData();
        String than = dsrBean.getThan();
        String rate = dsrBean.getRate();

        // Example: a than equal to the compared_higher string gives type 0 and icon_up; a than
        // that matches neither string keeps 2 and icon_flat.
        int type = 2;
        if (than.equals(getString(R.string.compared_higher))) {
            type = 0;
        } else if (than.equals(getString(R.string.compared_lower))) {
            type = 1;
        }

        // Inflated without a parent and then appended to the left column.
        View leftView = getLayoutInflater().inflate(R.layout.layout_home_dsr_left, null);
        ((TextView) leftView.findViewById(R.id.dsr_name)).setText(name);
        ((TextView) leftView.findViewById(R.id.dsr_data)).setText(data);
        LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.home_dsr_layout_left);
        lLayout.addView(leftView);

        View rightView = getLayoutInflater().inflate(R.layout.layout_home_dsr_right, null);
        FrameLayout rightLayout = (FrameLayout) rightView.findViewById(R.id.dsr_right_layout);
        rightLayout.setBackgroundResource(dsrIcons[type]);
        ((TextView) rightView.findViewById(R.id.dsr_than)).setText(than);
        ((TextView) rightView.findViewById(R.id.dsr_rate)).setText(rate);
        LinearLayout rLayout = (LinearLayout) rootView.findViewById(R.id.home_dsr_layout_right);
        rLayout.addView(rightView);
    }

    @Override
    protected void initViews(View mainLayout, Bundle savedInstanceState){
        super.initViews(mainLayout, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            firstLogin = bundle.getBoolean("FirstLogin");
        }

        // rootView is inflated and attached here; everything bound below looks up its views inside
        // it.
        rootView = getLayoutInflater().inflate(R.layout.fragment_home, null);
        addContentView(rootView);
        getNavigationBar().setVisibility(View.GONE);

        // HomeViews must bind to rootView before the controller receives it.
        homeView = new HomeViews(this);
        homeView.bindViews(rootView);

        homePresenter = new HomeController(this);
        homePresenter.bindHomeViews(homeView);

        // Sent last, after homeView and the controller are bound, because the callback writes into
        // homeView and the adapters.
        requestHomeData();
    }

    /**
     * Submits a plain RequestData with HomeLoadCallback, which, unlike the startup callback, also
     * sets the refresh frame's update time and completes its refresh.
     */
    public void cancelTasks() {
        MoumouFacade facade = MoumouFacade.getInstance();
        RequestData requestData = new RequestData();
        facade.submitRequest(requestData, new HomeLoadCallback(this));
    }

    /**
     * Startup request built with RequestData(true); its callback only binds data and leaves the
     * refresh frame alone.
     */
    private void requestHomeData(){
        MoumouFacade facade = MoumouFacade.getInstance();
        RequestData requestData = new RequestData(true);
        facade.submitRequest(requestData, new HomeRefreshCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes are dropped, and super.onActivityResult is skipped for them as well.
        if(resultCode == Activity.RESULT_OK){
            // Request codes 1 and 2 are handled the same way; any other code goes straight to
            // super.
            switch (requestCode) {
                case 1:
                case 2:
                    // When IS_CHANGE is false the page is left as it is.
                    boolean isChanged = (data.getExtras()).getBoolean("IS_CHANGE");
                    if(isChanged){
                        // Scrolls to the top first, then queues HomeScrollResetTask through
                        // MainThreadHandler.post instead of running the auto refresh inline.
                        HomeFragment.this.homeView.getScrollView().scrollTo(0, 0);
                        MainThreadHandler.post(new HomeScrollResetTask(this));
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These getters return the live lists and adapters held by this fragment, so changes made
     * through them appear at the next notifyDataSetChanged.
     */
    public ArrayList<StoreModelInfoBean> getModelInfos() {
        return modelInfos;
    }

    public ArrayList<StoreBiInfoBean> getBiInfos() {
        return biInfos;
    }

    public ArrayList<StoreBiSetingInfoBean> getBiSettings() {
        return biSettings;
    }

    public ArrayList<StoreModelSettingBean> getModelSettings() {
        return modelSettings;
    }

    public VendorAdapter getModelAdapter() {
        return modelAdapter;
    }

    public BasicDataAdapter getBiAdapter() {
        return biAdapter;
    }

    public void setFirstLogin(boolean val) {
        firstLogin = val;
    }

    public void setModelAdapter(VendorAdapter modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public void setBiAdapter(BasicDataAdapter biAdapter) {
        this.biAdapter = biAdapter;
    }

    public HomeViews getHomeView() {
        return homeView;
    }
}
