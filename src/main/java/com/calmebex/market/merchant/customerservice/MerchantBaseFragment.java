package com.calmebex.market.merchant.customerservice;

import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;
import com.draralia.module.common.navigator.NavigatorFragmentWithButton;

/**
 * 具有未登陆处理的Fragment
 */

public class MerchantBaseFragment extends NavigatorFragmentWithButton {
    /**
     * When V() holds and no user is logged in, asks the host to show login; hosts other than
     * MainActivity get nothing.
     */
    @Override
    public void q() {
        super.q();
        if (V() && !CurrentUser.getInstance().isLoggedIn()) {
            if (i() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) i();
                mainActivity.showLogin();
            }
        }
    }

    /**
     * Same login check as q(), run after the base handling.
     */
    @Override
    public void b(boolean b) {
        super.b(b);
        if (V() && !CurrentUser.getInstance().isLoggedIn()) {
            if (i() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) i();
                mainActivity.showLogin();
            }
        }
    }
}
