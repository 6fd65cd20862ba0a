/*
 * Builds a multi-section text report of app, client and build metadata plus a serialization check
 * in the constructor, writes it through the inherited appendLine, then hands itself and the
 * builder to DelayedDumpTask on the thread pool. That task later calls requestMockHomeAndMessages
 * and requestMockUserInfo, which send requests naming mock files through MoumouFacade. Each
 * request's callback routes its response to printResponse, which logs a success flag and a
 * shortened body to ExtendedListenerImpl. The report is logged first, and the response lines
 * follow in whatever order the callbacks run.
 */
package com.calmebex.market.merchant.debuginfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.selnedor.android.thread.ThreadPoolManager;
import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.calmebex.market.merchant.listener.ExtendedListenerImpl;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.model.NameValueCount;
import com.calmebex.market.merchant.support.UpdateChecker;
import com.lorvavik.client.ClientInfo;
import com.lorvavik.datamodel.request.RequestData;
import com.talnelor.moumou.datamodel.http.request.UserInfoRequestData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.JsonUtil;
import com.draralia.module.common.diagnostics.DebugLog;

public class DebugInfoCollector extends DebugLog {

    public DebugInfoCollector() {
        StringBuilder allData = new StringBuilder();
        appendSection(allData, "BASIC");
        allData.append("\nAPK producer: JOHN DOE");
        allData.append("\nAPK produce code: " + 1);
        allData.append("\nVersionName: " + ClientInfo.getAppName());
        allData.append("\nVersionCode: " + getVersionCode(AppContext.getContext()));
        allData.append("\nSdk: "  + ClientInfo.deviceModel);

        allData.append("\nFlavour: online");
        allData.append("\nAPILevel: " + ClientInfo.getApiLevel().toString());
        allData.append("\nBuildType: release");

        allData.append("\nDeviceModel: " + ClientInfo.deviceId);
        allData.append("\nViewSize: " + ClientInfo.getAppKey());
        allData.append("\nDeviceId: " + ClientInfo.getAppVersion());
        allData.append("\nOs: " + ClientInfo.getAppSecret());

        appendSection(allData, "蒲公英");
        allData.append("\nBuildCode: " + UpdateChecker.getInstance().getBuildNo());
        allData.append("\nisUse: " + UpdateChecker.getInstance().isEnabled());

        appendSection(allData, "GRADLE");
        allData.append("\nUMENG_CHANNEL:" + DisplayUtil.getMetaData("UMENG_CHANNEL"));
        allData.append("\n\nUMENG_APPKEY:\n" + DisplayUtil.getMetaData("UMENG_APPKEY"));
        allData.append("\n\nPGYER_APPID:\n" + DisplayUtil.getMetaData("PGYER_APPID"));
        allData.append("\n\nPUSH_APPID:\n" + DisplayUtil.getMetaData("PUSH_APPID"));

        appendSection(allData, "SECURITY");
        NameValueCount c = new NameValueCount("aaa", "bbb", 999);
        // Appends true when serializing this sample object gives the empty JSON object "{}", and
        // false otherwise.
        allData.append("\nPRO-GUARD:" + ("{}".equals(JsonUtil.toJson(c))));


        appendLine(allData.toString());

        // Everything after this runs on a pool thread, so the delay and the mock requests do not
        // block the caller of the constructor.
        ThreadPoolManager.getInstance().execute(new DelayedDumpTask(this,allData));
    }

    /**
     * Adds a blank line, the title with a colon, then a dashed rule. DelayedDumpTask also calls it
     * on its own builders.
     */
    void appendSection(StringBuilder builder, String title) {
        builder.append("\n\n" + title + ":");
        builder.append("\n-----------------------------------");
    }

    final void requestMockHomeAndMessages() {
        // 请求首页
        MoumouFacade.getInstance().submitRequest(new RequestData(false, "mock_gethomepage"),
                new HomepageCallback(this));

        // 请求消息列表
        MessageCenterRequestData data = new MessageCenterRequestData("xxx");
        data.setMockFilename("mock_getmessagelistbycode");
        MoumouFacade.getInstance().fetchMessageCenter(
                data,
                new MessageListCallback(this));
    }

    final void requestMockUserInfo() {
        // 请求用户信息列表
        UserInfoRequestData data = new UserInfoRequestData("");
        data.setMockFilename("mock_getuserinfolist");
        MoumouFacade.getInstance().fetchUserInfo(data,
                new UserInfoCallback(this));

    }

    /**
     * Puts two newlines before the label to set these responses apart from earlier log text. The
     * homepage callback calls printResponse directly with a single newline.
     */
    void logResponse(String api, ResponseData res) {
        printResponse("\n\n" + api, res);
    }

    final void printResponse(String api, ResponseData res) {
        try {
            ExtendedListenerImpl.getInstance().log(api + " : " + res.isOperationSuccessful());
            String body = JsonUtil.toJsonText(res);
            if (body != null) {
                // Only the first 40 characters are logged, e.g. a 100-character body logs indices
                // 0 to 39; shorter bodies are logged whole.
                String out = body.length() > 40?body.substring(0, 40):body;
                ExtendedListenerImpl.getInstance().log("\n" + out);
            }
        }
        catch (Exception e) {
            // Any exception, including one from a null res, becomes a single log line instead of
            // escaping into the callback.
            ExtendedListenerImpl.getInstance().log(api + " error : " + e.getMessage());
        }

    }

    /**
     * Returns -1 when ctx is null or the package manager cannot find this app's own package.
     */
    private int getVersionCode(Context ctx) {
        int versionCode = -1;
        if (ctx != null) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

}
