/*
 * Installs one process-wide handler for uncaught exceptions that writes a crash report to the
 * app's files directory. It then passes the exception to the handler that was installed before it,
 * or kills the process when there was none. The report lists device and package details followed
 * by the stack trace and is appended to a file named after the username, device id and current
 * date. The date helpers also change the JVM's default time zone as a side effect.
 */
package com.calmebex.market.merchant.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.calmebex.market.merchant.support.InstallationId;
import com.lorvavik.client.CurrentUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    private final static String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * Set once by getInstance; the Context from the first call is the one kept.
     */
    private static CrashHandler instance;
    private Context context;
    /**
     * The handler that was in place before this one, kept so crashes still reach it after the log
     * is written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    /**
     * Constructing the object registers it, so getInstance must run before any crash it is meant
     * to record.
     */
    private CrashHandler(Context context) {
        this.context = context;
        
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * Double-checked creation: later calls ignore their context argument and return the first
     * instance.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        
        return instance;
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The log is written before delegating, because the previous handler may end the process.
        saveCrashLog(context, e);
        
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no previous handler, the process is killed directly so that it does not keep
            // running after an uncaught exception.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
    
    /**
     * The report is one "key = value" line per entry from collectDeviceInfo, in HashMap iteration
     * order, followed by the full stack trace.
     */
    public void saveCrashLog(Context context, final Throwable ex) {
        StringBuilder info = new StringBuilder();
        Map<String, String> infos = collectDeviceInfo(context);
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            info.append(key + " = " + value + "\n");
        }
        info.append(stackTraceToString(ex));
        
        // Uses the files directory of the stored context, not the context argument, and creates
        // the directory if it is missing.
        File dir = new File(this.context.getFilesDir().getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        
        FileOutputStream os = null;
        try {
            String dirString;
            // Example names: android_<username>_<deviceId>_<yyyy-MM-dd>.txt when a username is
            // set, and android_<deviceId>_<yyyy-MM-dd>.txt otherwise.
            if (CurrentUser.getInstance().getUsername() != null && !CurrentUser.getInstance().getUsername().isEmpty()) {
                dirString = dir.toString()+ File.separator + "android_" + CurrentUser.getInstance().getUsername() + "_" + InstallationId.getDeviceId() + "_"
                        + getDateString(false) + ".txt";
            } else {
                dirString = dir.toString()+ File.separator + "android_" + InstallationId.getDeviceId() + "_"
                        + getDateString(false) + ".txt";
            }
            // Append mode, so several crashes on the same day for the same user and device collect
            // in one file.
            os = new FileOutputStream(dirString, true);
            os.write(info.toString().getBytes());
            os.flush();
            os.close();
        } catch (Exception e) {
            // Any failure while writing is only printed, so uncaughtException still goes on to
            // delegate or kill the process.
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Gathers the app's version name and code from PackageManager, plus the device model, SDK
     * level, product and current time formatted by formatTimestamp.
     */
    private HashMap <String, String> collectDeviceInfo(Context ctx) {
        HashMap <String, String> infos = new HashMap<>();
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        infos.put("versionName", pi.versionName);
        infos.put("versionCode", "" + pi.versionCode);
        infos.put("MODEL", "" + Build.MODEL);
        infos.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        infos.put("PRODUCT", "" + Build.PRODUCT);
        infos.put("DATE", "" + formatTimestamp(System.currentTimeMillis()));
        
        return infos;
    }
    
    /**
     * Prints the stack trace, including its causes, into a string, logs it at error level under
     * the CrashHandler tag, and returns it.
     */
    private String stackTraceToString(Throwable t) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        printWriter.close();
        String filename = writer.toString();
        Log.e("CrashHandler", filename);
        
        return writer.toString();
    }
    
    private String formatTimestamp(long timestamp) {
        // Sets the user.timezone property and the process-wide default time zone before
        // formatting, which affects every later default-zone date operation in the process.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(timestamp));
    }
    
    /**
     * Returns the current date as yyyy-MM-dd, or the previous day's date when isYesterday is true;
     * saveCrashLog uses it in the file name.
     */
    public String getDateString(boolean isYesterday) {
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        Calendar cal = Calendar.getInstance();
        if (isYesterday) {
            // Calendar is lenient by default, so on the first day of a month, day 0 rolls back to
            // the last day of the previous month.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        }
        
        Date date = cal.getTime();
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
        System.out.print("当前时间:");
        return tempDate.format(date);
    }
}
