/*
 * Started service that reads a serialized TjAtom from each start intent's "single_ad" extra, logs
 * a download-start analytics event and queues the atom on one DownloadThread, created with the
 * first atom and shared by later starts. Binding is not supported, since onBind returns null.
 */
package com.jalvatro.global.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvatro.global.model.TjAtom;

public class PullLoadService extends Service {
	private DownloadThread downloadThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			downloadEngine(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void downloadEngine(Intent intent) {
		if (intent != null) {
			TjAtom atom = (TjAtom) intent
					.getSerializableExtra("single_ad");
			if (atom != null) {
				UmEventManager.adDownloadEvent(this, atom.getAdType(),
						atom.getAppName());
				if (downloadThread == null) {
					downloadThread = new DownloadThread(this);
					downloadThread.start();
				}
				downloadThread.addTask(atom);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
