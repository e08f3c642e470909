package com.jalvatro.global.conf;

import android.os.Environment;

/**
 * Cache folders on the external storage.
 */
public class BaseConf {

	public static final String SAVE_PATH_PIC_CACHE = Environment.getExternalStorageDirectory()
			+ "/jalvatro/pic/";

	public static final String SAVE_PATH_APK_CACHE = Environment.getExternalStorageDirectory()
			+ "/jalvatro/apk/";
}
