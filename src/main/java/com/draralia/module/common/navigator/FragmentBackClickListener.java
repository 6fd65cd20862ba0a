/*
 * Click handler for a NavigatorFragmentWithBack's back button that hides the soft keyboard, then
 * runs the activity's back action.
 */
package com.draralia.module.common.navigator;

import android.view.View;

import com.selnedor.android.util.Utils.DisplayUtil;

class FragmentBackClickListener implements View.OnClickListener {
    final NavigatorFragmentWithBack fragment;

    FragmentBackClickListener(NavigatorFragmentWithBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The keyboard is hidden before onBackPressed, which may pop or finish the screen; the
        // fragment must still be attached to an activity here.
        DisplayUtil.hideSoftInput(fragment.getActivity().getWindow().getDecorView());
        fragment.getActivity().onBackPressed();
    }
}
