/*
 * Keeps the emoji panel's currentPage field and its page indicator in step with the ViewPager;
 * only page selection matters, and the scroll callbacks do nothing.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

    final EmojiPanelFragment panel;

    EmojiPageChangeListener(EmojiPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        panel.currentPage = position;
        panel.pageControl.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        // no-op
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // no-op
    }
}
