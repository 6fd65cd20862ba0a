/*
 * Stops a model switch from being turned off while it is the only visible one, and leaves all
 * other touches to the switch.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;

class ModelSwitchTouchListener implements View.OnTouchListener {
    final ModelSettingAdapter adapter;
    final SwitchButton switchButton;

    ModelSwitchTouchListener(ModelSettingAdapter adapter, SwitchButton switchButton) {
        this.adapter = adapter;
        this.switchButton = switchButton;
    }

    // consumes the touch when switching off the last visible item
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event of the gesture is consumed so the switch cannot flip, but only ACTION_DOWN
        // opens the non-cancelable dialog, so each press shows it once.
        if ((this.adapter.visibleCount == 1) && (this.switchButton.isOpen())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.adapter.mContext).setMessage(this.adapter.mContext.getString(R.string.vendor_at_least_one)).setPositiveButton(this.adapter.mContext.getString(R.string.confirm), new ModelAtLeastOneDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
            }
            return true;
        }
        // In every other case the switch handles the touch itself, and its change listener runs if
        // it flips.
        return false;
    }
}
