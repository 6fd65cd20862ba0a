/*
 * Registered with the main activity; when the guide is dismissed it clears the fragment's
 * first-login flag, then calls cancelTasks.
 */
package com.calmebex.market.merchant.function.home;

import com.calmebex.market.merchant.ui.MainActivity;

class MainResumeListener implements MainActivity.GuideDismissListener {

    final HomeController homeController;

    MainResumeListener(HomeController parent) {
        homeController = parent;
    }

    @Override
    public void onGuideDismissed() {
        /** 修改首次登陆的标志位  **/
        homeController.host.setFirstLogin(false);
        homeController.host.cancelTasks();
    }
}
