/*
 * Measures the app's network traffic per tag between recordStart and recordEndAndReport, using the
 * uid-wide TrafficStats counters. Each tag has a snapshot holding its baseline counters and
 * running totals, kept as JSON in the default preference file, so a start and its end can fall in
 * different process lifetimes. Each end adds the delta to the totals and writes a text report to
 * storage under "network".
 */
package com.selnedor.android.util;

import android.annotation.SuppressLint;
import android.net.TrafficStats;
import android.os.Process;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;

public class NetworkStatistics {

    public static NetworkStatistics getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Resets only the baseline; the tag's running totals are kept, so they span several start/end
     * pairs.
     */
    public void recordStart(String tag) {
        TrafficSnapshot old = loadSnapshot(tag);
        TrafficSnapshot current = currentSnapshot();
        old.rxBytes = current.rxBytes;
        old.txBytes = current.txBytes;
        saveSnapshot(tag, old);
    }

    public void recordEndAndReport(String tag) {
        long appReceiveBytes = 0;
        long appSentBytes = 0;

        String content = "";
        TrafficSnapshot old = loadSnapshot(tag);
        TrafficSnapshot current = currentSnapshot();
        // The baseline is not reset here. Ending twice without a new start counts the same bytes
        // twice. Without any start, the baseline is 0 and the whole uid counter is counted.
        // A counter below its baseline was reset (e.g. reboot), so it counts from zero.
        appReceiveBytes = current.rxBytes >= old.rxBytes ? current.rxBytes - old.rxBytes : current.rxBytes;
        // Example: a baseline of 10,240 and a counter of 30,720 give 20,480 bytes, reported below
        // as 20KB.
        appSentBytes = current.txBytes >= old.txBytes ? current.txBytes - old.txBytes : current.txBytes;
        old.totalRx += appReceiveBytes;
        old.totalTx += appSentBytes;

        saveSnapshot(tag, old);

        content += "Tag:" + tag + "\n";
        // Integer division truncates: 1,500 bytes is reported as 1KB.
        content += "received:" + appReceiveBytes / 1024 + "KB" + "\n";
        content += "sent:" + appSentBytes / 1024 + "KB" + "\n";
        content += "totalReceived:" + old.totalRx / 1024 + "KB" + "\n";
        content += "totalSent:" + old.totalTx / 1024 + "KB" + "\n";
        content += "PID total received:" + current.rxBytes / 1024 + "KB" + "\n";
        content += "PID total sent:" + current.txBytes / 1024 + "KB" + "\n";

        SocketLog.info("[network statics] - " + tag + " total receive:" + appReceiveBytes + " byte");
        StorageConfig.getInstance().save(content, "network");

    }

    private void saveSnapshot(String tag, TrafficSnapshot snapshot) {
        if (snapshot != null) {
            PreferenceHelper.putDefaultString(breakpointKey(tag), snapshot.toJson());
        }
    }

    /**
     * When fromJson yields null, as for a tag never saved, a zeroed snapshot is used.
     */
    private TrafficSnapshot loadSnapshot(String tag) {
        String json = PreferenceHelper.getDefaultString(breakpointKey(tag));
        TrafficSnapshot snapshot = TrafficSnapshot.fromJson(json);
        return snapshot == null ? new TrafficSnapshot() : snapshot;
    }

    /**
     * A null tag maps to the same key as an empty tag.
     */
    private String breakpointKey(String tag) {
        return "Preference_NetworkStatics_breakpoint" + StringUtil.nullToEmpty(tag);
    }


    @SuppressLint("NewApi")
    private TrafficSnapshot currentSnapshot() {
        // Without TrafficStats support the snapshot is all zeros, so every delta computed from it
        // is zero.
        if (!DisplayUtil.isTrafficStatsSupported()) {
            return new TrafficSnapshot();
        }
        int uid = Process.myUid();
        long totalRx = TrafficStats.getUidRxBytes(uid);
        long totalTx = TrafficStats.getUidTxBytes(uid);

        TrafficSnapshot snapshot = new TrafficSnapshot();
        snapshot.rxBytes = totalRx;
        snapshot.txBytes = totalTx;
        return snapshot;
    }


    static class TrafficSnapshot {
        long rxBytes; //开始统计时应用已接收的字节数
        long txBytes; //开始统计时应用已发送的字节数
        long totalRx; //总共接收数据，可能为多个start-end的组合
        long totalTx; //总共发送数据，可能为多个start-end的组合

        String toJson() {
            return JsonUtil.toJsonText(this);
        }

        static TrafficSnapshot fromJson(String json) {
            return JsonUtil.fromJsonText(json, TrafficSnapshot.class);
        }
    }

    /**
     * Creates the instance on the first getInstance call; class loading makes that initialization
     * happen once and thread-safely.
     */
    private static class SingletonHolder {
        public static final NetworkStatistics instance = new NetworkStatistics();
    }
}
