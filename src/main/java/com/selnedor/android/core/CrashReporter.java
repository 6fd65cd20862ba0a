/*
 * Catches uncaught exceptions on any thread: constructing one makes it the default handler and
 * keeps the handler that was there before. On a crash it appends a text report to a file in the
 * storage log directory when AndroidLogger.enabled is set, and prints the stack trace to standard
 * error. In every case it then passes the exception on to the previous handler.
 */
package com.selnedor.android.core;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.logging.AndroidLogger;
import com.selnedor.android.util.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Read when the instance is built, before the constructor installs this object, so it holds
	 * the previous default handler, or null if there was none.
	 */
	Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	public CrashReporter() {
		if (defaultHandler != this) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		try {
			if (AndroidLogger.enabled) {
				writeCrashReport(t, e);
			}
			System.err.println(Log.getStackTraceString(e));
		} catch (Exception ee) {
			// Returning here still runs the finally block, so the previous handler is called even
			// when reporting fails.
			return;
		} finally {
			// now chain call to default handler
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(t, e);
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private File writeCrashReport(Thread thread, Throwable throwable) {
		// The result of mkdirs is ignored. If the directory cannot be made, opening the writer
		// fails and the Throwable catch below returns null.
		File file = new File(StorageConfig.getInstance().getLogDirectory());
		file.mkdirs();

		File reportFile = new File(file.getAbsolutePath() + File.separator
				+ buildReportFileName());
		PrintWriter writer = null;
		try {
			// Opened in append mode, so two crashes within the same second share one file,
			// separated by the dashed line.
			writer = new PrintWriter(new FileWriter(reportFile, true));

			PackageInfo packageInfo = AppContext.getContext().getPackageManager()
					.getPackageInfo(AppContext.getContext().getPackageName(), 0);
			// Whole megabytes by integer division: 201326592 bytes gives 196608 KB, then 192 MB.
			long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

			String report = String
					.format("%s\r\n\r\n"
							+ "Thread: %d\r\n\r\n"
							+ "Message: %s\r\n\r\n"
							+ "Manufacturer: %s\r\n"
							+ "Model: %s\r\n"
							+ "Product: %s\r\n\r\n"
							+ "Android Version: %s\r\n"
							+ "API Level: %d\r\n"
							+ "Heap Size: %sMB\r\n\r\n"
							+ "Version Code: %s\r\n"
							+ "Version Name: %s\r\n\r\n" + "Stack Trace:\r\n\r\n"
							+ "%s", new Date(), thread.getId(),
							throwable.getMessage(), Build.MANUFACTURER,
							Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE,
							Build.VERSION.SDK_INT, maxMemory,
							packageInfo.versionCode, packageInfo.versionName,
							Log.getStackTraceString(throwable));

			writer.print(report);
			writer.print("\n\n---------------------------------------------------------------------------\n\n");

			return reportFile;
		} catch (Throwable exceptioR) {
			exceptioR.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}

		return null;
	}

	@SuppressLint("SimpleDateFormat")
	private String buildReportFileName() {
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String crashReportFileName = dt.format(new Date()) + ".txt";
		return crashReportFileName;
	}

}
