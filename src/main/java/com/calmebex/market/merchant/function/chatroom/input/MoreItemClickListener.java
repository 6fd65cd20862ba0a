/*
 * Handles taps on the two-item grid built by initMoreItems. Position 1 is roaming sync and goes to
 * moreListener, position 0 opens the photo popup, and any other position shows a
 * feature-in-development toast.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.FNMerchant.R;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.support.ConnectionChecker;

class MoreItemClickListener implements AdapterView.OnItemClickListener {

    final InputMoreFragment panel;

    MoreItemClickListener(InputMoreFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            if (panel.moreListener != null) {
                panel.moreListener.onRoamingSelected();
            }
        } else {
            // An offline server status and a missing network connection each show a toast but do
            // not stop the switch below, so the popup still opens.
            boolean offline = MoumouStatus.getInstance().queryServerStatus() == MoumouStatus.Status.Offline;
            if (offline) {
                ToastUtils.showToast(panel.getString(R.string.offline_to_send_message));
            }

            boolean disconnected = !ConnectionChecker.isConnected(panel.getActivity());
            if (disconnected) {
                ToastUtils.showToast(panel.getString(R.string.disconnect_to_send_message));
            }

            switch (position) {
                case 0:
                    // Starts the storage check and image scan before showing the popup; the strip
                    // fills in later, when ScanResultHandler runs.
                    panel.checkStoragePermission();
                    panel.popupWindow.showAtLocation(panel.rootView, Gravity.BOTTOM, 0, 0);
                    break;

                default:
                    ToastUtils.showToast(panel.getString(R.string.function_developing));
                    break;
            }
        }
    }
}
