/*
 * Support-library fragment base. It tracks whether it is both resumed and not hidden, and it
 * registers an optional listener with CommonListenerHub from onViewCreated until onDestroyView. It
 * also records timing labels measured from a start time taken in onViewCreated. Subclasses supply
 * the listener by overriding createListener and can size views through ViewLayouter. Runnables
 * left in pendingTasks are cancelled on the main-thread handler when the view is destroyed.
 */
package com.draralia.module.common.navigator;

import android.os.Bundle;
import android.view.View;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.util.ViewLayouter;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.util.SocketLog;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.listener.NoOpListener;

import java.util.ArrayList;

public class BaseFragment extends android.support.v4.app.Fragment {

    /**
     * createListener runs during field initialization, before a subclass's own field initializers
     * and constructor body run, so an override cannot rely on the subclass's fields. A null result
     * is still passed to the hub's addListener and removeListener.
     */
    private NoOpListener listener = createListener();
    private boolean resumed = false;
    protected boolean hidden = false;
    /**
     * Gets one entry per logTiming call made while the fragment's activity is a
     * BaseFragmentActivity.
     */
    ArrayList<String> logs = new ArrayList<String>();
    /**
     * Runnables to cancel when the view is destroyed; this class only cancels and replaces the
     * list, and other code adds to it.
     */
    ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * Set by markStart at the start of onViewCreated; logTiming reports milliseconds since this
     * value.
     */
    long startTime;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken before super.onViewCreated so later timings include the base work.
        markStart();
        super.onViewCreated(view, savedInstanceState);
        registerListener();
        DisplayUtil.setup(getActivity());
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so isVisibleToUser already returns false during the rest
        // of the pause.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so code running inside the resume already sees the fragment
        // as resumed.
        resumed = true;
        super.onResume();
        logTiming("base fragment onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    public boolean isVisibleToUser() {
        // True only after onResume has run with no later onPause, and while the last
        // onHiddenChanged call passed false.
        return resumed && !hidden;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and tasks are cancelled only after super.onDestroyView() returns.
        super.onDestroyView();
        unregisterListener();
        cancelTasks();
    }

    protected NoOpListener createListener() {
        return null;
    }

    protected void registerListener() {
        CommonListenerHub.getInstance().addListener(listener);
    }

    protected void unregisterListener() {
        CommonListenerHub.getInstance().removeListener(listener);
    }

    protected void placeView(View view, int widthLayoutUnit, int heightLayoutUnit) {
        ViewLayouter.getInstance().place(view, widthLayoutUnit, heightLayoutUnit);
    }

    protected void placeViewRect(View view, int widthLayoutUnit, int heightLayoutUnit, int leftLayoutUnit, int topLayoutUnit) {
        ViewLayouter.getInstance().placeRect(view, widthLayoutUnit, heightLayoutUnit, leftLayoutUnit, topLayoutUnit);
    }

    public void logTiming(String label) {
        // Records nothing unless getActivity() returns a BaseFragmentActivity; the name comes from
        // that object.
        if (getActivity() instanceof com.draralia.module.common.navigator.BaseFragmentActivity) {
            // Example: with an activity whose simple name is X, startTime 1000 and the clock at
            // 1042, onResume records "X base fragment onResume :42".
            String duration = ((com.draralia.module.common.navigator.BaseFragmentActivity) getActivity()).getSimpleName() + " " + label + " :" + (System.currentTimeMillis() - startTime);
            logs.add(duration);
        }
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    private void cancelTasks() {
        // The loop walks a copy, so changes to pendingTasks while cancelling do not disturb the
        // iteration.
        ArrayList<Runnable> list = new ArrayList<Runnable>(pendingTasks);
        for (Runnable r : list) {
            MainThreadHandler.cancel(r);
            SocketLog.info("remove running task:" + r);
        }
        // The list is replaced rather than cleared, so any other reference to the old list still
        // holds the cancelled runnables.
        pendingTasks = new ArrayList<Runnable>();
    }
}
