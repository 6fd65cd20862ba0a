package com.calmebex.market.merchant.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calmebex.market.merchant.handler.CrashHandler;
import com.calmebex.market.merchant.main.BaseApplication;
import com.calmebex.market.merchant.support.InstallationId;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stub.StubServers;
import stub.StubStore;

/** With merchant.server set, every connection the app opens (API, images, IM socket, log upload) goes to it. */
@RunWith(RobolectricTestRunner.class)
public class ServerAddressTest {

    /** Every address the JVM was asked to connect to: the JDK asks the proxy selector before each connection. */
    static final List<URI> connections = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() {
        StubServers.start();
        // The system selector is kept so the wrapper only records; the actual proxy choice and
        // failure handling stay with it.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // The URI is recorded before delegating, so connections that later fail are still
                // counted.
                connections.add(uri);
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                // Failures are passed on unchanged, so the wrapper adds no behaviour of its own.
                system.connectFailed(uri, address, e);
            }
        });
    }

    @Test
    public void startLoginAndMainScreenOnlyContactTheReplacementServer() throws Exception {
        assertTrue(AppHarness.login(AppHarness.launch(), "merchant_a", "a123456") instanceof MainActivity);
        // Waits for both kinds of connection, the IM socket's and an image load under /static/. If
        // only one appears, the wait goes on until waitFor gives up.
        assertTrue(AppHarness.waitFor(() -> connections.stream().anyMatch(u -> "socket".equals(u.getScheme()))
                && connections.stream().anyMatch(u -> u.getPath() != null && u.getPath().startsWith("/static/"))));
        // yesterday's log goes up too
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        CrashHandler crash = CrashHandler.getInstance(app);
        // The name combines the account name, the installation id and the date string CrashHandler
        // returns for true. It has to match the name uploadAppLog looks for.
        String name = "android_merchant_a_" + InstallationId.getDeviceId() + "_" + crash.getDateString(true) + ".txt";
        File log = new File(app.getFilesDir(), name);
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        app.uploadAppLog(crash);
        // The first upload the stub recorded must name the file under FILE_NAME.
        assertEquals(name, StubStore.appLogs().get(0).get("FILE_NAME"));
        // After a successful upload the app deletes the local file.
        assertFalse(log.exists());

        Set<String> hosts = connections.stream().map(URI::getHost).collect(Collectors.toSet());
        // Comparing with a one-element set means a single other host, or a null host, fails the
        // test.
        assertEquals(Collections.singleton("127.0.0.1"), hosts);
        // each API call the app sent is one the replacement server answered
        Set<String> answered = StubStore.requests().stream().map(r -> (String) r.get("path")).collect(Collectors.toSet());
        // Only API paths are compared, so socket and image URIs are left out of the check against
        // the request log.
        Set<String> sent = connections.stream().map(URI::getPath)
                .filter(p -> p != null && (p.startsWith("/info/") || p.startsWith("/external/"))).collect(Collectors.toSet());
        // Without this check, an empty sent set would make the containsAll below pass trivially.
        assertTrue(sent.contains("/info/login/a100"));
        assertTrue(answered.containsAll(sent));
    }
}
