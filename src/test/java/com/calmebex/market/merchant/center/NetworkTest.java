/*
 * Checks that the app's IM connection follows Robolectric's connectivity state. The connection
 * drops when the active network is cleared, stays down through its own retry, and comes back
 * online once a Wi-Fi network is reported. Each network change is announced by a
 * CONNECTIVITY_ACTION broadcast, followed by a settle that outlasts the monitor's delay.
 */
package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.CenterSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.StubServers;

/** Losing the network closes the IM socket and it stays closed; the network coming back reconnects it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void losingAndRegainingNetworkReconnectsSocket() throws Exception {
        CenterSupport.main();
        MoumouFacade socket = MoumouFacade.getInstance();
        // The socket must be online first; otherwise the later disconnect check would pass without
        // proving anything.
        assertTrue(AppHarness.waitFor(socket::isOnline));
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The system's sticky broadcast at registration tells the current network.
        changed(app);

        // Both the network list and the active info are cleared, so any lookup the app makes finds
        // no connection.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        changed(app);
        // isConnected is polled here rather than isOnline, because the check is that the socket
        // itself closed.
        assertTrue(AppHarness.waitFor(() -> !socket.isConnected()));
        // The socket's own retry (2 s after closing) finds no network.
        AppHarness.settle(2500);
        assertFalse(socket.isConnected());

        // A subtype of 0 and isAvailable set to true describe a usable, connected Wi-Fi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        network.addNetwork(ShadowNetwork.newInstance(1), wifi);
        network.setActiveNetworkInfo(wifi);
        changed(app);
        assertTrue(AppHarness.waitFor(socket::isOnline));
    }

    /**
     * Every network change in the test goes through here, so each broadcast is always followed by
     * the same settle.
     */
    private static void changed(Context app) {
        // The 600 ms settle below is 100 ms past the monitor's 500 ms delay.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // NetworkMonitor reports a change 500 ms after the last broadcast.
        AppHarness.settle(600);
    }
}
