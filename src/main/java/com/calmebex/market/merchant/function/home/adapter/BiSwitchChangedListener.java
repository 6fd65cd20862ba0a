/*
 * Applies a BI switch flip at a fixed position. It sets the bean's isVisible to 1 or 0, makes that
 * bean the adapter's only pending selection, moves visibleCount by one and then asks the adapter
 * to save.
 */
package com.calmebex.market.merchant.function.home.adapter;

import com.talnelor.moumou.datamodel.http.bean.StoreBiSetingInfoBean;
import com.calmebex.market.merchant.function.center.view.SwitchButton;

class BiSwitchChangedListener implements SwitchButton.OnSwitchChangedListener {
    final BiSettingAdapter adapter;
    final int position;

    BiSwitchChangedListener(BiSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(boolean open) {
        if (open) {
            this.adapter.beans.get(this.position).setIsVisible(1);
            adapter.replaceSelection(adapter.beans.get(position));
            this.adapter.visibleCount += 1;
        } else {
            this.adapter.beans.get(position).setIsVisible(0);
            adapter.replaceSelection(adapter.beans.get(position));
            this.adapter.visibleCount -= 1;
        }
        // Runs after the count changes, so the save check sees the new count. For example, turning
        // on a 14th item takes the count from 13 to 14 and still saves.
        adapter.saveSelection();
    }
}
