// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.StubStore;

/**
 * Loopback control URLs for runs by hand (tests can call {@link StubStore} directly):
 * GET /__test/state (last captcha, last sent code and where to, uploads, app logs, chat messages),
 * GET /__test/code?contact=X, POST /__test/reset, POST /__test/message?from=&to=&body= (stores a chat
 * message as if sent by {@code from}; the XMPP server delivers it when it listens to the store),
 * POST /__test/revoke?token=T.
 */
final class TestHooks {

    private TestHooks() {
    }

    static void handle(HttpExchange ex, ApiServer server) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Map<String, Object> out = new LinkedHashMap<>();
        boolean post = "POST".equals(ex.getRequestMethod());
        ApiServer.readBody(ex);
        switch (path) {
            case "/__test/state":
                out.put("lastCaptcha", StubStore.lastCaptcha());
                out.put("lastSentCode", StubStore.lastSentCode());
                out.put("lastSentTo", StubStore.lastSentTo());
                out.put("uploads", StubStore.uploads());
                out.put("appLogs", StubStore.appLogs().size());
                out.put("chat", StubStore.chatMessages());
                out.put("requests", StubStore.requests().size());
                break;
            case "/__test/code":
                out.put("code", StubStore.sentCode(q.getOrDefault("contact", "")));
                break;
            case "/__test/reset":
                if (!post) {
                    ApiServer.send(ex, 405, "text/plain", "POST".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                StubStore.reset();
                out.put("reset", true);
                break;
            case "/__test/message":
                if (!post || q.get("from") == null || q.get("to") == null) {
                    ApiServer.send(ex, 400, "text/plain", "POST from, to, body".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                out.put("message", StubStore.storeChatMessage(q.get("from"), q.get("to"), q.getOrDefault("body", ""), null));
                break;
            case "/__test/revoke":
                if (!post) {
                    ApiServer.send(ex, 405, "text/plain", "POST".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                StubStore.revokeToken(q.getOrDefault("token", ""));
                out.put("revoked", true);
                break;
            default:
                ApiServer.send(ex, 404, "text/plain", ("no hook " + path).getBytes(StandardCharsets.UTF_8));
                return;
        }
        ApiServer.sendJson(ex, out);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }
}
