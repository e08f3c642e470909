/*
 * Watches one directory and, when a file ending in "apk" is closed after writing, starts the
 * activity from AppTools.autoOpenFileIntent for it.
 */
package com.jalvatro.global.service;

import android.content.Context;
import android.os.FileObserver;

import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

import java.io.File;

public class SdCardListener extends FileObserver {
	private String basePath;
	private Context context;

	public SdCardListener(Context context, String path) {
		super(path);
		this.basePath = path;
		this.context = context;
	}

	@Override
	public void onEvent(int event, String path) {
		if (event == FileObserver.CLOSE_WRITE) {
			// The event path is relative to the watched directory, so basePath needs a trailing
			// separator, as in "/sdcard/dl/" plus "a.apk".
			File file = new File(basePath + path);
			LogTools.v(this, "Path:" + file.getAbsolutePath());
			if (path.substring(path.lastIndexOf(".") + 1).equals("apk")) {
				File file2 = new File(basePath + path);
				LogTools.v(this, "Path2:" + file2.getAbsolutePath());
				context.startActivity(AppTools.autoOpenFileIntent(file2));
			}
		}
	}
}
