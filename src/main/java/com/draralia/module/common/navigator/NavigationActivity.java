/*
 * Base activity that wraps every screen in a shared frame: a resize-aware root, a navigation bar
 * with a centered title button, a content container and a touch layer. setContentView calls from
 * subclasses are redirected into the container, so the frame stays in place. A LifecycleHook taken
 * from the app client's UI config, when present, is told about each lifecycle callback after the
 * superclass has run. postDelayed keeps at most one delayed job at a time, replacing any earlier
 * one, and cancels it on destroy.
 */
package com.draralia.module.common.navigator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selnedor.android.cache.ViewPool;
import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.NavigationBar;
import com.calmebex.resource.ResourceIds;
import com.lorvavik.util.Job;
import com.draralia.module.common.system_application_module.client.AppClient;
import com.draralia.module.common.system_application_module.client.AppClientHolder;
import com.draralia.module.common.ui_widget_module.ResizeRelativeLayout;

public class NavigationActivity extends SessionAwareActivity {

    private FrameLayout container;
    private ResizeRelativeLayout resizeLayout;
    private NavigationBar navigationBar;
    private LayoutInflater inflater;
    private FrameLayout touchLayer;
    private NavButton navButton;

    /**
     * Null when AppClientHolder has no client or the client's UI config is null, so every use
     * checks it. BackButtonActivity and PaddedNavActivity call its onCreate again after their own
     * setup.
     */
    LifecycleHook lifecycleHook;
    /**
     * The single outstanding runnable from postDelayed; it is cancelled and cleared when replaced
     * or in onDestroy.
     */
    Runnable pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super sends the base layout to the window itself. This class's override would
        // add it to container, which is still null at this point.
        super.setContentView(ViewPool.getInstance().acquire(ResourceIds.Layout.libcore_base_activity));
        // Must be set before any subclass calls setContentView(int), which uses it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resizeLayout = (ResizeRelativeLayout) findViewById(ResourceIds.Id.activity_root);
        container = (FrameLayout) findViewById(ResourceIds.Id.activity_container);
        navigationBar = (NavigationBar) findViewById(ResourceIds.Id.navigation_bar);
        touchLayer = (FrameLayout) this.findViewById(ResourceIds.Id.activity_flTouch);
        // Needs navigationBar, so it must come after the findViewById calls above.
        this.initTitleButton();
        AppClient appClient = AppClientHolder.getClient();
        if (appClient != null) {
            lifecycleHook = appClient.getUiConfig();
        }
        if (lifecycleHook != null) {
            lifecycleHook.onCreate(this);
        }
        // The time is measured from the markStart call at the top of
        // SessionAwareActivity.onCreate, which ran inside super.onCreate above.
        logTiming("BaseActivity oncreate finish");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleHook != null) {
            lifecycleHook.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleHook != null) {
            lifecycleHook.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleHook != null) {
            lifecycleHook.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleHook != null) {
            lifecycleHook.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a delayed job from firing after the activity has been destroyed.
        if (pendingTask != null) {
            MainThreadHandler.cancel(pendingTask);
            pendingTask = null;
        }
        if (lifecycleHook != null) {
            lifecycleHook.onDestroy(this);
        }
    }

    private void initTitleButton() {
        navButton = new NavButton(this);
        LinearLayout linearLayout = (LinearLayout) navButton.findViewById(ResourceIds.Id.llTabContainer);
        linearLayout.setGravity(Gravity.CENTER);
        navButton.getTextView().setTextSize(20f);
        navButton.getTextView().setTextColor(Color.parseColor("#333333"));
        getNavigationBar().addCenterButton(navButton);
        placeView(navButton, -1, -1);
        // The bar is sized 50 dp tall, converted to pixels for the current screen density.
        placeView(getNavigationBar(), -1, DensityUtil.dpToPx(50));
        getNavigationBar().setBackgroundColor(Color.parseColor("#f7f7f8"));
        getNavigationBar().getRedLine().setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the inflated root's layout parameters are not applied
        // when it is added to the container.
        View v = inflater.inflate(layoutResID, null);
        container.addView(v);
    }

    @Override
    public void setContentView(View view) {
        container.addView(view);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public NavButton getNavButton() {
        return navButton;
    }

    public void setNavTitle(String title) {
        this.navButton.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        // super.setTitle is not called; only the title button text changes.
        this.navButton.setText(this.getResources().getString(resId));
    }

    public FrameLayout getTouchLayer() {
        return touchLayer;
    }

    public ResizeRelativeLayout getResizeLayout() {
        return resizeLayout;
    }

    /**
     * Example: postDelayed(500, a) followed 100 ms later by postDelayed(500, b) cancels a, and
     * only b runs, about 600 ms after the first call.
     */
    public void postDelayed(int delayMillis, Job callback) {
        if (pendingTask != null) {
            MainThreadHandler.cancel(pendingTask);
            pendingTask = null;
        }
        pendingTask = new DelayedCallbackRunnable(this, callback);
        MainThreadHandler.postDelayed(pendingTask, delayMillis);
    }
}
