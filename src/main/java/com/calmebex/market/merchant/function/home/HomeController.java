/*
 * Connects the home screen's widgets to their behaviour. bindHomeViews attaches the drag, touch,
 * delete, scroll and refresh listeners to the grids, scroll view, refresh frame and adapters, and
 * registers a guide-dismiss listener with the activity. Those listeners reach the fragment's lists
 * and adapters through host, and the two settings lists hold the single setting a save request
 * carries.
 */
package com.calmebex.market.merchant.function.home;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.calmebex.market.merchant.customerservice.HomeFragment;
import com.calmebex.market.merchant.ui.MainActivity;

import java.util.ArrayList;

public class HomeController {

    HomeFragment host;
    ArrayList<StoreBiSetingInfoBean> bisettingList= new ArrayList<>();
    ArrayList<StoreModelSettingBean> modelSettingList= new ArrayList<>();

    private MainActivity.GuideDismissListener activityListener;

    public HomeController(HomeFragment host) {
        this.host = host;
    }

    /**
     * Must run after HomeViews.bindViews, which creates the grids, frame and scroll view and hands
     * the adapters to the host; the host's activity must be a MainActivity or the cast throws
     * ClassCastException.
     */
    public void bindHomeViews(HomeViews homeViews) {

        /**
         * 获取 MainActivity 实现的接口 - 当引导界面消失时，被通知到
         */
        activityListener = new MainResumeListener(this);
        ((MainActivity) host.getActivity()).setGuideDismissListener(activityListener);

        /**
         * 拖拽模块时，若拖拽中改变滚动状态，及时更新滚动行为
         */
        homeViews.getVendorGrid().setOnDragChanageListener(new VendorDragStateListener(this, homeViews));
        homeViews.getBasicDataGrid().setOnDragChanageListener(new BasicDataDragStateListener(this, homeViews));


        homeViews.getScrollView().setmOnScrollChanged(new HomeScrollListener(this));

        /**
         * 设置是否可以长按
         */
        homeViews.getRefreshFrame().setOnRefreshCompleteListener(new RefreshLongClickListener(this, homeViews));

        homeViews.getVendorGrid().setOnTouchListener(new VendorTouchListener(this, homeViews));

        /**
         * 设备管理：模块拖拽监听
         */
        homeViews.getVendorGrid().setOnChangeListener(new VendorDragListener(this));

        /**
         * 设备管理：模块删除监听
         */
        host.getModelAdapter().setListener(new StoreModelDeleteListener(this, homeViews));


        /**
         *下拉刷新监听
         */
        homeViews.getRefreshFrame().setPtrHandler(new HomeRefreshHandler(this, homeViews));

        /**
         * 数据管理：模块拖拽监听
         */
        homeViews.getBasicDataGrid().setOnChangeListener(new BasicDataDragListener(this));

        /**
         * 数据管理：+号
         */
        homeViews.getBasicDataGrid().setOnTouchListener(new BasicDataTouchListener(this, homeViews));

        /**
         * 数据管理：模块删除监听
         */
        host.getBiAdapter().setListener(new BasicDataDeleteListener(this, homeViews));
    }

    /**
     * Clearing before adding leaves exactly the one setting passed in; the delete listener builds
     * its save request from this list right after calling this.
     */
    void setBiSettingInfo(StoreBiSetingInfoBean setBiSettingInfo) {
        bisettingList.clear();
        bisettingList.add(setBiSettingInfo);
    }

    void setModelSettingInfo(StoreModelSettingBean modelSettingInfo) {
        modelSettingList.clear();
        modelSettingList.add(modelSettingInfo);
    }


}
