package com.jalvatro.global.service;

import android.content.Context;

import com.jalvatro.global.utils.DecoderTools;
import com.umeng.analytics.MobclickAgent;

public class UmEventManager {
	
	public static void adShowEvent(Context context, String type, String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Show" + "_" + type);
	}

	public static void adInstallCompleteEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Install_Complete" + "_" + type);
	}

	public static void adDownInstallEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Down_Install" + "_" + type);
	}

	public static void adDownCompleteEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Down_Complete" + "_" + type);
	}

	public static void adClickInstallEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Click_Install" + "_" + type);
	}

	public static void adClick360Event(Context context, String type, String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Click_360" + "_" + type);
	}
	
	public static void adClickDownloadEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Click_Download" + "_" + type);
	}
	
	public static void adDownloadEvent(Context context, String type, String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, "AD_EVENT", DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ "Down_Start" + "_" + type);
	}
}
