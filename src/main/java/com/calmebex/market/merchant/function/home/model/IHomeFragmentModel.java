/*
 * Declares what a home screen presenter can ask of its model: load home data from cache or server,
 * bind the two grid lists and their setting lists, delete or reorder grid items, and open a vendor
 * entry's page.
 */
package com.calmebex.market.merchant.function.home.model;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.calmebex.market.merchant.function.home.view.SmartDragGridView;

import java.util.ArrayList;

/**
 * Implemented by HomeFragmentModel, whose nested OnLoadDateListener is the listener type for both
 * loads.
 */
public interface IHomeFragmentModel {
    /**
     * 获取缓存数据
     *
     */
    void requestFromCache(HomeFragmentModel.OnLoadDateListener listener);

    /**
     * 获取网络数据
     *
     */
    void requestFromServer(HomeFragmentModel.OnLoadDateListener listener);

    /**
     * 更新基础数据表到adapter
     *
     * @param smartGridView    可拖拽GridView
     * @param mStoreBiInfoBeanList 基础数据表list
     */
    void notifyBasicDate(SmartDragGridView smartGridView, ArrayList<StoreBiInfoBean> mStoreBiInfoBeanList);

    /**
     * Rebuilds the basic setting list from the grid list already stored, so it must follow
     * notifyBasicDate.
     */
    void notifyBasicSettingDate();
    /**
     * 更新店铺移动端数据表到adapter
     *
     * @param smartGridView    可拖拽GridView
     * @param mStoreModelInfoBeanList 店铺移动端数据表list
     */
    void notifyVendorDate(SmartDragGridView smartGridView, ArrayList<StoreModelInfoBean> mStoreModelInfoBeanList);

    /**
     * Must follow notifyVendorDate, and must run before a vendor delete, which reads the setting
     * list this fills.
     */
    void notifyVendorSettingDate();

    /**
     * 删除基本数据选项
     *
     */
    void deleteBasicDateAtPosition(int position);

    /**
     * 删除店铺管理选项
     *
     */
    void deleteVendorDateAtPosition(int position);

    /**
     * 基本数据排序
     *
     */
    void onBasicDateExchange(int position1, int position2);

    /**
     * 店铺管理排序
     *
     */
    void onVendorDateExchange(int position1, int position2);

    /**
     * 跳转到店铺管理
     *
     */
    void startVendorManagementAtPosition(int position);
}
