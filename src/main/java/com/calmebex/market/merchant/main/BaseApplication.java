/*
 * Runs application startup only in the main process. The steps cover crash handling, LitePal, the
 * app environment and modules, a local database upgrade, the session, event listener registration,
 * the network monitor, socket service binding, push, and two net-config requests. Slower work
 * (emoji, contacts, storage, log upload) runs on a pool thread through StartupCallback, which
 * later calls uploadAppLog. taskScheduler is a FlagTracker built with ConnectCallback and the
 * value 3; StartupCallback sets flag 1 through startTask, and ConnectCallback clears flags 1 and 2
 * before authenticating the socket.
 */
package com.calmebex.market.merchant.main;

import android.content.ServiceConnection;
import android.support.multidex.MultiDexApplication;

import com.selnedor.android.core.CrashReporter;
import com.selnedor.android.thread.ThreadPoolManager;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.calmebex.market.merchant.db.model.HistoryMsgidTable;
import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.model.global_data_table;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.db.privatechat.GlobalDataDao;
import com.calmebex.market.merchant.db.privatechat.HistoryMsgidDao;
import com.calmebex.market.merchant.db.privatechat.PrivateChatDao;
import com.calmebex.market.merchant.debuginfo.SdkCommandNames;
import com.calmebex.market.merchant.getui.PushHelper;
import com.calmebex.market.merchant.handler.CrashHandler;
import com.calmebex.market.merchant.main.module.ModuleFactory;
import com.calmebex.market.merchant.support.InstallationId;
import com.calmebex.market.merchant.support.Md5Signer;
import com.calmebex.market.merchant.support.NetworkMonitor;
import com.calmebex.market.merchant.support.UploadClient;
import com.talnelor.moumou.service.Session;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.enumerate.APILevel;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.util.FlagTracker;
import com.lorvavik.util.SocketLog;
import com.draralia.module.common.diagnostics.PerformanceTimer;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.system_application_module.AppEnvironment;
import com.draralia.module.common.system_application_module.AppInitializer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.litepal.LitePalApplication;

/**
 * new Application for multi-process
 */
public class BaseApplication extends MultiDexApplication {
    public static String sessionKey = "";
    /**
     * Shared by StartupCallback through startTask and by ConnectCallback, which removes flags from
     * it.
     */
    static FlagTracker taskScheduler =
            new FlagTracker(new ConnectCallback(), 3);
    /**
     * One connection object for the whole application; it hands the service binder to
     * MouMouServiceManager.
     */
    private ServiceConnection socketServiceConnection = new SocketServiceConnection(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Fetched in every process, before the process check; it is passed to StartupCallback so
        // uploadAppLog can build the log file's date part.
        CrashHandler profiler = CrashHandler.getInstance(getApplicationContext());

        int processId = android.os.Process.myPid();
        String processName = DisplayUtil.getProcessName(getApplicationContext(), processId);
        String defaultProcessName = DisplayUtil.getMainProcessName(getApplicationContext());

        SdkCommandNames.getInstance().log("[application] - processname:" + processName);

        // only the main process initialises the application
        if (defaultProcessName.equals(processName)) {

            // Replaces the default uncaught exception handler only in the main process.
            Thread.setDefaultUncaughtExceptionHandler(new com.draralia.module.common.system_application_module.CrashHandler());

            LitePalApplication.initialize(getApplicationContext());

            long now = PerformanceTimer.now();

            // The environment is fixed here: debug off, logging on, API level from "online"; that
            // level later picks the upload address in uploadAppLog.
            AppEnvironment.Builder builder =
                    AppEnvironment.newBuilder()
                            .setDebug(false)
                            .setLogEnabled(true)
                            .setApiLevel(APILevel.from("online"))
                            .setExceptionHandler(new CrashReporter());
            AppInitializer initializer = new AppInitializer(this, builder.build());
            initializer.setClientListener(new ModuleFactory())
                    .init();

            long st = PerformanceTimer.now();

            // Runs on the calling thread before the session is loaded, and is timed separately
            // from the whole startup.
            upgradeDatabase();

            PerformanceTimer.logElapsed("---------------system event:application on create: upgrade database ", st);

            Session.getInstance().loadSessionId();

            CommonListenerHub.getInstance().addListener(AppEventListener.getInstance());

            NetworkMonitor.getInstance().register(getApplicationContext());

            // The return value is discarded; the call only makes sure the Connector singleton
            // exists.
            Connector.getInstance();

            // The remaining startup work runs off the calling thread, so onCreate does not wait
            // for it.
            ThreadPoolManager.getInstance().execute(new StartupCallback(this, profiler));

            bindSocketService();

            PushHelper.getInstance().init(getApplicationContext());
            // Both requests reply through NetConfigCallback, which sets the same wireless API
            // value, so the later successful reply decides it.
            fetchNetConfig(true);
            fetchNetConfig(false);

            PerformanceTimer.logElapsed("---------------system event:application on create: " + AppEnvironment.getInstance().getApiLevel(), now);
        }
    }

    private void fetchNetConfig(boolean pro) {
        RequestData requestData = new RequestData(pro);
        MoumouFacade.getInstance().requestGeneric(requestData, new NetConfigCallback(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void bindSocketService() {
        MouMouServiceManager.getInstance().startAndBind(getApplicationContext(), socketServiceConnection);
    }

    /**
     * Reads the stored schema version; below 2, each table name is matched against three patterns
     * in turn and the first match upgrades that table. The global data table needs no groups;
     * history msgid tables use group 1 as user id; private chat tables use group 1 as user id and
     * group 2 as sender. Tables matching none are left alone. Example: stored 1 upgrades all
     * matching tables, then stores 2; stored 2 skips the loop and stores 2 again.
     */
    private void upgradeDatabase() {
        int version = new GlobalDataDao().getStoredValue();

        SocketLog.info("[Database] - version is " + version);

        final int NEW_VERSION = 2;
        if (NEW_VERSION > version) {
            SocketLog.info("[Database] - upgrade start: new is " + NEW_VERSION);
            for (String table_name : ChatManager.getInstance().getTableNames()) {
                Matcher global_data_matcher = global_data_table.generatePattern().matcher(table_name);
                if (global_data_matcher.find()) {
                    new GlobalDataDao().upgradeTable();
                    continue;
                }

                Matcher history_msgid_pattern = HistoryMsgidTable.generatePattern().matcher(table_name);
                if (history_msgid_pattern.find()) {
                    String user_id = history_msgid_pattern.group(1);
                    new HistoryMsgidDao(user_id).upgradeTable();
                    continue;
                }

                Matcher private_chat_pattern = PrivateChatTable.generatePattern().matcher(table_name);
                if (private_chat_pattern.find()) {
                    String user_id = private_chat_pattern.group(1);
                    String from = private_chat_pattern.group(2);
                    new PrivateChatDao(user_id, from).upgradeTable();
                }
            }
        }

        // Written whether or not the loop ran, so a stored value above 2 would also end up as 2.
        new GlobalDataDao().setStoredValue(NEW_VERSION);
    }

    public static void startTask(int flag) {
        taskScheduler.addFlags(flag);
    }

    /**
     * Uploads the log file named android_[username_]deviceId_date.txt from the files directory,
     * e.g. user u1, device d1 and date D give android_u1_d1_D.txt, and no username gives
     * android_d1_D.txt. If that file does not exist nothing is sent. The address follows the API
     * level, and the merchant.server system property overrides it. The parameters carry the full
     * path, the bare name and a signature of the name.
     */
    public void uploadAppLog(CrashHandler crashHandler) {

        File Files = new File(getApplicationContext().getFilesDir().getAbsolutePath());

        String filename = "android_";

        if (CurrentUser.getInstance().getUsername() != null && !CurrentUser.getInstance().getUsername().isEmpty()) {
            filename += (CurrentUser.getInstance().getUsername() + "_");
        }

        filename += (InstallationId.getDeviceId() + "_" + crashHandler.getDateString(true) + ".txt");

        // The signature covers only the file name, not its contents.
        String paramsMD5 = Md5Signer.getInstance().sign(filename, "FILE_SIGN_KEY_PLACEHOLDER");

        String fullFileName = Files.toString() + File.separator + filename;

        File file = new File(fullFileName);

        if (!file.exists()) {
            return;
        }

        // Kept when the API level matches none of the three levels checked below.
        String url = "http://beta.applog.example/appLog.do";

        if (AppEnvironment.getInstance().getApiLevel().getValue().equals(APILevel.BETA.getValue())) {
            url = "http://beta.applog.example/appLog.do";
        } else if (AppEnvironment.getInstance().getApiLevel().getValue().equals(APILevel.PREVIEW.getValue())) {
            url = "http://preview.applog.example/common/appLog.do";
        } else if (AppEnvironment.getInstance().getApiLevel().getValue().equals(APILevel.ONLINE.getValue())) {
            url = "http://applog.example/common/appLog.do";
        }
        // merchant.server (host:port) points every server the app calls at a replacement server.
        if (System.getProperty("merchant.server") != null) {
            url = "http://" + System.getProperty("merchant.server") + "/common/appLog.do";
        }

        Map<String, String> params= new HashMap<String, String>();
        params.put("FILE_PATH", fullFileName);
        params.put("FILE_NAME", filename);
        params.put("paramsMD5", paramsMD5);

        UploadClient.getInstance().upload(url, params);
    }

}
