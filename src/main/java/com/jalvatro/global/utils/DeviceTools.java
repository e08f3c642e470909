package com.jalvatro.global.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceTools {

	/**
	 * Whether the package is installed on the device.
	 */
	public static boolean isAppExist(Context context, String packageName) {
		if (packageName == null || packageName.trim().equals("")) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName.trim(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
