/*
 * Offers static log helpers keyed by a tag or by a Context, plus level constants ordered from
 * VERBOSE (1) to NOTHING (6). Every helper body shown is empty, so calls such as those from
 * DBUtils print nothing; logForPackageName and logForClassName only build a message and pass it to
 * logDForContext.
 */
package com.sylelin.microexpress.utils;

import android.content.Context;

public class LogUtil {
	// 日志等级
	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int NOTHING = 6;
	/**
	 * Set to NOTHING, the highest value on the scale.
	 */
	public static final int LEVEL = NOTHING;

	public static void logForPackageName(Context context) {
		LogUtil.logDForContext(context, context.getPackageName());
	}

	public static void logForClassName(Context context) {
		LogUtil.logDForContext(context, context.getClass().toString());
	}

	public static void logDForContext(Context context, String msg) {
	}

	public static void logVForTag(String tag, String msg) {
	}

	public static void logVForContext(Context context, String msg) {
	}

	public static void logDForTag(String tag, String msg) {
	}

	public static void logIForTag(String tag, String msg) {
	}

	public static void logIForContext(Context context, String msg) {
	}

	public static void logWForTag(String tag, String msg) {
	}

	public static void logWForContext(Context context, String msg) {
	}

	public static void logEForTag(String tag, String msg) {
	}

	public static void logEForContext(Context context, String msg) {
	}
}
