/*
 * On each package-added broadcast, compares the added package with the ad and points-wall lists
 * read from AdDbo. The first match in the ad list is reported as an install-complete analytics
 * event; the first match in the points list awards points through OnPointsAwardListener. Updates
 * and reinstalls skip both lists, but the added package's launch activity is started in every
 * case.
 */
package com.jalvatro.global.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.utils.LogTools;

@SuppressLint("DefaultLocale")
public class InstalledReceiver extends BroadcastReceiver {
	private Context context;
	private AdDbo dbo;
	/**
	 * Optional; with none set, points-wall matches award nothing.
	 */
	private OnPointsAwardListener onPointsAwardListener;

	public InstalledReceiver(Context context) {
		this.context = context;
		this.dbo = new AdDbo(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// The data string has the form "package:com.example.app", so list entries are rebuilt
			// as scheme + ":" + trimmed, lower-cased name before comparing; " Com.Example.App "
			// becomes "package:com.example.app".
			String packageName = intent.getDataString();
			String pre = intent.getScheme();
			// An update or reinstall sends the same broadcast; it is no new install.
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			LogTools.e(this, "Install Add:" + packageName);
			// 广告逻辑
			TjBin adBin = dbo.getAdBin();
			if (!replacing && adBin != null && adBin.getDispListAll() != null) {
				try {
					for (int i = 0; i < adBin.getDispListAll().length; i++) {
						String adPk = pre
								+ ":"
								+ adBin.getDispListAll()[i].getPackageName()
										.trim().toLowerCase();
						String pn = packageName.trim().toLowerCase();
						LogTools.e(this, "Adpk:" + adPk + ", Install:"
								+ pn);
						if (adPk.equals(pn)) {
							// The literal string "NULL" is sent as the ad type.
							UmEventManager.adInstallCompleteEvent(context,
									"NULL", adBin.getDispListAll()[i].getAppName());
							LogTools.v(this, "Ad:" + adPk + ",Brodcase:"
									+ pn);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 积分墙逻辑
			TjBin pointBin = dbo.getPointBin();
			if (!replacing && pointBin != null && pointBin.getDispListAll() != null) {
				try {
					for (int i = 0; i < pointBin.getDispListAll().length; i++) {
						String adPk = pre
								+ ":"
								+ pointBin.getDispListAll()[i].getPackageName()
										.trim().toLowerCase();
						String pn = packageName.trim().toLowerCase();
						LogTools.e(this, "Point Adpk:" + adPk + ", Install:"
								+ pn);
						if (adPk.equals(pn)
								&& getOnPointsAwardListener() != null) {
							// Negative coins are clamped to 0 and the award is truncated: a coin
							// of 12.5 at user rate 0.8 gives 10, a coin of 3 at rate 0.5 gives 1.
							float points = pointBin.getDispListAll()[i].getCoin();
							if (points < 0)
								points = 0.0f;
							getOnPointsAwardListener()
									.receivePoints(
											(int) (points * dbo.getUserRate()));
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 启动Intent
			Intent it = context.getPackageManager().getLaunchIntentForPackage(
					packageName.substring(packageName.indexOf(":") + 1));
			LogTools.v(this,
					"Add Package:"
							+ packageName.substring(packageName.indexOf(":") + 1));
			if (it != null) {
				context.startActivity(it);
			}
		}
	}

	public OnPointsAwardListener getOnPointsAwardListener() {
		return onPointsAwardListener;
	}

	public void setOnPointsAwardListener(
			OnPointsAwardListener onPointsAwardListener) {
		this.onPointsAwardListener = onPointsAwardListener;
	}
}
