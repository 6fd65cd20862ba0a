/*
 * Shows the notification switches for one category, identified by the code extra, and saves each
 * toggle as it happens. onCreate sends a detail request with that code. initHeader and initList
 * are package-visible and are not called within this class; they build a header from
 * settingsBean's icon, name and description and an adapter over items. A switch change updates the
 * matching item in memory, then sends a save request holding only that item.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingItemInfo;
import com.talnelor.moumou.datamodel.http.bean.MessageSettingsByCodeBean;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveMessageSettingsRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.adapter.MessageSettingItemAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.ArrayList;

/**
 * 设置明细Activity
 */
public class MessageNotifySettingDetailActivity extends BackButtonActivity
        implements MessageSettingItemAdapter.OnSwitchChangedListener {
    private ListView menuList;

    MessageSettingItemAdapter adapter;

    MessageSettingsByCodeBean settingsBean;

    private String code;

    private View headerView;

    /**
     * Passed to the adapter as its starting value; no method of this class changes it from -1.
     */
    int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify_setting_detail);
        code = getIntent().getStringExtra("code");
        initTitleBar();
        requestSettings();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        navButton.setText(null);
        navButton.setOnClickListener(new MessageNotifySettingDetailFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("设置");
    }

    private void requestSettings() {
        LoadingDialog.show(this);
        MoumouFacade.getInstance().fetchMessageCenterDetail(
                new MessageCenterRequestData(code),
                new MessageSettingsByCodeResponseHandler(this));
    }

    /**
     * Needs settingsBean set first, since it reads the icon URL, name and description from it; the
     * built view is kept in headerView for initList.
     */
    final void initHeader() {
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.message_notify_setting_detail_list_head, null);
        SmartImageView icon = (SmartImageView) headerView.findViewById(R.id.item_icon);
        icon.loadImage(settingsBean.getIconImageUrl());
        TextView titleTv = (TextView) headerView.findViewById(R.id.msg_notify_set_title_tv);
        titleTv.setText(settingsBean.getName());
        TextView detailTv = (TextView) headerView.findViewById(R.id.msg_notify_detail);
        detailTv.setText(settingsBean.getDescription());

    }

    ArrayList<MessageSettingItemInfo> items = new ArrayList<>();

    /**
     * Adds headerView, so initHeader must run first. The header is added before setAdapter, which
     * older ListView versions require.
     */
    final void initList() {
        menuList = (ListView) findViewById(R.id.menu_list);
        menuList.addHeaderView(headerView);
        adapter = new MessageSettingItemAdapter(this, currentPosition, items,
                R.layout.message_notify_setting_detail_list_item);
        adapter.setOnSwitchChangedListener(this);
        menuList.setAdapter(adapter);
    }

    @Override
    public void onSwitchChanged(int position, boolean isOpen) {
        Log.d("notifysetting", "position::" + position + ",isopen::" + isOpen);
        // The value is stored as the string "1" or "0". The in-memory item changes before the save
        // request goes out, and position and isOpen are handed on to the response handler.
        items.get(position).setValue(isOpen ? "1" : "0");
        saveSetting(position, isOpen);
    }

    /**
     * 保存设置
     */
    private void saveSetting(int position, boolean isOpen) {
        // This local list shadows the field and holds just the changed item, so the request
        // carries one setting rather than the whole list.
        ArrayList<MessageSettingItemInfo> items = new ArrayList<>();
        items.add(this.items.get(position));
        LoadingDialog.show(this);
        // The category code comes from settingsBean, not from the code field read from the intent.
        MoumouFacade.getInstance().saveMessageSettings(
                new SaveMessageSettingsRequestData(settingsBean.getCode(), items),
                new MessageSettingItemResponseHandler(this, position, isOpen));
    }
}
