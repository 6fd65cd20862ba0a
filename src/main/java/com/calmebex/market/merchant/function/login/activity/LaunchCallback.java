/*
 * A job whose run step asks the application to start task 2; it keeps a reference to the launch
 * activity that created it.
 */
package com.calmebex.market.merchant.function.login.activity;

import com.calmebex.market.merchant.main.BaseApplication;
import com.lorvavik.util.Job;

class LaunchCallback implements Job {
    final LaunchActivity activity;

    LaunchCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseApplication.startTask(2);
    }
}
