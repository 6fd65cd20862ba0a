// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.StubStore;

/**
 * The work of each JSON endpoint. Request keys are those the app's protocol classes put in {@code body};
 * reply keys are the field names of the app's beans.
 */
final class Endpoints {

    /** errorCode, errorDesc and body of one reply. */
    static final class Result {
        final int errorCode;
        final String errorDesc;
        final Object body;

        Result(int errorCode, String errorDesc, Object body) {
            this.errorCode = errorCode;
            this.errorDesc = errorDesc;
            this.body = body;
        }
    }

    private Endpoints() {
    }

    static Result ok(Object body) {
        return new Result(0, "", body);
    }

    static Result ok() {
        return ok(new LinkedHashMap<String, Object>());
    }

    static Result error(int code, String desc) {
        return new Result(code, desc, null);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    // ------------------------------------------------------------------ info/*

    static Result info(ApiServer.Call c) {
        switch (c.name) {
            case "getConfig":
                return getConfig();
            case "getToken":
                return ok(obj("token", StubStore.issueToken(null)));
            case "login":
                return login(c);
            case "logOut":
                StubStore.revokeToken(c.token);
                return ok(obj("token", StubStore.issueToken(null)));
            case "getHomePage":
                return homePage(c.mid);
            case "getStoreBiSetingInfo":
                return ok(obj("datalist", settingList(c.mid, "bi")));
            case "getStoreModelSetting":
                return ok(obj("datalist", settingList(c.mid, "manage")));
            case "saveStoreBiSetingInfo":
                return saveVisibility(c, "bi");
            case "saveStoreModelSetting":
                return saveVisibility(c, "manage");
            case "saveStoreBiSort":
                return saveSort(c, "bi");
            case "saveStoreModelSort":
                return saveSort(c, "manage");
            case "getBottomBarInfo":
                return ok(obj("datalist", StubStore.bottomBar()));
            case "isHavePermission":
                return permission(c);
            case "getImageCaptcha":
                StubStore.issueCaptcha(c.token);
                return ok(obj("captchaUrl", "/static/captcha/" + StubStore.tokenValue(c.token, "captchaId") + ".png"));
            case "validateToGetContactInfo":
                return validateToGetContactInfo(c);
            case "sendCaptcha":
                return sendCaptcha(c);
            case "validateUserIdentity":
                return validateUserIdentity(c);
            case "resetPassword":
                return resetPassword(c);
            case "getTotalMessageNum":
                return totalMessageNum();
            case "getMessageTypeList":
                return messageTypeList();
            case "getMessageListByCode":
                return messageList(c);
            case "getMessageSettings":
                return ok(obj("datalist", StubStore.messageSettings()));
            case "getMessageSettingsByCode":
                return messageSettingsByCode(c);
            case "saveMessageSettingsByCode":
                return saveMessageSettings(c);
            case "reportDeviceCid":
                StubStore.setCid(c.mid, StubStore.str(c.envelope.get("CID")));
                return ok(obj("isLogin", c.str("isLogin")));
            default:
                return null;
        }
    }

    private static Result getConfig() {
        Map<String, Object> api = new LinkedHashMap<>();
        for (String k : ApiServer.wirelessKeys()) {
            api.put(k, "");
        }
        return ok(obj("wirelessAPI", api));
    }

    private static Result login(ApiServer.Call c) {
        String name = c.str("loginname");
        String mid = StubStore.checkPassword(name, StubStore.str(c.body.get("password")));
        if (name.isEmpty() || mid == null) {
            return error(ApiServer.LOGIN_FAILED, "用户名或密码错误");
        }
        Map<String, Object> acc = StubStore.account(mid);
        int loginType = name.equals(acc.get("email")) ? 1 : name.equals(acc.get("mobile")) ? 2 : 0;
        String token = StubStore.issueToken(mid);
        return ok(obj("token", token, "mid", mid, "loginType", loginType, "iconUrl", acc.get("iconUrl"),
                "mem_mobile", acc.get("mobile"), "is_employee", 0, "msgID", 0, "msgText", "", "isMultiple", 0,
                "mem_guid", "guid-" + mid));
    }

    private static Result homePage(String mid) {
        Map<String, Object> store = StubStore.store(mid);
        List<Map<String, Object>> bi = new ArrayList<>();
        for (Map<String, Object> item : StubStore.storeItems(mid, "bi", true)) {
            bi.add(obj("code", item.get("code"), "name", item.get("name"), "data", item.get("data")));
        }
        List<Map<String, Object>> manage = new ArrayList<>();
        for (Map<String, Object> item : StubStore.storeItems(mid, "manage", true)) {
            manage.add(obj("code", item.get("code"), "name", item.get("name"), "url", item.get("url"),
                    "iconImageUrl", item.get("iconImageUrl")));
        }
        return ok(obj("store", obj("shopName", store.get("shopName"), "iconImageUrl", store.get("iconImageUrl")),
                "bi", obj("datalist", bi),
                "dsr", obj("datalist", store.get("dsr") == null ? new ArrayList<>() : store.get("dsr")),
                "manage", obj("datalist", manage)));
    }

    private static List<Map<String, Object>> settingList(String mid, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : StubStore.storeItems(mid, kind, false)) {
            out.add(obj("code", item.get("code"), "name", item.get("name"),
                    "isVisible", isOne(item.get("isVisible")) ? 1 : 0));
        }
        return out;
    }

    static boolean isOne(Object v) {
        String s = StubStore.str(v).trim().toLowerCase(Locale.ROOT);
        return "1".equals(s) || "true".equals(s) || "1.0".equals(s);
    }

    @SuppressWarnings("unchecked")
    private static Result saveVisibility(ApiServer.Call c, String kind) {
        Object list = c.body.get("datalist");
        if (!(list instanceof List) || ((List<Object>) list).isEmpty()) {
            return error(ApiServer.BAD_PARAM, "参数错误");
        }
        for (Object o : (List<Object>) list) {
            if (!(o instanceof Map) || !StubStore.storeItems(c.mid, kind, false).stream()
                    .anyMatch(i -> StubStore.str(i.get("code")).equals(StubStore.str(((Map<String, Object>) o).get("code"))))) {
                return error(ApiServer.BAD_PARAM, "参数错误");
            }
        }
        for (Object o : (List<Object>) list) {
            Map<String, Object> item = (Map<String, Object>) o;
            StubStore.setStoreItemVisible(c.mid, kind, StubStore.str(item.get("code")), isOne(item.get("isVisible")));
        }
        return ok(obj("datalist", settingList(c.mid, kind)));
    }

    private static Result saveSort(ApiServer.Call c, String kind) {
        String sort = c.str("sort");
        if (sort.isEmpty()) {
            return error(ApiServer.BAD_PARAM, "参数错误");
        }
        List<String> codes = new ArrayList<>();
        for (String code : sort.split(",")) {
            if (!code.trim().isEmpty() && !"null".equals(code.trim())) {
                codes.add(code.trim());
            }
        }
        StubStore.sortStoreItems(c.mid, kind, codes);
        return ok();
    }

    private static Result permission(ApiServer.Call c) {
        String code = c.str("code");
        // A message's page is checked under its message type's code (MsgNotifyDetailListActivity): the merchant's own types are open.
        int has = StubStore.messageTypes().stream().anyMatch(t -> code.equals(t.get("code"))) ? 1 : 0;
        for (Map<String, Object> item : StubStore.storeItems(c.mid, "manage", false)) {
            if (StubStore.str(item.get("code")).equals(code)) {
                has = item.get("permission") == null || isOne(item.get("permission")) ? 1 : 0;
            }
        }
        return ok(obj("isHavePermission", has));
    }

    // ------------------------------------------------------------------ forgot password

    private static Result validateToGetContactInfo(ApiServer.Call c) {
        String captcha = StubStore.captchaOf(c.token);
        if (captcha == null || !captcha.equalsIgnoreCase(c.str("captcha"))) {
            return error(ApiServer.WRONG_CODE, "图片验证码错误");
        }
        StubStore.setTokenValue(c.token, "captcha", null);
        Map<String, Object> acc = StubStore.findAccount(c.str("username"));
        if (acc == null) {
            return error(ApiServer.NO_ACCOUNT, "账号不存在");
        }
        StubStore.setTokenValue(c.token, "resetAccount", StubStore.str(acc.get("mid")));
        StubStore.setTokenValue(c.token, "codeContact", null);
        StubStore.setTokenValue(c.token, "identityVerified", null);
        return ok(obj("email", acc.get("email"), "mobile", acc.get("mobile")));
    }

    private static Result sendCaptcha(ApiServer.Call c) {
        String mid = StubStore.tokenValue(c.token, "resetAccount");
        if (mid == null) {
            return error(ApiServer.OUT_OF_ORDER, "请先验证账号");
        }
        Map<String, Object> acc = StubStore.account(mid);
        String contact = c.str("username");
        int type = c.integer("userType", 0);
        boolean match = (type == 1 && contact.equals(acc.get("email"))) || (type == 2 && contact.equals(acc.get("mobile")));
        if (contact.isEmpty() || !match) {
            return error(ApiServer.BAD_PARAM, type == 1 ? "邮箱不正确" : "手机号不正确");
        }
        StubStore.sendCode(contact);
        StubStore.setTokenValue(c.token, "codeContact", contact);
        return ok();
    }

    private static Result validateUserIdentity(ApiServer.Call c) {
        String mid = StubStore.tokenValue(c.token, "resetAccount");
        String contact = StubStore.tokenValue(c.token, "codeContact");
        if (mid == null || contact == null) {
            return error(ApiServer.OUT_OF_ORDER, "请先获取验证码");
        }
        Map<String, Object> acc = StubStore.findAccount(c.str("username"));
        if (acc == null || !mid.equals(acc.get("mid"))) {
            return error(ApiServer.NO_ACCOUNT, "账号不正确");
        }
        String code = StubStore.sentCode(contact);
        if (code == null || !code.equals(c.str("captcha"))) {
            return error(ApiServer.WRONG_CODE, "验证码错误");
        }
        StubStore.setTokenValue(c.token, "identityVerified", mid);
        return ok();
    }

    private static Result resetPassword(ApiServer.Call c) {
        String mid = StubStore.tokenValue(c.token, "identityVerified");
        if (mid == null) {
            return error(ApiServer.OUT_OF_ORDER, "请先验证身份");
        }
        String password = StubStore.str(c.body.get("password"));
        if (password.length() < 6 || password.length() > 18) {
            return error(ApiServer.BAD_PARAM, "密码长度为6-18位");
        }
        StubStore.setPassword(mid, password);
        for (String k : new String[]{"resetAccount", "codeContact", "identityVerified"}) {
            StubStore.setTokenValue(c.token, k, null);
        }
        return ok();
    }

    // ------------------------------------------------------------------ message center

    private static int unreadTotal() {
        int n = 0;
        for (Map<String, Object> t : StubStore.messageTypes()) {
            Object u = t.get("unreadNum");
            n += u instanceof Number ? ((Number) u).intValue() : 0;
        }
        return n;
    }

    private static Result totalMessageNum() {
        int n = unreadTotal();
        return ok(obj("num", n, "totalNum", n));
    }

    private static Result messageTypeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : StubStore.messageTypes()) {
            list.add(obj("code", t.get("code"), "name", t.get("name"), "iconImageUrl", t.get("iconImageUrl"),
                    "latestSummary", t.get("latestSummary") == null ? "" : t.get("latestSummary"),
                    "unreadNum", t.get("unreadNum") == null ? 0 : t.get("unreadNum"),
                    "isStick", t.get("isStick") == null ? 0 : t.get("isStick"),
                    "time", t.get("time") == null ? "" : t.get("time")));
        }
        return ok(obj("num", unreadTotal(), "datalist", list));
    }

    /**
     * One page (1-based) of a type's list, newest first. Page 1 without pushTimeMillis fixes the
     * snapshot time (returned as pushTimeMillis); later pages with it skip messages added since, so pages
     * don't shift. A page past the last gives 2004.
     */
    private static Result messageList(ApiServer.Call c) {
        String code = c.str("code");
        if (StubStore.messageTypes().stream().noneMatch(t -> code.equals(t.get("code")))) {
            return error(ApiServer.BAD_PARAM, "消息类型不存在");
        }
        int size = c.integer("onePageSize", 20);
        size = size <= 0 ? 20 : size;
        int page = Math.max(1, c.integer("pageIndex", 1));
        long push = c.lng("pushTimeMillis", 0);
        long snapshot = push > 0 ? push : StubStore.now();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : StubStore.messages(code)) {
            Object t = m.get("timeMillis");
            if (!(t instanceof Number) || ((Number) t).longValue() <= snapshot) {
                m.remove("timeMillis");
                all.add(m);
            }
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return error(ApiServer.NO_MORE, "没有更多数据");
        }
        if (page == 1) {
            StubStore.setUnread(code, 0);
        }
        List<Map<String, Object>> slice = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return ok(obj("code", code, "pushTimeMillis", snapshot, "datalist", slice));
    }

    private static Result messageSettingsByCode(ApiServer.Call c) {
        Map<String, Object> set = StubStore.messageSettings(c.str("code"));
        return set == null ? error(ApiServer.BAD_PARAM, "消息类型不存在") : ok(set);
    }

    @SuppressWarnings("unchecked")
    private static Result saveMessageSettings(ApiServer.Call c) {
        String code = c.str("code");
        Object setting = c.body.get("setting");
        if (StubStore.messageSettings(code) == null || !(setting instanceof List) || ((List<Object>) setting).isEmpty()) {
            return error(ApiServer.BAD_PARAM, "参数错误");
        }
        for (Object o : (List<Object>) setting) {
            Map<String, Object> item = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
            String key = item.get("code") != null ? StubStore.str(item.get("code")) : StubStore.str(item.get("name"));
            if (!StubStore.setMessageSetting(code, key, isOne(item.get("value")) ? "1" : "0")) {
                return error(ApiServer.BAD_PARAM, "设置项不存在");
            }
        }
        return ok(StubStore.messageSettings(code));
    }

    // ------------------------------------------------------------------ external/*

    static Result external(ApiServer.Call c) {
        switch (c.name) {
            case "getFriend":
                return friends(c.mid);
            case "searchRecentContact":
                return search(c);
            case "getHistoryMsg":
                return history(c);
            case "getUserInfo": {
                String id = c.str("userId").isEmpty() ? c.mid : c.str("userId");
                Map<String, Object> u = StubStore.user(id);
                return u == null ? error(ApiServer.NO_ACCOUNT, "用户不存在") : ok(u);
            }
            case "getUserInfoList": {
                List<Map<String, Object>> users = new ArrayList<>();
                for (String id : c.str("idList").split(",")) {
                    Map<String, Object> u = id.trim().isEmpty() ? null : StubStore.user(id.trim());
                    if (u != null) {
                        users.add(u);
                    }
                }
                return ok(obj("data", users));
            }
            case "setUserSign":
                StubStore.setUserSign(c.mid, StubStore.str(c.body.get("userSign")));
                return ok();
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Result friends(String mid) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : StubStore.friendGroups(mid)) {
            List<Map<String, Object>> users = new ArrayList<>();
            int online = 0;
            for (Object id : g.get("members") instanceof List ? (List<Object>) g.get("members") : new ArrayList<>()) {
                Map<String, Object> u = StubStore.user(StubStore.str(id));
                if (u != null) {
                    users.add(u);
                    online += isOne(u.get("status")) ? 1 : 0;
                }
            }
            groups.add(obj("groupId", g.get("groupId"), "groupName", g.get("groupName"),
                    "onlineFriendsNum", online, "offlineFriendsNum", users.size() - online, "userInfoList", users));
        }
        return ok(obj("groupList", groups));
    }

    private static Result search(ApiServer.Call c) {
        String part = c.str("partName").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : StubStore.contacts(c.mid)) {
            Map<String, Object> u = StubStore.user(id);
            if (u != null && (part.isEmpty() || StubStore.str(u.get("nickName")).toLowerCase(Locale.ROOT).contains(part)
                    || StubStore.str(u.get("userName")).toLowerCase(Locale.ROOT).contains(part) || id.contains(part))) {
                found.add(u);
            }
        }
        // A search that finds nobody answers with no contact list at all.
        return ok(found.isEmpty() ? obj() : obj("contactList", found));
    }

    @SuppressWarnings("unchecked")
    private static Result history(ApiServer.Call c) {
        String peer = c.str("userId");
        if (peer.isEmpty()) {
            return error(ApiServer.BAD_PARAM, "参数错误");
        }
        long from;
        try {
            from = c.str("fromMsgId").isEmpty() ? 0 : Long.parseLong(c.str("fromMsgId"));
        } catch (NumberFormatException e) {
            return error(ApiServer.BAD_PARAM, "参数错误");
        }
        Map<String, Object> page = StubStore.history(c.mid, peer, from, c.integer("msgNum", 20), c.integer("order", 1) == 0);
        for (Object m : (List<Object>) page.get("msgList")) {
            ((Map<String, Object>) m).remove("delivered");
        }
        return ok(page);
    }
}
