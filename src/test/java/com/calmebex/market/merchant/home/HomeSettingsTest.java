package com.calmebex.market.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.home.activity.BasicDataSetting;
import com.calmebex.market.merchant.function.home.activity.VendorSetting;
import com.calmebex.market.merchant.function.home.view.DragGridView;
import com.calmebex.market.merchant.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stub.StubServers;

/**
 * The "+" cell of the data grid and the setup cell of the module grid open their settings screens; each
 * switch saves one item's visibility, the last visible item is refused, and home reloads with the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    private static final String MID = "10001";

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void settingsHideItemsButNeverTheLastAndHomeReloads() throws Exception {
        Activity main = AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        settings(main, "bi", R.id.basic_data_management_grid, R.id.basic_data_management_title, BasicDataSetting.class,
                R.string.at_least_one);
        settings(main, "manage", R.id.vendor_management_grid, R.id.vendor_management_text, VendorSetting.class,
                R.string.vendor_at_least_one);
    }

    private static void settings(Activity main, String kind, int gridId, int titleId, Class<?> screen, int refusal)
            throws Exception {
        DragGridView grid = (DragGridView) main.findViewById(gridId);
        PtrFrameLayout frame = (PtrFrameLayout) main.findViewById(R.id.rotate_header_web_view_frame);
        // The first bind and the auto refresh both done: a refresh still running would refuse the one after the result.
        assertTrue(AppHarness.waitFor(() -> HomeTest.homeLoads() >= 2 && grid.getChildCount() > 1 && !frame.isRefreshing()
                && frame.getContentView().getTop() == 0));
        List<String> visible = HomeTest.names(MID, kind);
        String last = visible.get(visible.size() - 1);
        tap(grid, grid.getChildAt(grid.getChildCount() - 1)); // the "+" / setup cell
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity setting = AppHarness.follow(main);
        assertTrue(screen.isInstance(setting));
        ListView list = (ListView) setting.findViewById(R.id.home_setting_list);
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() > visible.size()));

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.home_setting_item_title)).getText().toString();
            SwitchButton sb = (SwitchButton) row.findViewById(R.id.switch_button);
            assertEquals(visible.contains(name), sb.isOpen());
            if (!sb.isOpen()) {
                continue;
            }
            int saves = saves();
            tap(sb, sb);
            if (name.equals(last)) {
                // The last visible item stays: a dialog says why and nothing is sent.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(setting.getString(refusal), shadowOf(dialog).getMessage().toString());
                assertTrue(sb.isOpen());
                AppHarness.settle(200);
                assertEquals(saves, saves());
            } else {
                // The server records the request after storing it: wait for both.
                assertTrue(AppHarness.waitFor(() -> !HomeTest.names(MID, kind).contains(name) && saves() > saves));
            }
        }
        assertEquals(List.of(last), HomeTest.names(MID, kind));

        setting.onBackPressed();
        assertTrue(shadowOf(setting).getResultIntent().getBooleanExtra("IS_CHANGE", false));
        shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertTrue(AppHarness.waitFor(() -> grid.getChildCount() == 2
                && last.equals(((TextView) grid.getChildAt(0).findViewById(titleId)).getText().toString())));
    }

    private static int saves() {
        return HomeTest.requests("/saveStore");
    }

    /** A quick tap in the middle of target, dispatched to view (target's parent or target itself). */
    static void tap(View view, View target) {
        float x = (view == target ? 0 : target.getLeft()) + target.getWidth() / 2f;
        float y = (view == target ? 0 : target.getTop()) + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        HomeTest.touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        HomeTest.touch(view, MotionEvent.ACTION_UP, x, y, down);
    }
}
