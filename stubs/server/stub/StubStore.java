// Replacement server written for this project's tests and runs: not the product's server.
// Shared in-memory state of the replacement HTTP API server (stub.http) and XMPP server (stub.xmpp).
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * The one state both replacement servers share: accounts, tokens, store figures, message center, friends,
 * chat messages and presence. Seeded from {@code stub/seed.json} (class path resource, else the file
 * {@code stubs/server/stub/seed.json}, or the file named by the system property {@code stub.seed}).
 * <p>
 * Robolectric loads classes in several class loaders, so the state is kept in JDK types only (maps, lists,
 * strings, numbers) under one key of {@link System#getProperties()}: every copy of this class, in whatever
 * class loader, works on the same data. All reads return copies; all changes go through these methods.
 * <p>
 * Maps handed out use the wire names: a user is {@code userId,userName,nickName,headUrl,status,userSign};
 * a chat message is {@code msgid,fromid,toid,fromnickname,datatype,data,send_time,uuid} (+ {@code delivered}).
 * URLs in the data are kept as paths ({@code /static/...}); the HTTP server makes them absolute.
 */
public final class StubStore {

    /** System property key under which the shared state map lives. */
    public static final String STATE_KEY = "stub.store.state";
    /** Presence values of the app's XMPP stanzas. */
    public static final String ONLINE = "online";
    public static final String HANGUP = "hangup";
    public static final String OFFLINE = "unavailable";

    private static final SecureRandom RANDOM = new SecureRandom();

    private StubStore() {
    }

    // ------------------------------------------------------------------ state

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Object o = System.getProperties().get(STATE_KEY);
            if (o == null) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("listeners", new ArrayList<Object>());
                System.getProperties().put(STATE_KEY, s);
                synchronized (s) {
                    load(s);
                }
                return s;
            }
            return (Map<String, Object>) o;
        }
    }

    /** The lock for compound operations done from outside (e.g. the XMPP server). */
    public static Object lock() {
        return state();
    }

    /** Drops every change and reloads the seed data (tokens, chat, uploads, codes all cleared). Listeners stay. */
    public static void reset() {
        Map<String, Object> s = state();
        synchronized (s) {
            Object listeners = s.get("listeners");
            s.clear();
            s.put("listeners", listeners);
            load(s);
        }
    }

    @SuppressWarnings("unchecked")
    private static void load(Map<String, Object> s) {
        Map<String, Object> seed = (Map<String, Object>) plain(JSON.parse(readSeed(), Feature.OrderedField));
        s.put("seed", seed);
        Map<String, Object> accounts = new LinkedHashMap<>();
        for (Object a : list(seed.get("accounts"))) {
            Map<String, Object> acc = (Map<String, Object>) a;
            accounts.put(str(acc.get("mid")), acc);
        }
        s.put("accounts", accounts);
        Map<String, Object> users = new LinkedHashMap<>();
        for (Object u : list(seed.get("users"))) {
            Map<String, Object> user = (Map<String, Object>) u;
            users.put(str(user.get("userId")), user);
        }
        s.put("users", users);
        s.put("groups", orEmpty(seed.get("friendGroups")));
        Map<String, Object> stores = new LinkedHashMap<>();
        Map<String, Object> template = orEmpty(seed.get("store"));
        for (String mid : accounts.keySet()) {
            Map<String, Object> st = (Map<String, Object>) plain(template);
            Map<String, Object> acc = (Map<String, Object>) accounts.get(mid);
            if (acc.get("shopName") != null) {
                st.put("shopName", acc.get("shopName"));
            }
            if (acc.get("shopIcon") != null) {
                st.put("iconImageUrl", acc.get("shopIcon"));
            }
            stores.put(mid, st);
        }
        s.put("stores", stores);
        s.put("bottomBar", list(seed.get("bottomBar")));
        List<Object> types = new ArrayList<>();
        Map<String, Object> messages = new LinkedHashMap<>();
        for (Object t : list(seed.get("messageTypes"))) {
            Map<String, Object> type = (Map<String, Object>) t;
            List<Object> msgs = new ArrayList<>(list(type.remove("messages")));
            long t0 = now();
            for (int i = 0; i < msgs.size(); i++) {
                Map<String, Object> m = (Map<String, Object>) msgs.get(i);
                if (!(m.get("timeMillis") instanceof Number)) {
                    m.put("timeMillis", t0 - i * 60_000L);
                }
                if (m.get("dt") == null) {
                    m.put("dt", formatTime(((Number) m.get("timeMillis")).longValue()));
                }
            }
            Object gen = type.remove("generate");
            if (gen instanceof Map) {
                msgs.addAll(generate(type, (Map<String, Object>) gen));
            }
            messages.put(str(type.get("code")), msgs);
            types.add(type);
        }
        s.put("messageTypes", types);
        s.put("messages", messages);
        Map<String, Object> settings = new LinkedHashMap<>();
        for (Object m : list(seed.get("messageSettings"))) {
            settings.put(str(((Map<String, Object>) m).get("code")), m);
        }
        s.put("messageSettings", settings);
        s.put("tokens", new LinkedHashMap<String, Object>());
        s.put("sentCodes", new LinkedHashMap<String, Object>());
        s.put("presence", new LinkedHashMap<String, Object>());
        s.put("cids", new LinkedHashMap<String, Object>());
        s.put("uploads", new LinkedHashMap<String, Object>());
        s.put("appLogs", new ArrayList<Object>());
        s.put("requests", new ArrayList<Object>());
        List<Object> chat = new ArrayList<>();
        s.put("chat", chat);
        s.put("nextMsgId", 1L);
        long now = now() / 1000;
        for (Object c : list(seed.get("chat"))) {
            Map<String, Object> m = (Map<String, Object>) c;
            long ago = m.get("secondsAgo") == null ? 0 : ((Number) m.get("secondsAgo")).longValue();
            addChat(s, str(m.get("from")), str(m.get("to")), str(m.get("body")), str(m.get("uuid")), now - ago,
                    m.get("datatype") == null ? 0 : ((Number) m.get("datatype")).intValue(), true);
        }
    }

    /** Builds {@code count} list messages of a message type from the type's "generate" template; newest first. */
    private static List<Object> generate(Map<String, Object> type, Map<String, Object> gen) {
        List<Object> out = new ArrayList<>();
        int count = ((Number) gen.get("count")).intValue();
        long now = now();
        for (int i = count; i >= 1; i--) {
            String n = String.valueOf(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", str(gen.get("title")).replace("{n}", n));
            long t = now - (count - i) * 3600_000L;
            m.put("timeMillis", t);
            m.put("dt", formatTime(t));
            m.put("imageUrl", gen.get("imageUrl"));
            m.put("url", str(gen.get("url")).replace("{n}", n));
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("messageType", gen.get("messageType"));
            m.put("messageMark", mark);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("title", str(gen.get("detail")).replace("{n}", n));
            detail.put("color", "#333333");
            detail.put("size", 14);
            detail.put("starCount", i % 6);
            m.put("detail", detail);
            List<Object> tags = new ArrayList<>();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("title", "No.");
            r.put("titleColor", "#999999");
            r.put("content", n);
            r.put("contentColor", "#333333");
            r.put("size", 12);
            tags.add(r);
            m.put("remarks_tags", tags);
            m.put("specifications", new ArrayList<Object>());
            if (i % 10 == 0) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("content", "Notice " + n);
                w.put("color", "#FFFFFF");
                w.put("bgColor", "#FF6600");
                m.put("warning", w);
            }
            out.add(m);
        }
        return out;
    }

    /**
     * Wall-clock time in ms. Not System.currentTimeMillis(): Robolectric rewrites that call in the classes it
     * loads to its paused test clock, and the servers must keep real time in every class loader.
     */
    public static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    /** The app shows list and type times as given: "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis));
    }

    private static String readSeed() {
        try {
            String path = System.getProperty("stub.seed");
            InputStream in = null;
            if (path != null && !path.isEmpty()) {
                in = new FileInputStream(path);
            }
            if (in == null) {
                in = StubStore.class.getResourceAsStream("/stub/seed.json");
            }
            if (in == null) {
                File f = findFile("stubs/server/stub/seed.json");
                if (f != null) {
                    in = new FileInputStream(f);
                }
            }
            if (in == null) {
                throw new IllegalStateException("stub/seed.json not found (class path, stubs/server, -Dstub.seed)");
            }
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed data", e);
        }
    }

    /** Looks for a project file from the working directory upwards (Maven runs tests in build/app). */
    public static File findFile(String relative) {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (int i = 0; i < 5 && dir != null; i++, dir = dir.getParentFile()) {
            File f = new File(dir, relative);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers (JDK types only)

    /** Deep copy into LinkedHashMap / ArrayList / String / Number / Boolean (no foreign classes). */
    @SuppressWarnings("unchecked")
    public static Object plain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) o).entrySet()) {
                m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                l.add(plain(x));
            }
            return l;
        }
        if (o instanceof java.math.BigDecimal) {
            return ((java.math.BigDecimal) o).doubleValue();
        }
        if (o instanceof java.math.BigInteger) {
            return ((java.math.BigInteger) o).longValue();
        }
        if (o instanceof byte[]) {
            return ((byte[]) o).clone();
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> orEmpty(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> s, String key) {
        return (Map<String, Object>) s.get(key);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> lst(Map<String, Object> s, String key) {
        return (List<Object>) s.get(key);
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean visible(Object v) {
        return "1".equals(str(v)) || Boolean.TRUE.equals(v);
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ accounts and users

    /** The merchant account (copy) whose loginname, email or mobile is {@code name}; null if none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> findAccount(String name) {
        Map<String, Object> s = state();
        synchronized (s) {
            for (Object a : map(s, "accounts").values()) {
                Map<String, Object> acc = (Map<String, Object>) a;
                if (name != null && !name.isEmpty() && (name.equals(str(acc.get("loginname")))
                        || name.equals(str(acc.get("email"))) || name.equals(str(acc.get("mobile"))))) {
                    return (Map<String, Object>) plain(acc);
                }
            }
            return null;
        }
    }

    /** The account (copy) of merchant id {@code mid}; null if none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> account(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            return (Map<String, Object>) plain(map(s, "accounts").get(mid));
        }
    }

    /** Ids of all merchant accounts, in seed order. */
    public static List<String> accountIds() {
        Map<String, Object> s = state();
        synchronized (s) {
            return new ArrayList<>(map(s, "accounts").keySet());
        }
    }

    /** Checks name (loginname/email/mobile) and password; returns the account's mid or null. */
    public static String checkPassword(String name, String password) {
        Map<String, Object> acc = findAccount(name);
        return acc != null && str(acc.get("password")).equals(password) ? str(acc.get("mid")) : null;
    }

    /** Sets a new password for the account {@code mid}. */
    @SuppressWarnings("unchecked")
    public static void setPassword(String mid, String password) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> acc = (Map<String, Object>) map(s, "accounts").get(mid);
            if (acc != null) {
                acc.put("password", password);
            }
        }
    }

    /** The user (copy, with current {@code status} 1/0) of id {@code userId}; null if unknown. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> user(String userId) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> u = (Map<String, Object>) map(s, "users").get(userId);
            if (u == null) {
                return null;
            }
            Map<String, Object> c = (Map<String, Object>) plain(u);
            c.put("status", OFFLINE.equals(presence(userId)) ? 0 : 1);
            return c;
        }
    }

    /** All users (copies), in seed order. */
    public static List<Map<String, Object>> users() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : userIds()) {
            out.add(user(id));
        }
        return out;
    }

    public static List<String> userIds() {
        Map<String, Object> s = state();
        synchronized (s) {
            return new ArrayList<>(map(s, "users").keySet());
        }
    }

    /** Nick name of a user (or its id when unknown). */
    public static String nickname(String userId) {
        Map<String, Object> u = user(userId);
        return u == null || str(u.get("nickName")).isEmpty() ? str(userId) : str(u.get("nickName"));
    }

    /** Sets a user's signature ({@code userSign}). */
    @SuppressWarnings("unchecked")
    public static void setUserSign(String userId, String sign) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> u = (Map<String, Object>) map(s, "users").get(userId);
            if (u != null) {
                u.put("userSign", sign);
            }
        }
    }

    /** Adds or replaces a user (e.g. a customer created by a test). */
    public static void putUser(Map<String, Object> user) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "users").put(str(user.get("userId")), plain(user));
        }
    }

    /**
     * Friend groups of {@code mid}: copies of {@code groupId, groupName, members[ids]} from the seed.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> friendGroups(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object g : list(map(s, "groups").get(mid))) {
                out.add((Map<String, Object>) plain(g));
            }
            return out;
        }
    }

    /**
     * Everybody {@code userId} is related to: friends of its groups, users whose groups name it, and
     * everyone it has exchanged chat messages with. Used for presence broadcast and contact search.
     */
    @SuppressWarnings("unchecked")
    public static Set<String> contacts(String userId) {
        Map<String, Object> s = state();
        synchronized (s) {
            Set<String> out = new LinkedHashSet<>();
            for (Map.Entry<String, Object> e : map(s, "groups").entrySet()) {
                for (Object g : list(e.getValue())) {
                    List<Object> members = list(((Map<String, Object>) g).get("members"));
                    if (e.getKey().equals(userId)) {
                        for (Object m : members) {
                            out.add(str(m));
                        }
                    } else if (members.contains(userId)) {
                        out.add(e.getKey());
                    }
                }
            }
            for (Object o : lst(s, "chat")) {
                Map<String, Object> m = (Map<String, Object>) o;
                if (userId.equals(m.get("fromid"))) {
                    out.add(str(m.get("toid")));
                } else if (userId.equals(m.get("toid"))) {
                    out.add(str(m.get("fromid")));
                }
            }
            out.remove(userId);
            return out;
        }
    }

    // ------------------------------------------------------------------ tokens

    /** Issues a token for user {@code mid} (null or empty: an anonymous token, as info/getToken). */
    public static String issueToken(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            String token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("mid", mid == null ? "" : mid);
            t.put("created", now());
            map(s, "tokens").put(token, t);
            return token;
        }
    }

    /** The user id a token was issued to; null for unknown, revoked or anonymous tokens. */
    @SuppressWarnings("unchecked")
    public static String checkToken(String token) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> t = token == null ? null : (Map<String, Object>) map(s, "tokens").get(token);
            String mid = t == null ? "" : str(t.get("mid"));
            return mid.isEmpty() ? null : mid;
        }
    }

    /** True when the token was issued by this server (user or anonymous) and not revoked. */
    public static boolean isKnownToken(String token) {
        Map<String, Object> s = state();
        synchronized (s) {
            return token != null && map(s, "tokens").containsKey(token);
        }
    }

    /** Revokes a token (logout, or a test forcing the 2001 path). */
    public static void revokeToken(String token) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "tokens").remove(token);
        }
    }

    /** Revokes every user token of {@code mid}. */
    @SuppressWarnings("unchecked")
    public static void revokeTokensOf(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "tokens").values().removeIf(t -> mid.equals(str(((Map<String, Object>) t).get("mid"))));
        }
    }

    /** The newest user token issued to {@code mid} (for tests); null if none. */
    @SuppressWarnings("unchecked")
    public static String tokenOf(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            String last = null;
            for (Map.Entry<String, Object> e : map(s, "tokens").entrySet()) {
                if (mid.equals(str(((Map<String, Object>) e.getValue()).get("mid")))) {
                    last = e.getKey();
                }
            }
            return last;
        }
    }

    /** Per-token scratch values (captcha, forgot-password progress). Null when the token is unknown. */
    @SuppressWarnings("unchecked")
    public static String tokenValue(String token, String key) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> t = token == null ? null : (Map<String, Object>) map(s, "tokens").get(token);
            return t == null || t.get(key) == null ? null : str(t.get(key));
        }
    }

    @SuppressWarnings("unchecked")
    public static void setTokenValue(String token, String key, String value) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> t = token == null ? null : (Map<String, Object>) map(s, "tokens").get(token);
            if (t != null) {
                if (value == null) {
                    t.remove(key);
                } else {
                    t.put(key, value);
                }
            }
        }
    }

    // ------------------------------------------------------------------ captcha and sent codes

    /** Issues a new 4-character image captcha for the token; returns its text. */
    public static String issueCaptcha(String token) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        setTokenValue(token, "captcha", sb.toString());
        setTokenValue(token, "captchaId", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> s = state();
        synchronized (s) {
            s.put("lastCaptcha", sb.toString());
        }
        return sb.toString();
    }

    /** The captcha text whose image id (last path part of the captcha URL, see tokenValue "captchaId") is {@code id}. */
    @SuppressWarnings("unchecked")
    public static String captchaById(String id) {
        Map<String, Object> s = state();
        synchronized (s) {
            for (Object t : map(s, "tokens").values()) {
                Map<String, Object> tm = (Map<String, Object>) t;
                if (id != null && id.equals(tm.get("captchaId"))) {
                    return str(tm.get("captcha"));
                }
            }
            return null;
        }
    }

    /** The captcha text last issued to the token (what the image shows); null if none. For tests. */
    public static String captchaOf(String token) {
        return tokenValue(token, "captcha");
    }

    /** The captcha text most recently issued (to any token); null if none since the last reset. For tests. */
    public static String lastCaptcha() {
        Map<String, Object> s = state();
        synchronized (s) {
            return s.get("lastCaptcha") == null ? null : str(s.get("lastCaptcha"));
        }
    }

    /** "Sends" a 6-digit code to an email address or mobile number: stores it and returns it. */
    public static String sendCode(String contact) {
        Map<String, Object> s = state();
        synchronized (s) {
            String code = randomDigits(6);
            map(s, "sentCodes").put(contact, code);
            s.put("lastSentCode", code);
            s.put("lastSentTo", contact);
            return code;
        }
    }

    /** The code last sent to {@code contact} (email or mobile); null if none. For tests. */
    public static String sentCode(String contact) {
        Map<String, Object> s = state();
        synchronized (s) {
            Object c = map(s, "sentCodes").get(contact);
            return c == null ? null : str(c);
        }
    }

    /** The code most recently sent to anybody; null if none. For tests. */
    public static String lastSentCode() {
        Map<String, Object> s = state();
        synchronized (s) {
            return s.get("lastSentCode") == null ? null : str(s.get("lastSentCode"));
        }
    }

    /** Where the last code went (email or mobile); null if none. For tests. */
    public static String lastSentTo() {
        Map<String, Object> s = state();
        synchronized (s) {
            return s.get("lastSentTo") == null ? null : str(s.get("lastSentTo"));
        }
    }

    // ------------------------------------------------------------------ store figures

    /** The store of {@code mid} (deep copy): {@code shopName, iconImageUrl, bi[], dsr[], manage[]}. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> store(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> st = (Map<String, Object>) plain(map(s, "stores").get(mid));
            return st == null ? new LinkedHashMap<>() : st;
        }
    }

    /**
     * The items of a store list ({@code "bi"} or {@code "manage"}), in order; with {@code visibleOnly}
     * only those whose isVisible is 1.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> storeItems(String mid, String kind, boolean visibleOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(store(mid).get(kind))) {
            Map<String, Object> item = (Map<String, Object>) o;
            if (!visibleOnly || visible(item.get("isVisible"))) {
                out.add(item);
            }
        }
        return out;
    }

    /** Sets isVisible (1/0) of the item {@code code} of list {@code kind}; false if no such item. */
    @SuppressWarnings("unchecked")
    public static boolean setStoreItemVisible(String mid, String kind, String code, boolean isVisible) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> st = (Map<String, Object>) map(s, "stores").get(mid);
            for (Object o : st == null ? new ArrayList<>() : list(st.get(kind))) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (str(item.get("code")).equals(code)) {
                    item.put("isVisible", isVisible ? 1 : 0);
                    return true;
                }
            }
            return false;
        }
    }

    /** Reorders list {@code kind} by the given codes; codes not named keep their order after them. */
    @SuppressWarnings("unchecked")
    public static void sortStoreItems(String mid, String kind, List<String> codes) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> st = (Map<String, Object>) map(s, "stores").get(mid);
            if (st == null) {
                return;
            }
            List<Object> items = list(st.get(kind));
            List<Object> sorted = new ArrayList<>();
            for (String code : codes) {
                for (Object o : items) {
                    if (str(((Map<String, Object>) o).get("code")).equals(code.trim()) && !sorted.contains(o)) {
                        sorted.add(o);
                    }
                }
            }
            for (Object o : items) {
                if (!sorted.contains(o)) {
                    sorted.add(o);
                }
            }
            st.put(kind, sorted);
        }
    }

    // ------------------------------------------------------------------ bottom bar, message center

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> bottomBar() {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(s.get("bottomBar"));
        }
    }

    /** Message types (copies) with {@code latestSummary}, {@code time} and {@code unreadNum} of their lists. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messageTypes() {
        Map<String, Object> s = state();
        synchronized (s) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object t : lst(s, "messageTypes")) {
                Map<String, Object> type = (Map<String, Object>) plain(t);
                List<Object> msgs = list(map(s, "messages").get(str(type.get("code"))));
                if (!msgs.isEmpty()) {
                    Map<String, Object> newest = (Map<String, Object>) msgs.get(0);
                    type.put("latestSummary", newest.get("title"));
                    type.put("time", newest.get("dt"));
                }
                out.add(type);
            }
            return out;
        }
    }

    /** All list messages of a type code (copies, newest first); empty for an unknown code. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messages(String code) {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(list(map(s, "messages").get(code)));
        }
    }

    /**
     * Adds a list message to a type (newest first), e.g. from a test; returns false for an unknown code.
     * Keys as the app reads them ({@code title, dt, imageUrl, url, messageMark{messageType}, detail{...},
     * warning{...}, remarks_tags[], specifications[]}); {@code timeMillis}/{@code dt} default to now.
     */
    @SuppressWarnings("unchecked")
    public static boolean addMessage(String code, Map<String, Object> message) {
        Map<String, Object> s = state();
        synchronized (s) {
            if (!map(s, "messages").containsKey(code)) {
                return false;
            }
            Map<String, Object> m = (Map<String, Object>) plain(message);
            if (!(m.get("timeMillis") instanceof Number)) {
                m.put("timeMillis", now());
            }
            if (m.get("dt") == null) {
                m.put("dt", formatTime(((Number) m.get("timeMillis")).longValue()));
            }
            list(map(s, "messages").get(code)).add(0, m);
            return true;
        }
    }

    /** Sets the unread count of a message type. */
    @SuppressWarnings("unchecked")
    public static void setUnread(String code, int unread) {
        Map<String, Object> s = state();
        synchronized (s) {
            for (Object t : lst(s, "messageTypes")) {
                if (code.equals(str(((Map<String, Object>) t).get("code")))) {
                    ((Map<String, Object>) t).put("unreadNum", unread);
                }
            }
        }
    }

    /** Message settings of every type (copies). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messageSettings() {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(new ArrayList<>(map(s, "messageSettings").values()));
        }
    }

    /** Settings of one type (copy): {@code code,name,description,iconImageUrl,setting_normal[],setting_difference[]}. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> messageSettings(String code) {
        Map<String, Object> s = state();
        synchronized (s) {
            return (Map<String, Object>) plain(map(s, "messageSettings").get(code));
        }
    }

    /** Sets {@code value} of the setting item whose code (or name) is {@code itemCode} in type {@code code}; false if not found. */
    @SuppressWarnings("unchecked")
    public static boolean setMessageSetting(String code, String itemCode, String value) {
        Map<String, Object> s = state();
        synchronized (s) {
            Map<String, Object> set = (Map<String, Object>) map(s, "messageSettings").get(code);
            if (set == null) {
                return false;
            }
            for (String group : new String[]{"setting_normal", "setting_difference"}) {
                for (Object o : list(set.get(group))) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    if (str(item.get("code")).equals(itemCode) || str(item.get("name")).equals(itemCode)) {
                        item.put("value", value);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // ------------------------------------------------------------------ device ids, uploads, logs

    public static void setCid(String mid, String cid) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "cids").put(mid, cid);
        }
    }

    /** The Getui client id last reported by {@code mid}; null if none. */
    public static String cid(String mid) {
        Map<String, Object> s = state();
        synchronized (s) {
            Object c = map(s, "cids").get(mid);
            return c == null ? null : str(c);
        }
    }

    /** Keeps an uploaded file under {@code path} (e.g. "/static/upload/xyz.jpg"). */
    public static void putUpload(String path, byte[] data) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "uploads").put(path, data.clone());
        }
    }

    /** Bytes of an upload, null if none. */
    public static byte[] upload(String path) {
        Map<String, Object> s = state();
        synchronized (s) {
            byte[] b = (byte[]) map(s, "uploads").get(path);
            return b == null ? null : b.clone();
        }
    }

    /** Paths of all uploads, oldest first. */
    public static List<String> uploads() {
        Map<String, Object> s = state();
        synchronized (s) {
            return new ArrayList<>(map(s, "uploads").keySet());
        }
    }

    /** Keeps a received app log: text fields (FILE_NAME, FILE_PATH, paramsMD5) and the file bytes ("file"). */
    public static void addAppLog(Map<String, Object> log) {
        Map<String, Object> s = state();
        synchronized (s) {
            lst(s, "appLogs").add(plain(log));
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> appLogs() {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(lst(s, "appLogs"));
        }
    }

    /** Records one API call ({@code path, token, body}) for tests. */
    public static void addRequest(Map<String, Object> request) {
        Map<String, Object> s = state();
        synchronized (s) {
            lst(s, "requests").add(plain(request));
        }
    }

    /** API calls seen since the last reset: maps {@code path, token, body (JSON text), errorCode}. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> requests() {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(lst(s, "requests"));
        }
    }

    // ------------------------------------------------------------------ chat and presence (shared with stub.xmpp)

    /**
     * Stores a chat message from {@code from} to {@code to} and tells the listeners.
     *
     * @param uuid     the client's message uuid (a new one when null/empty)
     * @param timeSec  send time, epoch seconds (0 = now)
     * @param datatype 0 text (or {@code <image:URL>}), 18 goods card
     * @return the stored message (copy) with its new {@code msgid} (increasing integer as text)
     */
    public static Map<String, Object> storeChatMessage(String from, String to, String body, String uuid,
                                                       long timeSec, int datatype) {
        Map<String, Object> s = state();
        Map<String, Object> copy;
        synchronized (s) {
            copy = addChat(s, from, to, body, uuid, timeSec, datatype, false);
        }
        Map<String, Object> event = new LinkedHashMap<>(copy);
        event.put("event", "message");
        fire(s, event);
        return copy;
    }

    /** Text message, datatype 0, now. */
    public static Map<String, Object> storeChatMessage(String from, String to, String body, String uuid) {
        return storeChatMessage(from, to, body, uuid, 0, 0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> addChat(Map<String, Object> s, String from, String to, String body,
                                               String uuid, long timeSec, int datatype, boolean delivered) {
        long id = ((Number) s.get("nextMsgId")).longValue();
        s.put("nextMsgId", id + 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgid", String.valueOf(id));
        m.put("fromid", from);
        m.put("toid", to);
        m.put("fromnickname", nicknameLocked(s, from));
        m.put("datatype", datatype);
        m.put("data", body == null ? "" : body);
        m.put("send_time", timeSec > 0 ? timeSec : now() / 1000);
        m.put("uuid", uuid == null || uuid.isEmpty() ? UUID.randomUUID().toString() : uuid);
        m.put("delivered", delivered);
        lst(s, "chat").add(m);
        return (Map<String, Object>) plain(m);
    }

    @SuppressWarnings("unchecked")
    private static String nicknameLocked(Map<String, Object> s, String id) {
        Map<String, Object> u = (Map<String, Object>) map(s, "users").get(id);
        return u == null || str(u.get("nickName")).isEmpty() ? str(id) : str(u.get("nickName"));
    }

    /**
     * Chat history between {@code me} and {@code peer} (both directions), one page.
     * Descending ({@code asc=false}): ids below {@code fromMsgId}, newest first; ascending: ids above
     * {@code fromMsgId}, oldest first. {@code fromMsgId} 0 = no bound. At most {@code max} messages (≤0: all).
     *
     * @return {@code msgList} (list of message maps), {@code lastmsgid} (id of the last returned, else the
     * given fromMsgId as text), {@code isend} (Boolean: nothing further in that direction)
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> history(String me, String peer, long fromMsgId, int max, boolean asc) {
        Map<String, Object> s = state();
        List<Map<String, Object>> matching = new ArrayList<>();
        synchronized (s) {
            for (Object o : lst(s, "chat")) {
                Map<String, Object> m = (Map<String, Object>) o;
                boolean between = (me.equals(m.get("fromid")) && peer.equals(m.get("toid")))
                        || (peer.equals(m.get("fromid")) && me.equals(m.get("toid")));
                long id = Long.parseLong(str(m.get("msgid")));
                if (between && (fromMsgId <= 0 || (asc ? id > fromMsgId : id < fromMsgId))) {
                    matching.add((Map<String, Object>) plain(m));
                }
            }
        }
        if (!asc) {
            Collections.reverse(matching);
        }
        List<Map<String, Object>> page = max > 0 && matching.size() > max ? matching.subList(0, max) : matching;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgList", new ArrayList<>(page));
        out.put("lastmsgid", page.isEmpty() ? String.valueOf(fromMsgId) : str(page.get(page.size() - 1).get("msgid")));
        out.put("isend", page.size() == matching.size());
        return out;
    }

    /** Every chat message (copies, oldest first). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> chatMessages() {
        Map<String, Object> s = state();
        synchronized (s) {
            return (List<Map<String, Object>>) plain(lst(s, "chat"));
        }
    }

    /** Messages sent by {@code userId} (copies, oldest first). For tests. */
    public static List<Map<String, Object>> sentBy(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : chatMessages()) {
            if (userId.equals(m.get("fromid"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Messages to {@code userId} not yet marked delivered (offline queue), oldest first. */
    public static List<Map<String, Object>> undelivered(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : chatMessages()) {
            if (userId.equals(m.get("toid")) && !Boolean.TRUE.equals(m.get("delivered"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Marks a message delivered to its receiver. */
    @SuppressWarnings("unchecked")
    public static void markDelivered(String msgid) {
        Map<String, Object> s = state();
        synchronized (s) {
            for (Object o : lst(s, "chat")) {
                if (msgid.equals(((Map<String, Object>) o).get("msgid"))) {
                    ((Map<String, Object>) o).put("delivered", true);
                }
            }
        }
    }

    /** Presence of a user: {@link #ONLINE}, {@link #HANGUP} or {@link #OFFLINE} (default). */
    public static String presence(String userId) {
        Map<String, Object> s = state();
        synchronized (s) {
            Object p = map(s, "presence").get(userId);
            return p == null ? OFFLINE : str(p);
        }
    }

    /** Sets the presence of a user (online / hangup / unavailable) and tells the listeners. */
    public static void setPresence(String userId, String status) {
        Map<String, Object> s = state();
        synchronized (s) {
            map(s, "presence").put(userId, status);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", "presence");
        event.put("userId", userId);
        event.put("status", status);
        fire(s, event);
    }

    /**
     * Registers a listener told (outside the lock) of every stored chat message (the message map, as
     * {@link #storeChatMessage} returns it, plus {@code event=message}) and every presence change (a map {@code event=presence,
     * userId, status}). Works across class loaders (JDK interface); survives {@link #reset()}.
     */
    public static void addListener(Consumer<Map<String, Object>> listener) {
        Map<String, Object> s = state();
        synchronized (s) {
            lst(s, "listeners").add(listener);
        }
    }

    /**
     * Sends any event map to the listeners (e.g. {@code event=kick, userId, text} for the XMPP server): a
     * channel that works from tests in any class loader, whichever loader started the servers.
     */
    public static void publish(Map<String, Object> event) {
        fire(state(), new LinkedHashMap<>(event));
    }

    public static void removeListener(Consumer<Map<String, Object>> listener) {
        Map<String, Object> s = state();
        synchronized (s) {
            lst(s, "listeners").remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    private static void fire(Map<String, Object> s, Map<String, Object> event) {
        List<Object> ls;
        synchronized (s) {
            ls = new ArrayList<>(lst(s, "listeners"));
        }
        for (Object l : ls) {
            try {
                ((Consumer<Map<String, Object>>) l).accept(event);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
