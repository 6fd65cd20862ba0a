/*
 * Abstract fragment that wraps each subclass screen in a shared layout, with a navigation bar on
 * top and a content frame below it. onCreateView inflates the shared layout and keeps the
 * inflater. onViewCreated then finds the root, the content frame and the bar, builds the centered
 * title button and finally hands control to initViews. addLayout, addContentView and setTitle
 * depend on state set in those two callbacks, so they only work once the view has been created.
 */
package com.draralia.module.common.navigator;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.NavigationBar;
import com.calmebex.resource.ResourceIds;

public abstract class NavigatorFragment extends BaseFragment {
    private RelativeLayout rootLayout;
    private FrameLayout contentLayout;
    private NavigationBar navigationBar;
    private NavButton titleButton;
    private LayoutInflater inflater;

    /**
     * Final, so subclasses cannot hook creation here; their setup belongs in initViews.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIds.Layout.libcore_base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (RelativeLayout) view.findViewById(ResourceIds.Id.activity_root);
        contentLayout = (FrameLayout) view.findViewById(ResourceIds.Id.activity_container);
        navigationBar = (NavigationBar) view.findViewById(ResourceIds.Id.navigation_bar);

        // The title button is set up before initViews, so subclasses can call setTitle from
        // initViews.
        initTitleButton();
        initViews(view, savedInstanceState);
        logTiming("NavigatorFragment onViewCreated finish");
    }

    private void initTitleButton() {
        // 标题居中inside button
        titleButton = new NavButton(getActivity());
        LinearLayout titleContainer = (LinearLayout) titleButton.findViewById(ResourceIds.Id.llTabContainer);
        titleContainer.setGravity(Gravity.CENTER);
        titleButton.getTextView().setTextSize(20);
        titleButton.getTextView().setTextColor(Color.parseColor("#333333"));
        getNavigationBar().setTitleView(titleButton);
        NavigatorFragment.this.placeView(titleButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The bar height is 50 dp, converted to pixels for the current screen density.
        placeView(getNavigationBar(), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50));
        getNavigationBar().setBackgroundColor(Color.parseColor("#f7f7f8"));
        getNavigationBar().getRedLine().setVisibility(View.VISIBLE);
    }

    public void addLayout(int layout) {
        // The view is inflated with no parent, so its root's layout attributes are dropped and the
        // frame's defaults apply.
        View view = inflater.inflate(layout, null);
        contentLayout.addView(view);
    }

    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    protected abstract void initViews(View view, Bundle savedInstanceState);

    public LayoutInflater getInflater() {
        return inflater;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public void setTitle(String title) {
        titleButton.setText(title);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
