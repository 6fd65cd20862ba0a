/*
 * Checks each touch on a BI switch against the adapter's visibility limits before the switch
 * itself may handle it.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;

class BiSwitchTouchListener implements View.OnTouchListener {
    final BiSettingAdapter adapter;
    final SwitchButton switchButton;

    BiSwitchTouchListener(BiSettingAdapter adapter, SwitchButton switchButton) {
        this.adapter = adapter;
        this.switchButton = switchButton;
    }

    // consumes the touch when toggling would leave none or more than fourteen items visible
    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the dialog, but every event of the gesture is consumed, so the
        // switch never gets the events that would flip it.
        if ((this.adapter.visibleCount == 1) && (this.switchButton.isOpen())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Built on the adapter's stored context and not cancelable; its confirm handler
                // does nothing, so the switch stays on.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.adapter.context2).setMessage(this.adapter.context2.getString(R.string.at_least_one)).setPositiveButton(this.adapter.context2.getString(R.string.confirm), new BiAtLeastOneDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
            }
            return true;
        } else if ((this.adapter.visibleCount == 14) && (!this.switchButton.isOpen())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.adapter.context2).setMessage(this.adapter.context2.getString(R.string.at_most_fourteen)).setPositiveButton(this.adapter.context2.getString(R.string.confirm), new BiAtMostFourteenDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
            }
            return true;
        }
        // Returning false lets the switch handle the touch; if it flips, the change listener
        // updates the count.
        return false;
    }
}
