/*
 * Keeps the title tab buttons in step with swipes. When the pager selects page 0 or 1, the
 * matching button is selected and the other is cleared.
 */
package com.calmebex.market.merchant.customerservice;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomerServiceFragment fragment;
    
    PageChangeListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Scroll progress and scroll state are not used; only the selected page updates the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave both buttons as they are.
        switch (position) {
            case 0: {
                fragment.messageListButton.setSelected(true);
                fragment.contactButton.setSelected(false);
            }
            break;
            case 1: {
                fragment.messageListButton.setSelected(false);
                fragment.contactButton.setSelected(true);
            }
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
