package com.jalvatro.global.service;

import android.content.Context;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.IoTools;
import com.jalvatro.global.utils.LogTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads the APK of each queued atom, one after another, to the APK cache as
 * package + ".apk".
 */
public class DownloadThread extends Thread {
	private Context context;
	private LinkedBlockingQueue<TjAtom> tasks = new LinkedBlockingQueue<TjAtom>();

	public DownloadThread(Context context) {
		this.context = context;
		setDaemon(true);
	}

	public void addTask(TjAtom atom) {
		tasks.add(atom);
	}

	@Override
	public void run() {
		while (true) {
			try {
				download(tasks.take());
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void download(TjAtom atom) {
		File apk = new File(BaseConf.SAVE_PATH_APK_CACHE + atom.getPackageName() + ".apk");
		File temp = new File(apk.getPath() + ".temp");
		try {
			apk.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(atom.getApkUrl()).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				IoTools.copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			if (temp.renameTo(apk)) {
				UmEventManager.adDownCompleteEvent(context, atom.getAdType(), atom.getAppName());
			}
		} catch (Exception e) {
			temp.delete();
			LogTools.e(this, "Download failed:" + atom.getApkUrl() + " " + e);
		}
	}
}
