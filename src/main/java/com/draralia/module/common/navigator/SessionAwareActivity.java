/*
 * Activity base that reacts to the session ending. A listener registered with CommonListenerHub
 * for the activity's lifetime acts when onResponse is called, or when a kicked-out system message
 * arrives while the user is logged in. It then logs the user out, stops the service and shows a
 * relogin dialog that cannot be cancelled. It also provides an optional subclass listener, timing
 * logs measured from onCreate, layout helpers, and cancellation of pendingTasks on destroy. The
 * kick message and the last dialog time are static, so every instance shares them.
 */
package com.draralia.module.common.navigator;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.util.ViewLayouter;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.SocketLog;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.listener.NoOpListener;
import com.draralia.module.common.system_application_module.service.ServiceLocator;

import java.util.ArrayList;

class SessionAwareActivity extends BaseFragmentActivity {

    /**
     * createListener runs during field initialization, before a subclass's own fields are
     * initialized, so an override cannot rely on them. A null result is still passed to the hub.
     */
    private NoOpListener listener = createListener();
    /**
     * Non-static inner class, so each listener is bound to its activity and can show the dialog on
     * it.
     */
    private SessionListener sessionListener = new SessionListener();
    ArrayList<String> logs = new ArrayList<String>();
    ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * Static: whichever activity received the last kick sets this value, and showKickedDialog on
     * any instance shows it.
     */
    private static String kickMessage;
    /**
     * Static, so the 3-second throttle applies across all activities rather than per instance;
     * only the onResponse path reads or updates it.
     */
    private static long lastKickTime;
    private boolean resumed;

    long startTime;

    public SessionAwareActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // markStart runs before super.onCreate, so times logged by subclasses include all of the
        // base onCreate work.
        markStart();
        super.onCreate(savedInstanceState);
        registerListeners();
        DisplayUtil.setup(this);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        logTiming("base onResume");
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed and tasks cancelled only after super.onDestroy returns.
        unregisterListeners();
        cancelTasks();
    }

    protected NoOpListener createListener() {
        return null;
    }

    protected void registerListeners() {
        CommonListenerHub.getInstance().addListener(listener);
        CommonListenerHub.getInstance().addListener(sessionListener);
    }

    protected void unregisterListeners() {
        CommonListenerHub.getInstance().removeListener(listener);
        CommonListenerHub.getInstance().removeListener(sessionListener);
    }

    public void openActivity(Class atyClass) {
        Intent intent = new Intent(this, atyClass);
        startActivity(intent);
    }

    public void placeView(View view, int leftLayoutUnit, int rightLayoutUnit) {
        ViewLayouter.getInstance().place(view, leftLayoutUnit, rightLayoutUnit);
    }

    protected void placeViewRect(View view, int widthLayoutUnit, int heightLayoutUnit, int leftLayoutUnit, int topLayoutUnit) {
        ViewLayouter.getInstance().placeRect(view, widthLayoutUnit, heightLayoutUnit, leftLayoutUnit, topLayoutUnit);
    }

    public void logTiming(String label) {
        // Example: for a class named X with startTime 1000 and the clock at 1120, onResume records
        // "X base onResume :120".
        String duration = this.getSimpleName() + " " + label + " :" + (System.currentTimeMillis() - startTime);
        logs.add(duration);
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    private void cancelTasks() {
        // The loop walks a copy; the list is then replaced, not cleared, so other references to
        // the old list keep the cancelled runnables.
        ArrayList<Runnable> list = new ArrayList<Runnable>(pendingTasks);
        for (Runnable r : list) {
            MainThreadHandler.cancel(r);
            SocketLog.info("remove running task:" + r);
        }
        pendingTasks = new ArrayList<Runnable>();
    }

    public void logoutSession() {
        // Logout is called with a null callback, and the service is stopped right after without
        // waiting for anything.
        CurrentUser.getInstance().logout(null);
        ServiceLocator.getService().stop();
    }

    protected void showReloginDialog(String message) {
        // The dialog cannot be cancelled; its only button goes through ReloginClickListener, which
        // dismisses it and calls openLogin.
        new AlertDialog.Builder(this).setTitle("重新登录")
                .setMessage(message).setPositiveButton("确定", new ReloginClickListener(this)).setCancelable(false).create().show();
    }

    private class SessionListener extends NoOpListener {
        @Override
        public boolean onResponse(ResponseData response) {
            if (CurrentUser.getInstance().isLoggedIn()) {
                // The message is stored before the throttle check, so even when the dialog is
                // suppressed, showKickedDialog can show it later.
                kickMessage = response.getErrorDesc();
                logoutSession();
                // Show the dialog at most once every 3 seconds
                if (shouldShowKickDialog() && System.currentTimeMillis() - lastKickTime > 3000) {
                    lastKickTime = System.currentTimeMillis();
                    showReloginDialog(response.getErrorDesc());
                }
            }
            return true;
        }

        @Override
        public boolean shouldHandleSystemMessage(SysmsgPacketResponse response) {
            if (CurrentUser.getInstance().isLoggedIn() &&
                    response.getType() == SysmsgPacketResponse.SysmsgType.SYSMSG_TYPE_KICKED_OUT) {
                kickMessage = response.getMsg();
                logoutSession();
                // Unlike onResponse, this path skips shouldShowKickDialog and the 3-second check,
                // and it leaves lastKickTime unchanged.
                showReloginDialog(response.getMsg());
            }
            return true;
        }
    }

    void openLogin() {
        // Called by ReloginClickListener after the dialog is dismissed; it initializes the service
        // with this activity.
        ServiceLocator.getService().init(this);
    }

    protected boolean shouldShowKickDialog() {
        // Subclasses return false to suppress only the onResponse dialog; the message is still
        // stored and logout still happens.
        return true;
    }

    public void showKickedDialog() {
        // Shows the most recent kick message recorded by any instance; this is null if none has
        // been recorded yet.
        showReloginDialog(kickMessage);
    }

}
