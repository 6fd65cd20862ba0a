/*
 * Fragment base whose getSimpleName2 returns the runtime subclass's simple class name.
 */
package com.draralia.module.common.navigator;

import android.support.v4.app.Fragment;

public class BaseFragment2 extends Fragment {

    public String getSimpleName2() {
        return getClass().getSimpleName();
    }

}
