/*
 * Holds the home screen's two grid lists (basic data and vendor management), hands them to
 * adapters, and builds setting lists that give each item a name, code and visibility flag. Home
 * page data is loaded through MoumouFacade, from cache or from the server, and passed to an
 * OnLoadDateListener as a map. Deleting a grid item hides its setting entry and saves that one
 * entry. Dragging saves the full order of codes. The grid lists must be filled by notifyBasicDate
 * or notifyVendorDate before any delete, drag or open call indexes into them.
 */
package com.calmebex.market.merchant.function.home.model;

import android.app.Activity;

import com.talnelor.moumou.datamodel.http.bean.StoreBiInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.talnelor.moumou.datamodel.http.bean.HomePageBean;
import com.talnelor.moumou.datamodel.http.bean.StoreBiInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreDsrInfo;
import com.talnelor.moumou.datamodel.http.bean.StoreInfoBean;
import com.talnelor.moumou.datamodel.http.bean.StoreModelInfo;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSetingInfoRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreBiSortRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSettingRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSortRequestData;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.function.home.adapter.BasicDataAdapter;
import com.calmebex.market.merchant.function.home.adapter.VendorAdapter;
import com.calmebex.market.merchant.function.home.callback.OnReloadListener;
import com.calmebex.market.merchant.function.home.view.SmartDragGridView;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Backs the two draggable home grids, keeps per-item setting lists parallel to them by index, and
 * sends visibility and sort changes through MoumouFacade.getInstance().
 */
public class HomeFragmentModel implements IHomeFragmentModel {
    private Activity activity;
    /**
     * Called back with onReload after each delete, once the grid has been redrawn.
     */
    private OnReloadListener iHomePagePresenter;


    /**
     * These are the lists the grids show; each adapter holds the same instance, so they are
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<StoreBiInfoBean> mStoreBiInfoBeanList = new ArrayList<>();
    private ArrayList<StoreModelInfoBean> mStoreModelInfoBeanList = new ArrayList<>();

    private BasicDataAdapter mSmartBasicDataAdapter;
    private VendorAdapter mVendorManagementAdapter;

    public HomeFragmentModel(Activity activity, OnReloadListener iHomePagePresenter) {
        this.activity = activity;
        this.iHomePagePresenter = iHomePagePresenter;
    }

    /**
     * Setting lists kept parallel to the grid lists by index; the basic one is rebuilt on every
     * notifyBasicDate, the vendor one only by notifyVendorSettingDate.
     */
    ArrayList<StoreBiSetingInfoBean> storeBiSetingInfoBeenList = new ArrayList<>();
    ArrayList<StoreModelSettingBean> storeModelSetingInfoBeenList = new ArrayList<>();

    @Override
    public void notifyBasicSettingDate() {
        // Rebuilds from the stored grid list, which includes the trailing bean added by
        // notifyBasicDate, so it gives one entry more than initBasicDateSettingList gives for the
        // same data; every entry starts visible (1).
        storeBiSetingInfoBeenList.clear();
        StoreBiSetingInfoBean infoBean;
        for (StoreBiInfoBean storeBiInfo : mStoreBiInfoBeanList) {
            infoBean = new StoreBiSetingInfoBean();
            infoBean.setName(storeBiInfo.getName());
            infoBean.setCode(storeBiInfo.getCode());
            infoBean.setIsVisible(1);
            storeBiSetingInfoBeenList.add(infoBean);
        }
    }

    @Override
    public void notifyVendorSettingDate() {
        // This is the only code here that fills storeModelSetingInfoBeenList, so it must run
        // before deleteVendorDateAtPosition reads from it.
        storeModelSetingInfoBeenList.clear();
        StoreModelSettingBean infoBean;
        for (StoreModelInfoBean storeModelInfoBean : mStoreModelInfoBeanList) {
            infoBean = new StoreModelSettingBean();
            infoBean.setName(storeModelInfoBean.getName());
            infoBean.setCode(storeModelInfoBean.getCode());
            infoBean.setIsVisible(1);
            storeModelSetingInfoBeenList.add(infoBean);
        }
    }

    @Override
    public void notifyBasicDate(SmartDragGridView smartGridView, ArrayList<StoreBiInfoBean> mStoreBiInfoBeanList) {
        this.mStoreBiInfoBeanList.clear();
        this.mStoreBiInfoBeanList.addAll(mStoreBiInfoBeanList);
        // Adds one bean with no fields set after the real items, so 3 items from the server give 4
        // grid entries.
        this.mStoreBiInfoBeanList.add(new StoreBiInfoBean());
        // The adapter is made once and bound to the first grid view passed in; later calls only
        // refresh it, since it already holds this list instance.
        if (mSmartBasicDataAdapter == null) {
            mSmartBasicDataAdapter = new BasicDataAdapter(
                    activity, HomeFragmentModel.this, this.mStoreBiInfoBeanList);
            smartGridView.setAdapter(mSmartBasicDataAdapter);
        }
        if (mSmartBasicDataAdapter != null) {
            mSmartBasicDataAdapter.notifyDataSetChanged();
        }
        //初始化表格数据设置列表
        initBasicDateSettingList(mStoreBiInfoBeanList);
    }

    @Override
    public void notifyVendorDate(SmartDragGridView smartGridView, ArrayList<StoreModelInfoBean> mStoreModelInfoBeanList) {
        this.mStoreModelInfoBeanList.clear();
        this.mStoreModelInfoBeanList.addAll(mStoreModelInfoBeanList);
        // Same trailing extra bean as in the basic grid, so the vendor grid also has size + 1
        // entries.
        this.mStoreModelInfoBeanList.add(new StoreModelInfoBean());
        if (mVendorManagementAdapter == null) {
            mVendorManagementAdapter = new VendorAdapter(
                    activity, HomeFragmentModel.this, this.mStoreModelInfoBeanList);
            smartGridView.setAdapter(mVendorManagementAdapter);
        }
        if (mVendorManagementAdapter != null) {
            mVendorManagementAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestFromCache(final OnLoadDateListener listener) {
        // Differs from requestFromServer only in passing true to RequestData and in dropping
        // failed responses without telling the listener.
        MoumouFacade.getInstance().submitRequest(new RequestData(true), new ResponseListener() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    HomePageBean homePageBean = (HomePageBean) responseData.getBody();
                    StoreInfoBean storeInfo = homePageBean.getStore();
                    StoreBiInfo storeBeanInfo = homePageBean.getBi();
                    StoreDsrInfo storeDsrInfo = homePageBean.getDsr();
                    StoreModelInfo storeDeskInfo = homePageBean.getManage();
                    // Keys are the simple class names of the values, so the listener looks each
                    // one up by that name and casts it back to that type.
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("StoreInfoBean", storeInfo);
                    datas.put("StoreBiInfo", storeBeanInfo);
                    datas.put("StoreDsrInfo", storeDsrInfo);
                    datas.put("StoreModelInfo", storeDeskInfo);
                    listener.onLoadCacheComplete(datas);
                }
            }
        });
    }

    @Override
    public void requestFromServer(final OnLoadDateListener listener) {
        MoumouFacade.getInstance().submitRequest(new RequestData(), new ResponseListener() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    HomePageBean homePageBean = (HomePageBean) responseData.getBody();
                    StoreInfoBean storeInfo = homePageBean.getStore();
                    StoreBiInfo storeBeanInfo = homePageBean.getBi();
                    StoreDsrInfo storeDsrInfo = homePageBean.getDsr();
                    StoreModelInfo storeDeskInfo = homePageBean.getManage();
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("StoreInfoBean", storeInfo);
                    datas.put("StoreBiInfo", storeBeanInfo);
                    datas.put("StoreDsrInfo", storeDsrInfo);
                    datas.put("StoreModelInfo", storeDeskInfo);
                    listener.onLoadServerComplete(datas);
                } else {
                    // Only the server path reports failures to the listener.
                    listener.onFailure(responseData);
                }
            }
        });
    }

    @Override
    public void deleteBasicDateAtPosition(final int position) {
        // The grid item is removed and redrawn, and the presenter reloads, before the save request
        // is sent.
        mStoreBiInfoBeanList.remove(position);
        mSmartBasicDataAdapter.notifyDataSetChanged();
        iHomePagePresenter.onReload();
        // Removed together with the grid item, so both lists stay aligned by index.
        StoreBiSetingInfoBean infoBean = storeBiSetingInfoBeenList.remove(position);
        // The removed entry is flagged hidden (0) and becomes the only item of storeBiRequestList,
        // so deleting position 2 sends just the bean for the third item.
        if (null != infoBean) {
            infoBean.setIsVisible(0);
            addStoreBiSettingBean(infoBean);
        }
        SaveStoreBiSetingInfoRequestData storeBiSetingRequestData =
                new SaveStoreBiSetingInfoRequestData(storeBiRequestList);
        // A failed save shows a toast but leaves the local removal in place.
        MoumouFacade.getInstance().saveStoreBiSettingInfo(
                storeBiSetingRequestData, new ResponseListener() {
            @Override
            public void execute(ResponseData responseData) {
                if (!responseData.isOperationSuccessful()) {
                    ToastUtils.showResponseError(responseData);
                }
            }
        });
    }

    @Override
    public void deleteVendorDateAtPosition(final int position) {
        mStoreModelInfoBeanList.remove(position);
        mVendorManagementAdapter.notifyDataSetChanged();
        iHomePagePresenter.onReload();

        // The setting entry is only read here; it is removed in the callback once the server
        // accepts the change, so on failure it stays at its index.
        StoreModelSettingBean requestBean = storeModelSetingInfoBeenList.get(position);
        if (null != requestBean) {
            requestBean.setIsVisible(0);
            addStoreModelSettingBean(requestBean);
        }
        SaveStoreModelSettingRequestData storeModelSettingRequestData =
                new SaveStoreModelSettingRequestData(storeModelRequestList);
        MoumouFacade.getInstance().saveStoreModelSetting(
                storeModelSettingRequestData, new ResponseListener() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // Uses the position captured at call time, so it removes whatever entry sits
                    // at that index when the response arrives.
                    storeModelSetingInfoBeenList.remove(position);
                } else {
                    ToastUtils.showResponseError(responseData);
                }
            }
        });
    }

    @Override
    public void onBasicDateExchange(int position1, int position2) {
        // The two positions are only bounds-checked; the request carries the whole current list
        // order, not the single swap.
        if (position1 < mStoreBiInfoBeanList.size()
                && position2 < mStoreBiInfoBeanList.size()
                && position1 >= 0 && position2 >= 0) {
            StringBuilder codes = new StringBuilder();
            for (StoreBiInfoBean info : mStoreBiInfoBeanList) {
                // Entries whose code is null are left out of the order string.
                if (info.getCode() != null) {
                    codes.append(info.getCode()).append(",");
                }
            }
            SaveStoreBiSortRequestData storeBiSortRequestData =
                    new SaveStoreBiSortRequestData(codes.substring(0, codes.length() - 1));
            MoumouFacade.getInstance().saveStoreBiSort(storeBiSortRequestData,
                    new ResponseListener() {
                        @Override
                        public void execute(ResponseData responseData) {
                            if (!responseData.isOperationSuccessful()) {
                                ToastUtils.showResponseError(responseData);
                            }
                        }
                    });
        }
    }

    @Override
    public void onVendorDateExchange(int position1, int position2) {
        if (position1 < mStoreModelInfoBeanList.size()
                && position2 < mStoreModelInfoBeanList.size() && position1 >= 0
                && position2 >= 0) {
            // Builds the same comma-joined order as onBasicDateExchange, from the vendor grid
            // list.
            StringBuilder codes = new StringBuilder();
            for (StoreModelInfoBean info : mStoreModelInfoBeanList) {
                if (info.getCode() != null) {
                    codes.append(info.getCode()).append(",");
                }
            }
            SaveStoreModelSortRequestData storeModelSortRequestData =
                    new SaveStoreModelSortRequestData(codes.substring(0, codes.length() - 1));
            MoumouFacade.getInstance().saveStoreModelSort(storeModelSortRequestData,
                    new ResponseListener() {
                        @Override
                        public void execute(ResponseData responseData) {
                            if (!responseData.isOperationSuccessful()) {
                                ToastUtils.showResponseError(responseData);
                            }
                        }
                    }
            );
        }
    }


    @Override
    public void startVendorManagementAtPosition(int position) {
        // The position indexes the grid list, trailing bean included; the page opens with that
        // bean's name, url and code.
        StoreModelInfoBean bean = mStoreModelInfoBeanList.get(position);
        if (null != bean) {
            DeskToH5Activity.openWithCode(activity, bean.getName(), bean.getUrl(), bean.getCode());
        }
    }

    /**
     * Each add method clears its list first, so afterwards the list holds exactly the one bean
     * just added and a save sends only that item.
     */
    private ArrayList<StoreBiSetingInfoBean> storeBiRequestList = new ArrayList<>();
    private ArrayList<StoreModelSettingBean> storeModelRequestList = new ArrayList<>();

    private void addStoreBiSettingBean(StoreBiSetingInfoBean infoBean) {
        storeBiRequestList.clear();
        storeBiRequestList.add(infoBean);
    }

    private void addStoreModelSettingBean(StoreModelSettingBean deskInfoBean) {
        storeModelRequestList.clear();
        storeModelRequestList.add(deskInfoBean);
    }

    /**
     * 创建表格数据设置列表
     */
    private void initBasicDateSettingList(ArrayList<StoreBiInfoBean> infoBeanList) {
        // Built from the caller's list, which lacks the trailing bean appended to the grid list,
        // so grid index i and setting index i refer to the same item for every real entry.
        StoreBiSetingInfoBean infoBean;
        storeBiSetingInfoBeenList.clear();
        for (StoreBiInfoBean storeBiInfo : infoBeanList) {
            infoBean = new StoreBiSetingInfoBean();
            infoBean.setName(storeBiInfo.getName());
            infoBean.setCode(storeBiInfo.getCode());
            infoBean.setIsVisible(1);
            storeBiSetingInfoBeenList.add(infoBean);
        }
    }

    /**
     * 表格数据回调监听数据
     *
     */
    public interface OnLoadDateListener {
        /**
         * Receives the map built from a successful cached response, with the same four keys as the
         * server result.
         */
        void onLoadCacheComplete(Map<String, Object> datas);

        void onLoadServerComplete(Map<String, Object> datas);

        /**
         * Called only by requestFromServer, when the response is not successful.
         */
        void onFailure(ResponseData responseData);

        void onDeleteItem();
    }
}
