package com.calmebex.market.merchant.customerservice;

import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;
import com.draralia.module.common.navigator.NavigatorFragmentWithButton;

/**
 * 具有未登陆处理的Fragment
 */

public class MerchantBaseFragment extends NavigatorFragmentWithButton {
    /**
     * When isVisible() holds and no user is logged in, asks the host to show login; hosts other than
     * MainActivity get nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && !CurrentUser.getInstance().isLoggedIn()) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.showLogin();
            }
        }
    }

    /**
     * Same login check as q(), run after the base handling.
     */
    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        if (isVisible() && !CurrentUser.getInstance().isLoggedIn()) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.showLogin();
            }
        }
    }
}
