// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stub.StubStore;

/**
 * The app's HTTP API on 127.0.0.1: every {@code info/*} and {@code external/*} endpoint, the picture upload,
 * the log upload and the static files the handed-out URLs name. State lives in {@link StubStore}.
 * <p>
 * Request: POST form fields {@code data} = JSON envelope {@code {token, ..., body:{...}}} and
 * {@code paramsMD5} = md5(data + "YOUR_PARAMS_SALT"), form-urlencoded, multipart or in the query string.
 * Reply: HTTP 200, {@code {"errorCode":0,"errorDesc":"","elapsedTime":"3","body":{...}}}, non-ASCII as
 * \\uXXXX. Error codes: 2001 token invalid, 2004 no more data, 1001 wrong login, 1002 wrong captcha/code,
 * 1003 unknown account/user, 1004 bad parameter, 1005 bad signature (only with -Dstub.md5.strict=true),
 * 1006 forgot-password step out of order.
 */
public final class ApiServer {

    public static final String SALT = "YOUR_PARAMS_SALT";
    static final int TOKEN_INVALID = 2001;
    static final int NO_MORE = 2004;
    static final int LOGIN_FAILED = 1001;
    static final int WRONG_CODE = 1002;
    static final int NO_ACCOUNT = 1003;
    static final int BAD_PARAM = 1004;
    static final int BAD_SIGN = 1005;
    static final int OUT_OF_ORDER = 1006;

    /** Endpoints that need no user token (the forgot-password ones need an issued, possibly anonymous token). */
    private static final Set<String> OPEN = new java.util.HashSet<>(Arrays.asList(
            "getConfig", "getToken", "login"));
    private static final Set<String> ANONYMOUS = new java.util.HashSet<>(Arrays.asList(
            "getImageCaptcha", "validateToGetContactInfo", "sendCaptcha", "validateUserIdentity", "resetPassword"));

    /** The 39 keys of the app's WirelessAPI (info/getConfig); "" = the app keeps its built-in URL. */
    private static final String[] WIRELESS_KEYS = {"getToken", "getAuth", "login", "logOut", "getHomePage",
        "getStoreInfo", "getStoreBiInfo", "getStoreBiSetingInfo", "saveStoreBiSetingInfo", "saveStoreBiSort",
        "getStoreDsrInfo", "getStoreModelInfo", "getStoreModelSetting", "saveStoreModelSetting", "saveStoreModelSort",
        "getBottomBarInfo", "isHavePermission", "getImageCaptcha", "validateToGetContactInfo", "sendCaptcha",
        "validateUserIdentity", "resetPassword", "getTotalMessageNum", "getMessageTypeList", "getMessageListByCode",
        "getMessageSettingsByCode", "saveMessageSettingsByCode", "getSecuritySettings", "saveSecuritySettings",
        "getMessageSettings", "reportDeviceCid", "setUserSign", "getUserInfo", "getFriend", "searchRecentContact",
        "getHistoryMsg", "uploadPicMsg", "getStatus", "getUserInfoList"};

    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts on 127.0.0.1:{@code port} (0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        ApiServer api = new ApiServer(server, executor);
        server.createContext("/", api::handle);
        server.setExecutor(executor);
        // The JDK's dispatcher thread takes the daemon flag of the thread that starts the server:
        // start it from a daemon thread so a running server never keeps a test JVM alive.
        Thread starter = new Thread(server::start, "stub-http-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The JDK server object (kept by StubServers so any class loader can stop it). */
    public HttpServer httpServer() {
        return server;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/") || path.startsWith("/common/static/")) {
                Static.serve(ex, path);
            } else if (path.endsWith("/appLog.do")) {
                appLog(ex);
            } else if (path.startsWith("/__test/")) {
                TestHooks.handle(ex, this);
            } else if (path.startsWith("/info/") || path.startsWith("/external/")) {
                api(ex, path);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Base URL the client used ("http://127.0.0.1:port"), for absolute URLs in replies. */
    String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange ex, String path) throws IOException {
        long t0 = StubStore.now();
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String group = seg[0];
        String name = seg.length > 1 ? seg[1] : "";
        Map<String, String> form = readForm(ex);
        if ("uploadPicMsg".equals(name)) {
            uploadPic(ex, form, t0);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        String data = form.get("data");
        if (data != null && !data.isEmpty()) {
            try {
                envelope = (Map<String, Object>) StubStore.plain(JSON.parse(data, Feature.OrderedField));
            } catch (RuntimeException e) {
                reply(ex, t0, path, null, envelope, BAD_PARAM, "data is not JSON", null);
                return;
            }
        }
        Map<String, Object> body = envelope.get("body") instanceof Map
                ? (Map<String, Object>) envelope.get("body") : new LinkedHashMap<>();
        String token = StubStore.str(envelope.get("token"));
        boolean signOk = data != null && md5(data + SALT).equalsIgnoreCase(StubStore.str(form.get("paramsMD5")));
        if (!signOk) {
            System.err.println("[stub-http] paramsMD5 mismatch on " + path);
            if (Boolean.getBoolean("stub.md5.strict")) {
                reply(ex, t0, path, token, body, BAD_SIGN, "签名错误", null);
                return;
            }
        }
        Call call = new Call(this, ex, name, token, body, envelope);
        if (!OPEN.contains(name)) {
            if (ANONYMOUS.contains(name) ? !StubStore.isKnownToken(token) : (call.mid = StubStore.checkToken(token)) == null) {
                reply(ex, t0, path, token, body, TOKEN_INVALID, "登录已失效，请重新登录", null);
                return;
            }
        }
        Endpoints.Result r;
        if ("info".equals(group)) {
            r = Endpoints.info(call);
        } else if ("external".equals(group)) {
            r = Endpoints.external(call);
        } else {
            r = null;
        }
        if (r == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(ex, t0, path, token, body, r.errorCode, r.errorDesc, r.body);
    }

    private void reply(HttpExchange ex, long t0, String path, String token, Map<String, Object> reqBody,
                       int errorCode, String errorDesc, Object body) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errorCode", errorCode);
        out.put("errorDesc", errorDesc == null ? "" : errorDesc);
        out.put("elapsedTime", String.valueOf(StubStore.now() - t0));
        out.put("body", absolute(body == null ? new LinkedHashMap<String, Object>() : body, base(ex)));
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("path", path);
        rec.put("token", token);
        rec.put("body", JSON.toJSONString(reqBody));
        rec.put("errorCode", errorCode);
        StubStore.addRequest(rec);
        sendJson(ex, out);
    }

    static void sendJson(HttpExchange ex, Object json) throws IOException {
        String text = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
        // Non-ASCII only occurs inside JSON strings: escape it so the client's charset does not matter.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 0x80) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Paths the server hands out ("/static/...", "/common/...") become absolute URLs on this server. */
    @SuppressWarnings("unchecked")
    static Object absolute(Object o, String base) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                m.put(e.getKey(), absolute(e.getValue(), base));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                l.add(absolute(x, base));
            }
            return l;
        }
        if (o instanceof String && (((String) o).startsWith("/static/") || ((String) o).startsWith("/common/"))) {
            return base + o;
        }
        return o;
    }

    // ------------------------------------------------------------------ request reading

    static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return StubStore.readAll(in);
        }
    }

    /** Fields of the query string and of a form-urlencoded or multipart body (text parts only). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        byte[] bytes = readBody(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = Multipart.boundary(type);
        if (boundary != null) {
            for (Multipart.Part p : Multipart.parse(bytes, boundary)) {
                if (p.name != null) {
                    if (p.filename == null) {
                        form.put(p.name, p.text());
                    } else {
                        ex.setAttribute("file:" + p.name, p);
                    }
                }
            }
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (type != null && type.toLowerCase(Locale.ROOT).contains("json")) {
                form.put("data", text);
            } else {
                parseUrlEncoded(text, form);
            }
        }
        return form;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ uploads

    /** external/uploadPicMsg: part {@code data} = {"token"}, file part {@code photo}; reply body {url}. */
    @SuppressWarnings("unchecked")
    private void uploadPic(HttpExchange ex, Map<String, String> form, long t0) throws IOException {
        String token = "";
        try {
            Object d = JSON.parse(form.getOrDefault("data", "{}"));
            token = d instanceof Map ? StubStore.str(((Map<String, Object>) d).get("token")) : "";
        } catch (RuntimeException ignored) {
            // token stays empty: 2001 below
        }
        String path = "/external/uploadPicMsg/a100";
        Map<String, Object> none = new LinkedHashMap<>();
        if (StubStore.checkToken(token) == null) {
            reply(ex, t0, path, token, none, TOKEN_INVALID, "登录已失效，请重新登录", null);
            return;
        }
        Multipart.Part photo = (Multipart.Part) ex.getAttribute("file:photo");
        if (photo == null || photo.data.length == 0) {
            reply(ex, t0, path, token, none, BAD_PARAM, "没有图片", null);
            return;
        }
        String ext = photo.filename != null && photo.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String stored = "/static/upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        StubStore.putUpload(stored, photo.data);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("url", stored);
        reply(ex, t0, path, token, none, 0, "", body);
    }

    /** common/appLog.do: multipart FILE_PATH, FILE_NAME, paramsMD5 and file part myfiles; reply {"code":"0"}. */
    private void appLog(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        Map<String, Object> log = new LinkedHashMap<>(form);
        Multipart.Part file = (Multipart.Part) ex.getAttribute("file:myfiles");
        log.put("file", file == null ? new byte[0] : file.data);
        log.put("received", StubStore.now());
        StubStore.addAppLog(log);
        Map<String, Object> out = new LinkedHashMap<>();
        boolean ok = form.containsKey("FILE_NAME");
        out.put("code", ok ? "0" : "1");
        out.put("msg", ok ? "ok" : "FILE_NAME missing");
        sendJson(ex, out);
    }

    static String[] wirelessKeys() {
        return WIRELESS_KEYS.clone();
    }

    /** One API call: endpoint name, token, the user (mid) when the token is a user token, and the body. */
    static final class Call {
        final ApiServer server;
        final HttpExchange exchange;
        final String name;
        final String token;
        final Map<String, Object> body;
        final Map<String, Object> envelope;
        String mid;

        Call(ApiServer server, HttpExchange exchange, String name, String token, Map<String, Object> body,
             Map<String, Object> envelope) {
            this.server = server;
            this.exchange = exchange;
            this.name = name;
            this.token = token;
            this.body = body;
            this.envelope = envelope;
        }

        String str(String key) {
            Object v = body.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        int integer(String key, int def) {
            Object v = body.get(key);
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            try {
                return Integer.parseInt(String.valueOf(v).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long lng(String key, long def) {
            Object v = body.get(key);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return Long.parseLong(String.valueOf(v).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }
}
