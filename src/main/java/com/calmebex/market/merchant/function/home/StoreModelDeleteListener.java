package com.calmebex.market.merchant.function.home;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.talnelor.moumou.datamodel.http.request.SaveStoreModelSettingRequestData;
import com.calmebex.market.merchant.adapter.VendorAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;

/**
 * Handles removing a vendor tile. The tile is dropped from the list and grid first, then its model
 * setting leaves the settings list with it, is hidden and saved.
 */
class StoreModelDeleteListener implements VendorAdapter.OnItemRemoveListener {
    final HomeController owner;
    final HomeViews holder;

    StoreModelDeleteListener(HomeController owner, HomeViews holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onItemRemove(int position) {
        owner.host.getModelInfos().remove(position);
        holder.getVendorGrid().setDeleteIconGone();
        holder.getVendorGrid().setListLength(owner.host.getModelInfos().size());
        owner.host.getModelAdapter().notifyDataSetChanged();
        // Position indexes both the vendor list and the model settings list, so the two lists must
        // stay in the same order.
        StoreModelSettingBean setting = owner.host.getModelSettings().remove(position);
        setting.setIsVisible(0);
        owner.setModelSettingInfo(setting);
        MoumouFacade.getInstance().saveStoreModelSetting(new SaveStoreModelSettingRequestData(owner.modelSettingList), new ModelDeleteResponseListener());
    }
}
