package com.jalvatro.global.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;

public class NetTools {

	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the network is connected; otherwise shows a dialog with the message and gives
	 * false.
	 */
	public static boolean notConnectDialog(Context context, String message) {
		if (isConnect(context)) {
			return true;
		}
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
		return false;
	}

	/**
	 * Lets the calling thread use the network, the main thread included.
	 */
	public static void netStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
}
