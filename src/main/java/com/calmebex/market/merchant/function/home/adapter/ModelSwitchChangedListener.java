/*
 * Applies a model switch flip at a fixed position. It moves visibleCount by one, sets the model's
 * isVisible to 1 or 0, makes that model the only pending selection and then has the adapter try to
 * save.
 */
package com.calmebex.market.merchant.function.home.adapter;

import com.talnelor.moumou.datamodel.http.bean.StoreModelSettingBean;
import com.calmebex.market.merchant.function.center.view.SwitchButton;

class ModelSwitchChangedListener implements SwitchButton.OnSwitchChangedListener {
    final ModelSettingAdapter adapter;
    final int position;

    ModelSwitchChangedListener(ModelSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(boolean open) {
        if (open) {
            this.adapter.visibleCount += 1;
            this.adapter.models.get(position).setIsVisible(1);
            adapter.replaceSelection(adapter.models.get(position));
        } else {
            adapter.visibleCount -= 1;
            // The selection holds the same model object, so setting isVisible after adding it
            // still reaches the request that saveSelection builds.
            adapter.replaceSelection(adapter.models.get(position));
            this.adapter.models.get(position).setIsVisible(0);
        }
        adapter.saveSelection();
    }
}
