/*
 * Groups static helpers for device identity and network type, rectangle scaling, calendar dates,
 * bitmap decoding and saving, MD5 hex digests, stream and file IO, strings, weak references, and
 * display, process and package information. Several helpers read their Context from AppContext, so
 * that field must be set before they run. Many helpers catch their own exceptions and signal
 * failure with null, -1, 0, "" or false rather than by throwing.
 */
package com.selnedor.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorvavik.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Utils {

	public static class DeviceIdentity {
		/**
		 * 获取网络类型
		 * */
		public static String getNetworkType() {
			// Returns "offline" when there is no active network. A mobile connection returns the
			// network's extra info, which may be null, and any other connection returns its type
			// name, such as "WIFI".
			ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			String netWorkName = "offline";
			if (activeNetwork != null) {
				if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
					return activeNetwork.getExtraInfo();
				} else {
					return activeNetwork.getTypeName();
				}
			}

			return netWorkName;
		}

		/**
		 * 获取设备ID
		 * */
		public static String getDeviceId2() {
			UUID deviceUuid = null;
			// The class lock is held across reading, deriving and saving, so concurrent first
			// calls all see the same stored id instead of each generating their own.
			synchronized (DeviceIdentity.class) {
				final String id = DeviceIdStore.getDeviceId();
				// A stored value that is not a valid UUID string makes UUID.fromString throw
				// IllegalArgumentException, which propagates out of this method.
				if (id != null) {
					// Use the previously stored id
					deviceUuid = UUID.fromString(id);
				} else {

					final String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);

					try {
						// For this android_id value, or a missing one, fall back to the telephony device id
						if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
							// nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same
							// source id always yields the same UUID.
							deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
						} else {
							final String deviceId = ((TelephonyManager) AppContext.getContext().getSystemService(
									Context.TELEPHONY_SERVICE)).getDeviceId();
							deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID
									.randomUUID();
						}
					} catch (UnsupportedEncodingException e) {
					}

					// An UnsupportedEncodingException leaves deviceUuid null; this step falls back
					// to a random UUID, which is then stored like any other.
					if (deviceUuid == null) {
						deviceUuid = UUID.randomUUID();
					}

					// Store the new id
					DeviceIdStore.saveDeviceId(deviceUuid.toString());
				}

			}
			return deviceUuid != null ? deviceUuid.toString() : "";
		}

		/**
		 * The platform HTTP user agent, e.g. "Dalvik/2.1.0 (Linux; U; Android 15; ...)".
		 */
		public static String getUserAgent() {
			return System.getProperty("http.agent");
		}

	}

	public static class RectUtils {
		/**
		 * Scales the rect in place to the largest size that fits maxWidth by maxHeight, keeping
		 * its top-left corner and aspect ratio; it can enlarge as well as shrink. For example,
		 * 200x100 in a 100x100 box gives a ratio of min(0.5, 1.0) = 0.5 and a 100x50 rect. Empty
		 * or inverted rects are returned unchanged.
		 */
		public static Rect fitRect(Rect rect, int maxWidth, int maxHeight) {
			int width = rect.right - rect.left;
			int height = rect.bottom - rect.top;
			if (width > 0 && height > 0) {
				float radio = Math.min((float) maxWidth / width, (float) maxHeight / height);
				// The int cast truncates, so a side can end up to one pixel short of the bound.
				rect.right = rect.left + (int) (width * radio);
				rect.bottom = rect.top + (int) (height * radio);
			}

			return rect;
		}
	}

	public static class DateUtils {

		public static boolean isYesterday(long timetamp) {
			// Yesterday is taken as now minus 24 hours. Year, month and day are then compared in
			// the default time zone, each read through a fresh Calendar.
			final long yesterdayTimestamp = System.currentTimeMillis() - 86400000;
			return getYear(timetamp) == getYear(yesterdayTimestamp) && getMonth(timetamp) == getMonth(yesterdayTimestamp)
					&& getDay(timetamp) == getDay(yesterdayTimestamp);
		}

		public static boolean isToday(long timetamp) {
			final long todayTimestamp = System.currentTimeMillis();
			return getYear(timetamp) == getYear(todayTimestamp) && getMonth(timetamp) == getMonth(todayTimestamp)
					&& getDay(timetamp) == getDay(todayTimestamp);
		}

		public static int getYear(long timetamp) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(new Date(timetamp));
			return ca.get(Calendar.YEAR);
		}

		public static int getMonth(long timetamp) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(new Date(timetamp));
			// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for
			// December.
			int month = ca.get(Calendar.MONTH) + 1;
			return month;
		}

		public static int getDay(long timetamp) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(new Date(timetamp));
			return ca.get(Calendar.DATE);
		}

		/**
		 * Returns 0 when the text does not match the pattern, which cannot be told apart from the
		 * epoch itself. An invalid pattern throws from the constructor, which sits outside the
		 * try.
		 */
		public static long parseDate(String dateString, String pattern) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			long time = 0;
			try {
				time = sdf.parse(dateString).getTime();
			} catch (ParseException e) {
			}
			return time;
		}

		/**
		 * The result is null only if formatting throws; as in parseDate, an invalid pattern throws
		 * before the try is reached.
		 */
		public static String formatDate(long time, String pattern) {
			String dateString = null;
			DateFormat sdf = new SimpleDateFormat(pattern);
			try {
				dateString = sdf.format(new Date(time));
			} catch (Exception e) {
			}
			return dateString;
		}
	}

	public static class BitmapUtil {
		/**
		 * Decodes in two passes. The first, with inJustDecodeBounds set, only fills outWidth and
		 * outHeight; the second decodes the pixels with a sample size chosen from them. A null
		 * path returns null.
		 */
		public static Bitmap decodeSampledBitmap(String filepath, int toWidth, int toHeight) {
			if (filepath == null)
				return null;

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			Bitmap bm = BitmapFactory.decodeFile(filepath, op);

			// The ratio is the longer source side over the longer target side, and the sample size
			// is that ratio plus 0.75, truncated. For example, 4000x3000 to 800x600 gives 5.0 and
			// a sample of 5, and a ratio of 2.3 gives 3. Ratios of 1 or less leave inSampleSize
			// unset.
			float ritio = Math.max((float) op.outWidth, (float) op.outHeight) / Math.max(toWidth, toHeight);
			if (ritio > 1.0F) {
				op.inSampleSize = (int) (ritio + 0.75);
			}
			op.inJustDecodeBounds = false;

			try {
				bm = BitmapFactory.decodeFile(filepath, op);
			} catch (OutOfMemoryError error) {
				// memory not enouth;
				System.gc();
				op.inSampleSize += 1;
				bm = BitmapFactory.decodeFile(filepath, op);
			}
			return bm;
		}
		
		/**
		 * Writes the bitmap as JPEG at quality 80, creating or overwriting the file, and prints
		 * any IOException. A null path or null bitmap does nothing.
		 */
		public static void saveJpeg(String filepath, Bitmap bitmap) {
			if (filepath == null || bitmap == null) {
				return;
			}
			BufferedOutputStream bos = null;
			try {
				File file = new File(filepath);
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		/**
		 * Follows the same flow as saveJpeg but writes PNG, which is lossless, so the quality
		 * value of 80 does not change the output.
		 */
		public static void savePng(String filepath, Bitmap bitmap) {
			if (filepath == null || bitmap == null) {
				return;
			}
			BufferedOutputStream bos = null;
			try {
				File file = new File(filepath);
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	public static class Md5Utils {
		private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };

		/**
		 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
		 * characters. Null input gives null, and any failure is rethrown as a RuntimeException.
		 */
		public static String md5(String string) {
			if (string == null) {
				return null;
			}
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(string.getBytes());
				return toHex(digest.digest());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		private static String toHex(byte[] bytes) {
			int length = bytes.length;
			StringBuilder sb = new StringBuilder(length * 2);
			for (int i = 0; i < length; i++) {
				// Shifting a negative byte sign-extends, so the 0x0f mask is needed. For example,
				// 0xAB is -85: -85 >> 4 is -6, which masks to 10 and gives 'a', and -85 & 0x0f is
				// 11, which gives 'b'.
				sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
				sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
			}
			return sb.toString();
		}
	}

	public static class StreamUtils {
		public static byte[] readBytes(InputStream in) {
			return readBytes(in, true);
		}

		/**
		 * Reads the stream to its end in 32 KB chunks and returns all the bytes; null input or any
		 * exception gives null. bClose decides whether this method closes the input, and the
		 * one-argument form passes true.
		 */
		public static byte[] readBytes(InputStream in, boolean bClose) {
			if (in == null) {
				return null;
			}
			byte[] response = null;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[32768];
				int readSize = -1;
				// The loop stops on a read of 0 as well as at end of stream (-1).
				while ((readSize = in.read(buffer)) > 0) {
					out.write(buffer, 0, readSize);
					out.flush();
				}
				if (bClose) {
					in.close();
				}
				out.close();
				response = out.toByteArray();
			} catch (Exception e) {
				response = null;
			} finally {
				if (bClose) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			return response;
		}

		/**
		 * 
		 * 功能: copy文件至out
		 * 
		 * @param filePath
		 * @param out
		 * @throws IOException
		 */
		/**
		 * Writes the text as UTF-8; the caller closes the stream.
		 */
		public static void write(String text, OutputStream out) throws IOException {
			out.write(text.getBytes("utf-8"));
			out.flush();
		}

		/**
		 * Copies the file into out in 1 KB chunks, flushing after each one. The file stream is
		 * always closed and out is left open; a missing file throws FileNotFoundException.
		 */
		public static void copyFileTo(String filePath, OutputStream out) throws IOException {
			InputStream inStream = new FileInputStream(new File(filePath));
			try {
				byte[] buffer = new byte[1024];
				int readSize = -1;

				while ((readSize = inStream.read(buffer)) > 0) {
					out.write(buffer, 0, readSize);
					out.flush();
				}
			} finally {
				inStream.close();
			}
		}
	}

	public static class FileUtils {
		/**
		 * Splits the path at its last "/" into directory and name; for example, "/data/a.txt"
		 * gives "/data" and "a.txt". A missing file gives -1. A path with no "/" makes
		 * substring(0, -1) throw, and a null path throws too; both are caught and also give -1.
		 */
		public static long getFileSize(String path) {
			long size = -1;
			try {
				String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
				String dictory = path.substring(0, path.lastIndexOf("/"));

				File file = new File(dictory, fileName);
				if (file.exists()) {
					size = file.length();
				}
			} catch (Exception ex) {
				System.out.println("file error:" + ex.getMessage());
			}

			return size;
		}

		/**
		 * 删除文件
		 * 
		 * @param path
		 */
		public static boolean deleteFile(String path) {
			// Returns false for a null path, a failed delete or any exception.
			boolean result = false;
			try {
				if (path != null) {
					result = new File(path).delete();
				}
			} catch (Exception e) {
			}
			return result;
		}

		/**
		 * Writes a blank line, then the current time as yyyy-MM-dd HH:mm:ss, a CRLF and the log
		 * text; append chooses between adding to the file and overwriting it. Null arguments and
		 * IO errors do nothing.
		 */
		public static void writeLog(String path, String log, boolean append) {
			if (path == null || log == null) {
				return;
			}
			try {
				String dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				PrintWriter writer = new PrintWriter(new FileWriter(path, append));
				writer.println();
				writer.println(dt + "\r\n" + log);
				writer.close();
			} catch (Exception e) {
			}

		}

		/**
		 * Reads the whole file in 32 KB chunks. Any failure, such as a missing file or a null
		 * path, prints the trace and returns null.
		 */
		public static byte[] readFileBytes(String path) {
			byte[] bytes = null;
			InputStream inst = null;
			try {
				inst = new FileInputStream(new File(path));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024 * 32];
				int readSize = -1;
				while ((readSize = inst.read(buffer)) > 0) {
					baos.write(buffer, 0, readSize);
					baos.flush();
				}
				inst.close();
				baos.close();
				bytes = baos.toByteArray();
				return bytes;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (inst != null) {
					try {
						inst.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

	public static class StringUtils {

		/**
		 * Joins only the stack frames, each followed by a newline; the exception type, message and
		 * causes are left out. Null input gives null.
		 */
		public static String getStackTraceString(Throwable tr) {
			if (tr == null) {
				return null;
			}
			StackTraceElement[] arr = tr.getStackTrace();
			String back = null;
			if (arr != null) {
				StringBuilder builder = new StringBuilder();
				for (StackTraceElement el : arr) {
					builder.append(el.toString() + "\n");
				}
				back = builder.toString();
			}
			return back;
		}

		/**
		 * Returns {@code true} if either the given is {@code null} or its
		 * zero-length.
		 */
		public static boolean isEmpty(String s) {
			return (s == null) || (s.length() == 0);
		}

		/**
		 * Returns an empty string for null input.
		 */
		public static String nullToEmpty(String s) {
			return s == null ? "" : s;
		}
	}

	public static class WeakRefUtils {
		/**
		 * Returns null for a null reference or a referent that has already been cleared; otherwise
		 * returns the referent.
		 */
		public static <T> T getReferent(WeakReference<T> weakRef) {
			if (weakRef != null) {
				T result = weakRef.get();
				if (result != null) {
					return result;
				}
			}

			return null;
		}
	}

	public static class DisplayUtil {

		/**
		 * Scans the running app processes for pid and returns null when the list is null or
		 * nothing matches.
		 */
		public static String getProcessName(Context context, int pid) {
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
			if (runningAppProcessInfos != null) {
				for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfos) {
					if (procInfo.pid == pid) {
						return procInfo.processName;
					}
				}
			}
			return null;
		}

		/**
		 * The name of the app's main process; by default the package name.
		 */
		public static String getMainProcessName(Context context) {
			return context.getApplicationInfo().processName;
		}

		public static String getAppProcessName(Context context) {
			return getMainProcessName(context);
		}

		/**
		 * Run when each screen is created: the soft keyboard starts hidden.
		 */
		public static void setup(Activity activity) {
			setAdjustPan(activity);
		}

		/**
		 * The telephony device id (IMEI); null when it cannot be read.
		 */
		public static String getDeviceId() {
			return getImei();
		}

		/**
		 * True when the platform keeps per-app traffic counters.
		 */
		public static boolean isTrafficStatsSupported() {
			return TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED;
		}

		/**
		 * Reads a string from the application's meta-data bundle. A null context, an empty name, a
		 * missing key, a non-string value or any exception gives "", and a failed package name
		 * lookup ends in that caught exception too.
		 */
		public static String getMetaData(String metaName) {
			Context context = AppContext.getContext();
			if (context == null || StringUtil.isNullOrEmpty((Object) metaName)) {
				return "";
			}
			String str = "";
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = pm.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
				Bundle bundle = ai != null ? ai.metaData : null;
				str = StringUtils.nullToEmpty(bundle != null ? bundle.getString(metaName) : null);
			} catch (Exception ex) {
			}

			return str;
		}

		/**
		 * Any exception, such as one from an unset AppContext, yields null.
		 */
		public static String getImei() {
			String imei = null;
			try {
				TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(
						Context.TELEPHONY_SERVICE);
				imei = telephonyManager.getDeviceId();
			} catch (Exception e) {
			}

			return imei;
		}

		public static String readAssetString(String filepath) {
			if (filepath == null) {
				return null;
			}
			String strData = null;
			try {
				// Relies on readBytes to close the stream. If readBytes returns null, new String
				// throws a NullPointerException, which is caught here, so the method returns null.
				InputStream inst = AppContext.getContext().getAssets().open(filepath);
				strData = new String(StreamUtils.readBytes(inst), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strData;
		}

		public static float getDensity(Context context) {
			// density is the number of pixels per dp; a value of 2.0 means 10 dp spans 20 px.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.density;
		}

		public static int getScreenWidth(Context context) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.widthPixels;
		}

		public static int getScreenHeight(Context context) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.heightPixels;
		}

		/**
		 * 返回当前程序版本名
		 */
		public static String getVersionName(Context context) {
			// Null when the context is null or the package lookup fails.
			String versionName = null;
			if (context != null) {
				PackageManager pm = context.getPackageManager();

				try {
					PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
					versionName = pi.versionName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			return versionName;
		}

		/**
		 * 返回包名
		 */
		public static String getPackageName(Context context) {
			// Looks up the app's own package through PackageManager and returns the name it
			// reports; a null context or a failed lookup gives null.
			String packageName = null;
			if (context != null) {
				PackageManager pm = context.getPackageManager();

				try {
					PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
					packageName = pi.packageName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			return packageName;
		}

		/**
		 * Sets the window's soft-input mode to SOFT_INPUT_STATE_HIDDEN; a null activity or null
		 * window is ignored.
		 */
		public static void setAdjustPan(Activity activity) {
			if (activity != null) {
				Window window = activity.getWindow();
				if (window != null) {
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
			}
		}

		public static void hideSoftInput(View focusView) {
			if (focusView != null) {
				InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The isActive check skips the hide call when the input method is inactive, and
				// hiding uses the focused view's window token.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
		}

		public static boolean isIcsOrLater() {
			// ICE_CREAM_SANDWICH is API level 14.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		}
	}
}
