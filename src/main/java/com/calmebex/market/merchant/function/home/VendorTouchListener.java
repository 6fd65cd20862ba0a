/*
 * Turns taps on the vendor grid into navigation: a short tap on the last tile opens the vendor
 * settings screen with request code 2, and a tap on any other tile opens a web page for that
 * module by name, URL and code. Only ACTION_UP is handled and false is always returned.
 */
package com.calmebex.market.merchant.function.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.merchant.function.home.activity.VendorSetting;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;

class VendorTouchListener implements View.OnTouchListener {

    final HomeController homeController;
    final HomeViews homeViews;

    VendorTouchListener(HomeController parent, HomeViews v) {
        homeController = parent;
        homeViews = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        long downTime = ev.getDownTime();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int downPosition = homeViews.getVendorGrid().pointToPosition((int) ev.getX(), (int) ev.getY());

                // Nothing opens while delete icons show, when the touch is off every tile, or
                // while the data-management grid is dragging.
                if (!homeViews.getVendorGrid().isDeleteIconShown() && downPosition != AdapterView.INVALID_POSITION && !homeViews.getBasicDataGrid().isDragging()) {

                    // 点击了 最后一个 +号
                    if (downPosition == homeController.host.getModelInfos().size() - 1 && !homeViews.getVendorGrid().isDragging()) {
                        if (ev.getEventTime() - downTime <= 400) {
                            Intent intent1 = new Intent(homeController.host.getActivity(), VendorSetting.class);
                            homeController.host.startActivityForResult(intent1, 2);
                        }
                        // 点击 某个模块
                    } else if (downPosition != homeController.host.getModelInfos().size() - 1) {
                        DeskToH5Activity.openWithCode(homeController.host.getContext(),
                                homeController.host.getModelInfos().get(downPosition).getName(),
                                homeController.host.getModelInfos().get(downPosition).getUrl(),
                                homeController.host.getModelInfos().get(downPosition).getCode());
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
