/*
 * Controls when a pull-to-refresh may start and what happens when one does. Both methods use the
 * holder's scroll view rather than the views the frame passes in.
 */
package com.calmebex.market.merchant.function.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomeRefreshHandler implements PtrHandler {
    final HomeController owner;
    final HomeViews holder;

    HomeRefreshHandler(HomeController owner, HomeViews holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The scroll view replaces the content argument, so a pull starts only when that scroll
        // view cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, holder.getScrollView(), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets the scroll position to the top before asking the host to cancel its tasks.
        holder.getScrollView().scrollTo(0, 0);
        owner.host.cancelTasks();
    }
}
