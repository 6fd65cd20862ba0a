package com.draralia.module.common.navigator;

import android.support.v4.app.FragmentActivity;

/**
 * Root of the navigator activities. It adds the class-name lookup used by the timing logs.
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Uses the runtime class, so each subclass reports its own name.
     */
    public String getSimpleName() {
        return getClass().getSimpleName();
    }
}
