package com.calmebex.market.merchant.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calmebex.market.merchant.function.login.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

/** Steps the center tests share (settings, debug pages, push). */
public final class CenterSupport {

    private CenterSupport() {
    }

    /** The main screen of merchant_a, logging in when nobody is. */
    public static Activity main() throws Exception {
        Activity screen = AppHarness.launch();
        return screen instanceof LoginActivity ? AppHarness.login(screen, "merchant_a", "a123456") : screen;
    }

    /**
     * Waits for the app to start an activity of type and returns its intent; the started activities are one queue
     * for the whole app, and those of other types before it are dropped.
     */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        AppHarness.waitFor(() -> {
            for (Intent next; found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the row at position of a menu list. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
