/*
 * Keeps PreviewImageActivity's currentIndex in step with the pager and switches the close button
 * between the checked and unchecked icon from each item's selected flag.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.support.v4.view.ViewPager;

import com.calmebex.FNMerchant.R;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PreviewImageActivity activity;

    PreviewPageChangeListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // position indexes items directly, so items needs one entry for each pager page;
        // currentIndex is already updated before the icon changes.
        if (activity.items.get(position).isSelected()) {
            activity.getCloseButton().setImage(R.drawable.icon_check_yes);
        } else {
            activity.getCloseButton().setImage(R.drawable.icon_check_not);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // 未实现
    }

}
