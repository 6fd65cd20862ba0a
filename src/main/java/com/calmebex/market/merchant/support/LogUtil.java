package com.calmebex.market.merchant.support;

import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义日志打印工具类
 */
public final class LogUtil {

	/**
	 * Index 4 assumes two runtime frames, then this method, then the public log method, so it
	 * lands on that method's caller. Calling this from any other depth tags the wrong frame; a
	 * runtime with one frame fewer (a JVM) at the bottom of a thread gets the last frame.
	 */
	private static StackTraceElement getCallerElement() {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		return ste[Math.min(4, ste.length - 1)];
	}

	/**
	 * With no tag this gives e.g. "LogUtil:MainActivity.onCreate(Line:42)"; with tag "X" it gives
	 * "X:MainActivity.onCreate(Line:42)".
	 */
	private static String buildTag(String optionalTag, StackTraceElement ele) {
		String methodName = ele.getMethodName();
		String name = ele.getClassName();
		name = name.substring(name.lastIndexOf(".") + 1);
		String info = String.format("%s.%s(Line:%d)", name, methodName,
				ele.getLineNumber());
		return TextUtils.isEmpty(optionalTag) ? "LogUtil:" + info : optionalTag
				+ ":" + info;
	}

	public static void debugWithTag(String tag, Object obj) {
		StackTraceElement ele = getCallerElement();
		final String outputMessage = obj == null ? "" : obj.toString();
		final String complexTag = buildTag(tag, ele);
		Log.d(complexTag, outputMessage);
	}

	public static void debug(Object obj) {
		StackTraceElement ele = getCallerElement();
		final String outputMessage = obj == null ? "" : obj.toString();
		final String complexTag = buildTag(null, ele);
		Log.d(complexTag, outputMessage);
	}

	public static void error(Object obj) {
		StackTraceElement ele = getCallerElement();
		final String outputMessage = obj == null ? "" : obj.toString();
		final String complexTag = buildTag(null, ele);
		Log.e(complexTag, outputMessage);
	}
}
