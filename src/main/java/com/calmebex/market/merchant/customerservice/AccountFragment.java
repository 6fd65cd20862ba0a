/*
 * Shows the account screen. It sets the title and a light navigation-bar colour, builds a one-row
 * menu and binds it to a ListView. A tapped row opens an activity chosen by its position.
 * initViews must call cancelTasks before initMenuList, because the adapter is built from the
 * menuItems list that cancelTasks creates.
 */
package com.calmebex.market.merchant.customerservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.activity.SettingActivity;
import com.calmebex.market.merchant.function.center.adapter.MenuAdapter;
import com.calmebex.market.merchant.function.center.model.MenuModel;

import java.util.ArrayList;

public class AccountFragment extends MerchantBaseFragment implements ListView.OnItemClickListener {
	private ArrayList<MenuModel> menuItems;
	private ListView menuList;

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The layout must be added first, because initMenuList looks up R.id.menu_list through
		// getRootLayout.
		addLayout(R.layout.center_fragment_layout);

		initTitle();
		cancelTasks();

		initMenuList();
	}

	private void cancelTasks() {
		menuItems = new ArrayList<>();
		// This settings row is index 0, and onItemClick relies on that index. Adding rows before
		// it would shift which activity each tap opens.
		menuItems.add(new MenuModel(Color.parseColor("#56C77E"), R.drawable.icon_shezhi, "设置", false, true, ""));
	}

	private void initTitle() {
		setTitle("我的账户");
		getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
	}

	private void initMenuList() {
		menuList = (ListView) getRootLayout().findViewById(R.id.menu_list);
		menuList.setAdapter(new MenuAdapter(getContext(), menuItems, R.layout.center_menu_list_item));
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Class<SettingActivity> clazz = null;

		// Only position 0 maps to an activity. Any other position leaves clazz null, so the tap
		// does nothing.
		switch (position) {
			case 0:
				clazz = SettingActivity.class;
				break;
		}

		if (clazz != null) {
			Intent intent = new Intent(getContext(), clazz);
			startActivity(intent);
		}
	}
}
