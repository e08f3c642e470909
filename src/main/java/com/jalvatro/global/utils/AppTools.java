package com.jalvatro.global.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Resource ids by name (the library ships no R to the host), meta-data values and other small
 * app helpers.
 */
public class AppTools {

	public static int getLayoutIdByName(Context context, String name) {
		return getIdByName(context, name, "layout");
	}

	public static int getWidgetIdByName(Context context, String name) {
		return getIdByName(context, name, "id");
	}

	public static int getStringIdByName(Context context, String name) {
		return getIdByName(context, name, "string");
	}

	public static int getDrawableIdByName(Context context, String name) {
		return getIdByName(context, name, "drawable");
	}

	public static int getStyleIdByName(Context context, String name) {
		return getIdByName(context, name, "style");
	}

	private static int getIdByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The value of the app's manifest meta-data, as a string; null when it is missing.
	 */
	public static String getMetaDataValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data != null && data.get(name) != null) {
				return String.valueOf(data.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isClassExist(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * A switch is on when its value is "1", surrounding spaces aside.
	 */
	public static boolean isOne(String value) {
		return value != null && value.trim().equals("1");
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The installer's intent for an APK file.
	 */
	public static Intent autoOpenFileIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}
}
