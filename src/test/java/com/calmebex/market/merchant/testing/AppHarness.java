package com.calmebex.market.merchant.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as Android would under Robolectric: starts activities, waits for work, reads screens. */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Lets background work (network, pools) go on until done holds or 30 s pass. The main looper's clock moves
     * with real time, so the app's delayed tasks (timeouts, refreshes, animations) run when they would on a
     * device; at most a bounded number of tasks runs per step, so a task that keeps posting itself (a scroller
     * waiting for time to pass) cannot stall the clock.
     */
    public static boolean waitFor(BooleanSupplier done) {
        long start = System.nanoTime();
        long base = SystemClock.uptimeMillis();
        while (true) {
            long now = (System.nanoTime() - start) / 1000000;
            runDueTasks(base + now);
            if (done.getAsBoolean()) {
                return true;
            }
            if (now > 30000) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static void runDueTasks(long until) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.toMillis() == 0 || next.toMillis() > Math.max(until, SystemClock.uptimeMillis())) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    /** Runs the main looper for millis while background work goes on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Starts the activity that intent names, through its whole start-up, and shows it. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        runDueTasks(SystemClock.uptimeMillis());
        return controller.get();
    }

    /** The next activity that from started, started in turn; null when it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** The launcher activity from the manifest, started, and the screen it opened. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(start(launch));
    }

    /** Types the account and password into the login screen, taps 登录 and returns the screen it opened (null if none). */
    public static Activity login(Activity loginScreen, String user, String password) throws ClassNotFoundException {
        ((EditText) loginScreen.findViewById(R.id.username_inputView).findViewById(R.id.input_et)).setText(user);
        ((EditText) loginScreen.findViewById(R.id.password_inputView).findViewById(R.id.input_et)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        loginScreen.findViewById(R.id.login_BT).performClick();
        waitFor(() -> shadowOf(loginScreen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return follow(loginScreen);
    }

    /** Every visible text on the activity's window, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
