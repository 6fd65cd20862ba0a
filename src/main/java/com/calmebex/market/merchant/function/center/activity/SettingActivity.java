/*
 * Settings screen with three menu rows and a log-out button. Rows open, by position, the
 * notification settings list, the chat settings screen, or a web page at the about URL. The exit
 * button asks for confirmation in a dialog whose listeners hold this activity, and logout shows a
 * loading dialog and calls MoumouFacade with SettingLoginResponseHandler.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talnelor.moumou.service.ApiUrls;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.adapter.MenuAdapter;
import com.calmebex.market.merchant.function.center.model.MenuModel;
import com.calmebex.market.merchant.function.chatroom.activity.ChatSetingActivity;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

/**
 * 设置Activity
 */
public class SettingActivity extends BackButtonActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    ListView menuList;

    private ArrayList<MenuModel> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        initTitleBar();
        initMenuItems();
        initViews();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        navButton.setText(null);
        navButton.setOnClickListener(new SettingFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("设置");
    }

    private void initMenuItems() {
        menuItems = new ArrayList<>();

        // Order matters: onItemClick maps positions 0, 1 and 2 to these three rows. The two
        // booleans and the trailing string are passed to MenuAdapter as given.
        menuItems.add(new MenuModel(Color.parseColor("#D6005B"), R.drawable.icon_xiaoxi, "消息通知设置",
                true, true, ""));
        menuItems.add(new MenuModel(Color.parseColor("#FE6F49"), R.drawable.icon_kefu, "客服聊天设置",
                false, false, ""));
        menuItems.add(new MenuModel(Color.parseColor("#64C58D"), R.drawable.icon_about, "关于", true,
                false,
                "V1.0.2"));
    }

    private void initViews() {
        menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuAdapter(this, menuItems, R.layout.center_menu_list_item));
        menuList.setOnItemClickListener(this);

        // setupTouch needs menuList already assigned, so it follows the lookup above.
        setupTouch();

        exitButton = (Button) findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
    }

    private void setupTouch() {
        // The touch listener holds this activity and sees touches on the whole list before item
        // clicks are dispatched.
        menuList.setOnTouchListener(new SettingTouchListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Row 2 opens the about URL in MerWebViewActivity instead of an activity of this package.
        switch (position) {
            case 0:
                openActivity(MessageNotifySettingActivity.class);
                break;
            case 1:
                openActivity(ChatSetingActivity.class);
                break;
            case 2:
                MerWebViewActivity.openUrl(SettingActivity.this, ApiUrls.getAboutUrl());
                break;
            default:
        }
    }

    Handler handler = new SettingPushHandler(this);

    int delayMillis = 3000;

    private Button exitButton;

    @Override
    public void onClick(View v) {
        // Identity check: exitButton is the only view this class registers with this listener, and
        // any other view is ignored.
        if (v == exitButton) {
            showLogoutDialog();
        }
    }

    boolean loggingOut = false;

    private void showLogoutDialog() {
        // A new dialog is built on each click; SettingLogoutDialogListener and
        // SettingCancelDialogListener receive this activity to act on.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // 设置对话框标题和内容
        alertDialogBuilder.setTitle("退出当前账号").setMessage("安全退出当前账号？");

        alertDialogBuilder.setPositiveButton("确定", new SettingLogoutDialogListener(this));

        alertDialogBuilder.setNegativeButton("取消", new SettingCancelDialogListener(this));

        // 创建对话框
        AlertDialog alertDialog = alertDialogBuilder.create();

        // 显示对话框
        alertDialog.show();
    }

    /**
     * 退出当前账号
     */
    final void logout() {
        // The loading dialog is shown before the request starts; SettingLoginResponseHandler
        // receives the result and holds this activity.
        LoadingDialog.show(SettingActivity.this);
        MoumouFacade.getInstance().logout(new SettingLoginResponseHandler(this));
    }

}
