/*
 * Static helpers that report ad lifecycle stages to Umeng's MobclickAgent. Each logs under the
 * single event id TjEvent.AD_EVENT_FUNCTION_NAME with the label getPrefixByNumber(name, 6) + "_" +
 * stage suffix + "_" + type, so the helpers differ only in the suffix constant, and reports can be
 * split by stage and ad type. Each one first calls MobclickAgent.onResume with the given context.
 */
package com.jalvatro.global.service;

import android.content.Context;

import com.jalvatro.global.model.TjEvent;
import com.jalvatro.global.utils.DecoderTools;
import com.umeng.analytics.MobclickAgent;

public class UmEventManager {
	
	public static void adShowEvent(Context context, String type, String name) {
		// onResume runs before every event, so each report also touches Umeng's session tracking
		// for that context, not only activity lifecycle calls.
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_SHOW_SUFFIX + "_" + type);
	}

	public static void adInstallCompleteEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		// InstalledReceiver calls this with the literal type "NULL".
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_INSTALL_COMPLETE_SUFFIX + "_" + type);
	}

	public static void adDownInstallEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_DOWN_INSTALL_SUFFIX + "_" + type);
	}

	public static void adDownCompleteEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_DOWN_COMPLETE_SUFFIX + "_" + type);
	}

	public static void adClickInstallEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_OPEN_INSTALL_SUFFIX + "_" + type);
	}

	public static void adClick360Event(Context context, String type, String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_OPEN_360_SUFFIX + "_" + type);
	}
	
	public static void adClickDownloadEvent(Context context, String type,
			String name) {
		MobclickAgent.onResume(context);
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_OPEN_DOWN_SUFFIX + "_" + type);
	}
	
	public static void adDownloadEvent(Context context, String type, String name) {
		MobclickAgent.onResume(context);
		// PullLoadService calls this with the atom's ad type each time a download is queued.
		MobclickAgent.onEvent(context, TjEvent.AD_EVENT_FUNCTION_NAME, DecoderTools.getPrefixByNumber(name, 6) + "_"
				+ TjEvent.AD_EVENT_DOWN_START_SUFFIX + "_" + type);
	}
}
