/*
 * Checks the home tab against the stub store: the store name, the DSR rows with their trend
 * backgrounds, and two drag grids. Each grid's tiles must match the store's visible items in
 * server order, followed by one setup cell. The tests reorder tiles by long-press dragging, remove
 * one through its close button, open modules with and without permission, and pull to refresh.
 * Each test starts from home(), which waits for the first load and the auto refresh, both counted
 * by /getHomePage requests at the stub. The static helpers names, requests, homeLoads and touch
 * are also used by HomeSettingsTest.
 */
package com.calmebex.market.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.home.activity.BasicDataSetting;
import com.calmebex.market.merchant.function.home.view.DragGridView;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stub.StubServers;
import stub.StubStore;

/** The home tab shows the store's figures from the server; its tiles are reordered, removed and opened. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Store id of the logged-in merchant, used for every store-item lookup.
     */
    private static final String MID = "10001";
    /**
     * Layout id of the data grid, whose items are of kind bi.
     */
    private static final int BI = R.id.basic_data_management_grid;
    /**
     * Layout id of the module grid, whose items are of kind manage.
     */
    private static final int MODULES = R.id.vendor_management_grid;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void homeShowsTheServersFigures() throws Exception {
        Activity main = home();
        assertEquals("A Flagship Store", ((TextView) main.findViewById(R.id.store_name)).getText().toString());
        // DSR rows: name and score on the left, comparison with its trend background on the right.
        ViewGroup left = (ViewGroup) main.findViewById(R.id.home_dsr_layout_left);
        ViewGroup right = (ViewGroup) main.findViewById(R.id.home_dsr_layout_right);
        // DSR rows are read from child 1 onward of each column; child 0 is not checked.
        assertEquals("Description", text(left.getChildAt(1), R.id.dsr_name));
        assertEquals("4.8", text(left.getChildAt(1), R.id.dsr_data));
        assertEquals("高于", text(right.getChildAt(1), R.id.dsr_than));
        // The trend is the resource id the right layout's background was created from.
        assertEquals(R.drawable.icon_up, trend(right.getChildAt(1)));
        assertEquals("低于", text(right.getChildAt(2), R.id.dsr_than));
        assertEquals(R.drawable.icon_dow, trend(right.getChildAt(2)));
        // Tiles: the visible items in the server's order, then the "+" / setup cell.
        assertEquals(names(MID, "bi"), tiles(main, BI, R.id.basic_data_management_title));
        assertEquals(names(MID, "manage"), tiles(main, MODULES, R.id.vendor_management_text));
        // storeItems with true gives the visible items in server order, so its first entry matches
        // the first tile, whose data text is compared.
        Map<String, Object> first = StubStore.storeItems(MID, "bi", true).get(0);
        assertEquals(first.get("data"), text(grid(main, BI).getChildAt(0), R.id.basic_data_management_data));
    }

    @Test
    public void draggedTilesAreSavedAndComeBackInTheNewOrder() throws Exception {
        Activity main = home();
        List<String> bi = names(MID, "bi");
        List<String> modules = names(MID, "manage");
        // Dragging tile 0 onto tile 1 swaps the first two data tiles; dragging module 1 onto
        // module 2 moves it one place later.
        drag(grid(main, BI), 0, 1);
        drag(grid(main, MODULES), 1, 2);
        // The expected lists apply the same moves: [a, b, c] becomes [b, a, c] for bi, and [x, y,
        // z] becomes [x, z, y] for modules.
        bi.add(0, bi.remove(1));
        modules.add(1, modules.remove(2));
        assertEquals(bi, tiles(main, BI, R.id.basic_data_management_title));
        // The server copy is awaited because the new order is saved asynchronously.
        assertTrue(AppHarness.waitFor(() -> names(MID, "bi").equals(bi) && names(MID, "manage").equals(modules)));
        // The x left on the dragged tiles goes at the next press elsewhere; then a module and the "+" cell open.
        HomeSettingsTest.tap(grid(main, MODULES), grid(main, MODULES).getChildAt(0));
        // The tap on module tile 0 must open the H5 screen.
        assertTrue(AppHarness.follow(main) instanceof DeskToH5Activity);
        // Index bi.size() is the setup cell after all visible tiles.
        HomeSettingsTest.tap(grid(main, BI), grid(main, BI).getChildAt(bi.size()));
        assertTrue(AppHarness.follow(main) instanceof BasicDataSetting);
        // A fresh launch reloads home and must show the saved order from the server.
        Activity again = home();
        assertEquals(bi, tiles(again, BI, R.id.basic_data_management_title));
        assertEquals(modules, tiles(again, MODULES, R.id.vendor_management_text));
    }

    @Test
    public void aRemovedTileLeavesHomeAndIsHiddenOnTheServer() throws Exception {
        Activity main = home();
        for (int id : new int[]{BI, MODULES}) {
            int title = id == BI ? R.id.basic_data_management_title : R.id.vendor_management_text;
            String removed = tiles(main, id, title).get(0);
            DragGridView grid = grid(main, id);
            drag(grid, 0, 1); // the dragged tile keeps its close button shown at its new place
            // After the drag the chosen tile sits at index 1, so its close button is looked up
            // there.
            View close = grid.getChildAt(1).findViewById(R.id.close_image_button_layout);
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            String kind = id == BI ? "bi" : "manage";
            // The tile must leave the grid, and the grid must still equal the server's visible
            // list, which shows the server hid it.
            assertTrue(AppHarness.waitFor(() -> !tiles(main, id, title).contains(removed)
                    && names(MID, kind).equals(tiles(main, id, title))));
        }
    }

    @Test
    public void aModuleOpensOnlyWithPermission() throws Exception {
        Activity main = home();
        for (String module : new String[]{"Finance", "Goods"}) { // Finance: permission 0 in seed.json
            DragGridView grid = grid(main, MODULES);
            // The tile index is found by title, so the tap hits the right module whatever order
            // earlier tests saved.
            HomeSettingsTest.tap(grid, grid.getChildAt(tiles(main, MODULES, R.id.vendor_management_text).indexOf(module)));
            Activity page = AppHarness.follow(main);
            assertTrue(page instanceof DeskToH5Activity);
            View noAuthority = page.findViewById(R.id.no_authority_layout_id);
            ViewGroup frame = (ViewGroup) page.findViewById(R.id.webViewFrame);
            // Either the no-permission layout appears or a WebView is added; whichever comes first
            // ends the wait.
            assertTrue(AppHarness.waitFor(() -> noAuthority.getVisibility() == View.VISIBLE || frame.getChildCount() > 0));
            if ("Finance".equals(module)) {
                // Without permission, no WebView is added.
                assertEquals(0, frame.getChildCount());
            } else {
                // With permission, the WebView loads the module's page path.
                assertTrue(shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl().endsWith("/static/h5/goods.html"));
                assertEquals(View.GONE, noAuthority.getVisibility());
            }
            // Finishing the page returns to home before the next module is tapped.
            page.finish();
        }
    }

    @Test
    public void pullingDownReloadsFromTheServer() throws Exception {
        Activity main = home();
        // bi0008 is made visible only at the server, so the screen stays stale until a reload.
        StubStore.setStoreItemVisible(MID, "bi", "bi0008", true);
        assertFalse(tiles(main, BI, R.id.basic_data_management_title).contains("Avg. order"));
        PtrFrameLayout frame = (PtrFrameLayout) main.findViewById(R.id.rotate_header_web_view_frame);
        long down = SystemClock.uptimeMillis();
        // The gesture is a down at y 10, then 22 moves in 20 px steps from 30 to 450, then an up
        // at 450: a 440 px pull, which must trigger the frame's refresh.
        touch(frame, MotionEvent.ACTION_DOWN, 100, 10, down);
        for (int y = 30; y <= 450; y += 20) {
            touch(frame, MotionEvent.ACTION_MOVE, 100, y, down);
        }
        touch(frame, MotionEvent.ACTION_UP, 100, 450, down);
        assertTrue(AppHarness.waitFor(() -> tiles(main, BI, R.id.basic_data_management_title).contains("Avg. order")));
        // After the reload the whole grid must match the server's list, not just show the new
        // tile.
        assertEquals(names(MID, "bi"), tiles(main, BI, R.id.basic_data_management_title));
    }

    // ------------------------------------------------------------------ helpers

    /** The home tab after start (and login when needed), its first load and auto refresh done. */
    private static Activity home() throws Exception {
        // A baseline count, so the wait needs two more loads from this launch whatever earlier
        // tests did.
        int loads = homeLoads();
        Activity screen = AppHarness.launch();
        // A launch lands on MainActivity when an earlier test in the process has already logged
        // in.
        Activity main = screen instanceof MainActivity ? screen : AppHarness.login(screen, "merchant_a", "a123456");
        PtrFrameLayout frame = (PtrFrameLayout) main.findViewById(R.id.rotate_header_web_view_frame);
        // Two loads: the first bind and the auto refresh; until both are done a refresh may still start.
        assertTrue(AppHarness.waitFor(() -> homeLoads() >= loads + 2 && !frame.isRefreshing()
                && grid(main, BI).getChildCount() > 1 && frame.getContentView().getTop() == 0));
        // The extra 300 ms gives layout time to finish after the conditions hold.
        AppHarness.settle(300);
        return main;
    }

    static int homeLoads() {
        // Each request to a path containing /getHomePage counts as one home load.
        return requests("/getHomePage");
    }

    /** How many requests the server has had whose path holds part. */
    static int requests(String part) {
        int n = 0;
        for (Map<String, Object> r : StubStore.requests()) {
            // String.valueOf turns a missing path into the text null instead of throwing.
            n += String.valueOf(r.get("path")).contains(part) ? 1 : 0;
        }
        return n;
    }

    /** Names of the store's visible items of a kind ("bi" or "manage"), in the server's order. */
    static List<String> names(String mid, String kind) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> item : StubStore.storeItems(mid, kind, true)) {
            out.add(String.valueOf(item.get("name")));
        }
        return out;
    }

    /** Titles of a grid's tiles, without the last ("+" / setup) cell. */
    private static List<String> tiles(Activity main, int gridId, int titleId) {
        DragGridView grid = grid(main, gridId);
        List<String> out = new ArrayList<>();
        // The loop stops one short of the child count to drop the setup cell; a grid holding only
        // that cell gives an empty list.
        for (int i = 0; i < grid.getChildCount() - 1; i++) {
            out.add(text(grid.getChildAt(i), titleId));
        }
        return out;
    }

    private static DragGridView grid(Activity main, int id) {
        return (DragGridView) main.findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int trend(View dsrRight) {
        // The shadow reports the drawable resource the background was created from.
        return shadowOf(dsrRight.findViewById(R.id.dsr_right_layout).getBackground()).getCreatedFromResId();
    }

    /** Long-presses tile from until the drag starts, moves it over tile to and lets go. */
    private static void drag(DragGridView grid, int from, int to) {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        long down = SystemClock.uptimeMillis();
        // The press lands at the centre of the source tile; waiting for isDragging lets the long
        // press take effect before any move.
        touch(grid, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, down);
        assertTrue(AppHarness.waitFor(grid::isDragging));
        // The move and release land at the target's centre; all three events share one down time,
        // so they form one gesture.
        touch(grid, MotionEvent.ACTION_MOVE, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f, down);
        touch(grid, MotionEvent.ACTION_UP, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f, down);
        // The settle lets the grid finish the move before callers read its tiles.
        AppHarness.settle(100);
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // Event time is now, while the shared downTime ties the events into one gesture; metaState
        // is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // obtain draws events from a pool, so each one is recycled after dispatch.
        event.recycle();
    }
}
