/*
 * Adds a loading view to the owning activity's container on construction, then switches it between
 * visible and gone. Both methods do nothing when the view is already in the target state.
 */
package com.calmebex.market.merchant.function.home.loading;

import android.view.View;

import com.calmebex.FNMerchant.R;
import com.draralia.module.common.navigator.NavigationActivity;

public class LoadingIndicator
{

    public LoadingIndicator(NavigationActivity navigationactivity)
    {
        owner = navigationactivity;
        attachView();
    }

    private void attachView()
    {
        // Inflated with no parent; addView then places it in the activity container.
        loadingView = owner.getInflater().inflate(R.layout.layout_default_loading, null);
        owner.getContainer().addView(loadingView);
        // The view starts GONE, so nothing appears until show is called.
        loadingView.setVisibility(android.view.View.GONE);
    }

    public void show()
    {
        // 0 is View.VISIBLE, so this sets the visibility only when it differs.
        if (loadingView != null && loadingView.getVisibility() != 0)
            loadingView.setVisibility(0);
    }

    public void hide()
    {
        // 8 is View.GONE, so the hidden view also takes no layout space.
        if (loadingView != null && loadingView.getVisibility() != 8)
            loadingView.setVisibility(8);
    }

    private NavigationActivity owner;
    private View loadingView;
}
