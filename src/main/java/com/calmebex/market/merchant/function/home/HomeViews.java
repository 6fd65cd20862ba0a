/*
 * Looks up and configures the home screen's widgets from an inflated layout and exposes them
 * through getters. bindViews sets up the pull-to-refresh frame and schedules its first automatic
 * refresh, loads a default head icon, configures the vendor and data-management drag grids, and
 * builds their adapters from the fragment's lists, handing each adapter back to the fragment so
 * the listeners can find it.
 */
package com.calmebex.market.merchant.function.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.adapter.BasicDataAdapter;
import com.calmebex.market.merchant.adapter.VendorAdapter;
import com.calmebex.market.merchant.customerservice.HomeFragment;
import com.calmebex.market.merchant.function.home.view.DragGridView;
import com.calmebex.market.merchant.function.home.view.HomePtrFrameLayout;
import com.calmebex.market.merchant.function.home.view.MyScrollView;
import com.calmebex.market.merchant.function.login.view.CircleImageView;

public class HomeViews {

    private HomeFragment host;

    private DragGridView vendorGrid, basicDataGrid;
    HomePtrFrameLayout refreshFrame;
    private MyScrollView scrollView;
    private LinearLayout dsrLayout, noResponseLayout, homeDataLayout;
    private CircleImageView headIcon;
    private TextView storeNameView;
    private VendorAdapter vendorAdapter;
    private BasicDataAdapter basicDataAdapter;
    private RelativeLayout titleLayout;

    /**
     * Created with the object, so bindViews posts this same task instance.
     */
    private Runnable refreshTask = new HeaderRefreshTask(this);

    public HomeViews(HomeFragment fragment) {
        this.host = fragment;
    }

    /**
     * Must be called before the getters are used; HomeController.bindHomeViews relies on the
     * widgets and adapters set up here.
     */
    public void bindViews(View view) {

        titleLayout = (RelativeLayout) view.findViewById(R.id.home_title);

        noResponseLayout = (LinearLayout) view.findViewById(R.id.no_response_or_msg);
        homeDataLayout = (LinearLayout) view.findViewById(R.id.home_data_layout);

        refreshFrame = (HomePtrFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        refreshFrame.setLastUpdateTimeRelateObject(this);
        refreshFrame.setPullToRefresh(false);
        refreshFrame.setResistance(1.7f);
        refreshFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshFrame.setDurationToClose(200);
        refreshFrame.setDurationToCloseHeader(1000);
        refreshFrame.setPullToRefresh(false);
        refreshFrame.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay runs the automatic refresh from the view's message queue after
        // bindViews returns, not during setup.
        refreshFrame.postDelayed(refreshTask, 100);

        scrollView = (MyScrollView) view.findViewById(R.id.home_fragment_scrollview);

        dsrLayout = (LinearLayout) view.findViewById(R.id.dsr_layout);
        headIcon = (CircleImageView) view.findViewById(R.id.head_icon_image_view);
        headIcon.loadImageWithDefault(null, R.drawable.head_default_icon);
        storeNameView = (TextView) view.findViewById(R.id.store_name);

        // 2.设备管理~Adapter
        vendorGrid = (DragGridView) view.findViewById(R.id.vendor_management_grid);
        // Applied to both grids, whose last tile is the + entry that the touch listeners turn into
        // a settings screen.
        vendorGrid.setLastCanChange(false);
        // 3.数据管理
        basicDataGrid = (DragGridView) view.findViewById(R.id.basic_data_management_grid);
        basicDataGrid.setLastCanChange(false);
        basicDataGrid.setNeedSplitLine(true);

        // Each adapter is also registered with the fragment, which is where the drag and delete
        // listeners look it up to call notifyDataSetChanged.
        vendorAdapter = new VendorAdapter(host.getContext(), host.getModelInfos(), R.layout.vendor_management_item);
        vendorGrid.setAdapter(vendorAdapter);
        host.setModelAdapter(vendorAdapter);
        basicDataAdapter = new BasicDataAdapter(host.getContext(), host.getBiInfos(), R.layout.basic_data_management_item);
        basicDataGrid.setAdapter(basicDataAdapter);
        host.setBiAdapter(basicDataAdapter);
    }


    public DragGridView getVendorGrid() {
        return vendorGrid;
    }

    public DragGridView getBasicDataGrid() {
        return basicDataGrid;
    }

    public HomePtrFrameLayout getRefreshFrame() {
        return refreshFrame;
    }

    public MyScrollView getScrollView() {
        return scrollView;
    }

    public LinearLayout getDsrLayout() {
        return dsrLayout;
    }

    public CircleImageView getHeadIcon() {
        return headIcon;
    }

    public TextView getStoreNameView() {
        return storeNameView;
    }


}
