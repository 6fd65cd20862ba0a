package com.calmebex.market.merchant.function.center.adapter;

import com.calmebex.market.merchant.function.center.view.SwitchButton;

/**
 * Passes one row's switch change on to the adapter's listener with the row position.
 */
class MessageSettingSwitchListener implements SwitchButton.OnSwitchChangedListener {
    final MessageSettingItemAdapter adapter;
    final int position;

    MessageSettingSwitchListener(MessageSettingItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onChanged(boolean isOn) {
        adapter.listener.onSwitchChanged(position, isOn);
    }
}
