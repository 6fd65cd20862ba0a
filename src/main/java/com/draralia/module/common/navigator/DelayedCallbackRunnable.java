/*
 * Runnable posted by NavigationActivity.postDelayed. When it fires, it hides the activity's touch
 * layer if there is one, then runs the caller's job, which may be null.
 */
package com.draralia.module.common.navigator;

import android.view.View;

import com.lorvavik.util.Job;

class DelayedCallbackRunnable implements Runnable {
    final NavigationActivity owner;
    final Job callback;

    DelayedCallbackRunnable(NavigationActivity owner, Job callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.getTouchLayer() != null) {
            owner.getTouchLayer().setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
