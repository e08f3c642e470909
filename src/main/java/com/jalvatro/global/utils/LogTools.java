package com.jalvatro.global.utils;

import android.util.Log;

/**
 * Logs under the caller's class name, or under the given string when the caller passes one.
 */
public class LogTools {

	public static void v(Object caller, String msg) {
		Log.v(tag(caller), msg);
	}

	public static void e(Object caller, String msg) {
		Log.e(tag(caller), msg);
	}

	private static String tag(Object caller) {
		if (caller instanceof String) {
			return (String) caller;
		}
		return caller == null ? "" : caller.getClass().getSimpleName();
	}
}
