/*
 * Lists the message notification categories and opens a detail screen for the one tapped. onCreate
 * builds the list and adapter over an initially empty settings list, then shows a loading dialog
 * and requests the data through MoumouFacade with MessageSettingsResponseHandler. A tap passes
 * that row's code to MessageNotifySettingDetailActivity.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsBean;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.adapter.MessageSettingsAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.request.RequestData;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

/**
 * 消息通知设置列表Activity
 */
public class MessageNotifySettingActivity extends BackButtonActivity implements
        AdapterView.OnItemClickListener {
    private ListView menuList;

    MessageSettingsAdapter adapter;

    /**
     * Backing list shared by reference with the adapter and read by onItemClick, so rows and
     * entries must stay in the same order.
     */
    ArrayList<MessageSettingsBean> settings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_notify_setting);
        initTitleBar();
        // initList runs first so the adapter and list are in place whenever the response arrives.
        initList();
        requestSettings();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        navButton.setText(null);
        navButton.setOnClickListener(new MessageNotifySettingFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("消息通知设置");
    }

    private void requestSettings() {
        LoadingDialog.show(this);
        // The request carries an empty RequestData; the result goes to
        // MessageSettingsResponseHandler, which holds this activity.
        MoumouFacade.getInstance()
                .requestGroupInfo(new RequestData(), new MessageSettingsResponseHandler(this));
    }

    private void initList() {
        menuList = (ListView) findViewById(R.id.menu_list);
        adapter = new MessageSettingsAdapter(this, settings,
                R.layout.center_msg_notify_set_menu_list_item);
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,  View view, int position,
            long id) {
        Intent intent = new Intent(this,
                MessageNotifySettingDetailActivity.class);
        // This list has no header view, so position indexes settings directly; the detail screen
        // reads the value back from the extra named code.
        intent.putExtra("code", settings.get(position).getCode());
        startActivity(intent);
    }

}
