/*
 * Opens the data-settings screen when the last tile of the data-management grid is tapped. Only
 * ACTION_UP is examined, and false is always returned so the grid still handles the event itself.
 */
package com.calmebex.market.merchant.function.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.merchant.function.home.activity.BasicDataSetting;

class BasicDataTouchListener implements View.OnTouchListener {

    final HomeController homeController;
    final HomeViews homeViews;

    BasicDataTouchListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        long downTime = ev.getDownTime();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int downPosition = homeViews.getBasicDataGrid().pointToPosition((int) ev.getX(), (int) ev.getY());
                // All must hold: no delete icons shown, the touch is on a tile, that tile is the
                // last one, no drag in progress, and the press lasted at most 400 ms; the vendor
                // grid's delete icons are then hidden and the screen starts with request code 1.
                if (!homeViews.getBasicDataGrid().isDeleteIconShown()
                        && downPosition != AdapterView.INVALID_POSITION
                        && downPosition == homeController.host.getBiInfos().size() - 1
                        && !homeViews.getBasicDataGrid().isDragging()
                        && ev.getEventTime() - downTime <= 400) {
                    homeViews.getVendorGrid().setDeleteIconGone();
                    Intent intent = new Intent(homeController.host.getActivity(), BasicDataSetting.class);
                    homeController.host.startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
