/*
 * Test menu with two entries, sending the mail log and opening an about page, each launching its
 * own activity with a matching title.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.adapter.MenuAdapter;
import com.calmebex.market.merchant.function.center.model.MenuModel;
import com.draralia.module.common.navigator.BackButtonActivity;

import java.util.ArrayList;

/**
 * 各种测试以及关于
 */
public class PushTestActivity extends BackButtonActivity implements AdapterView.OnItemClickListener {
    private ListView menuList;

    /**
     * Positions here match the cases in onItemClick: 0 opens EmailActivity and 1 opens
     * AboutSecondPageActivity, so reordering entries means changing the switch too.
     */
    private ArrayList<MenuModel> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_fragment_layout);
        initTitleBar();
        // initMenuItems must run before initMenu, which builds the adapter from menuItems.
        initMenuItems();
        initMenu();
    }

    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuModel(Color.parseColor("#56C77E"), R.drawable.icon_workbench_b,
                "发送邮件日志", false, true, ""));
        menuItems.add(new MenuModel(Color.parseColor("#56C77E"), R.drawable.icon_my_b, "关于", false, true, ""));
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        navButton.setText(null);
        navButton.setOnClickListener(new PushTestFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("推送测试");
    }

    private void initMenu() {
        // The list is looked up inside getResizeLayout() rather than through the activity's own
        // findViewById.
        menuList = (ListView) getResizeLayout().findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuAdapter(this, menuItems, R.layout.center_menu_list_item));
        menuList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if ((MenuModel) menuItems.get(position) == null) {
            return;
        }
        switch (position) {
            case 0:
                // The second argument becomes EmailActivity's navigation title.
                EmailActivity.start(PushTestActivity.this, "发送邮件日志");
                break;
            case 1:
                AboutSecondPageActivity.start(PushTestActivity.this, "关于");
                break;
            default:
        }
    }
}
