/*
 * Connects the DianJin platform as a banner-only provider. initAd reads an integer app id, a
 * string key and an integer channel id through AppTools and initializes the SDK with them. It then
 * hides the floating view and asks whether the channel is enabled. initBanner creates and starts a
 * DianJinBanner, which getAdView returns, and the table methods do nothing.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bodong.dianjinweb.DianJinPlatform;
import com.bodong.dianjinweb.banner.DianJinBanner;
import com.bodong.dianjinweb.listener.ChannelListener;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

public class DianJinHelper extends BaseAdHelper {
	private String DJ_APP_ID = "DJ_APP_ID";
	private String DJ_APP_KEY = "DJ_APP_KEY";
	private String DJ_CN_ID = "DJ_CN_ID";
	private DianJinBanner adView;

	public DianJinHelper(Context context) {
		super(context);
		initAd();
		initBanner();
		initTable();
	}

	@Override
	public void initAd() {
		LogTools.e(this, "initAd:Dianjin1");
		// Integer.parseInt throws NumberFormatException when the DJ_APP_ID or DJ_CN_ID value is
		// not a decimal integer, null included. These log lines parse before initialize, so such a
		// value fails here first and construction stops.
		LogTools.e(this, "initAd:DJ_APP_ID:"
				+ Integer.parseInt(AppTools.getMetaDataValue(getContext(),
						DJ_APP_ID)));
		// the app key is secret, only log whether it is set
		LogTools.e(this,
				"initAd:DJ_APP_ID:"
						+ !TextUtils.isEmpty(AppTools
								.getMetaDataValue(getContext(), DJ_APP_KEY)));
		LogTools.e(
				this,
				"initAd:DJ_CN_ID:"
						+ Integer.parseInt(AppTools.getMetaDataValue(
								getContext(), DJ_CN_ID)));
		DianJinPlatform.initialize((Activity) getContext(),
				Integer.parseInt(AppTools.getMetaDataValue(
						getContext(), DJ_APP_ID)),
				AppTools.getMetaDataValue(getContext(), DJ_APP_KEY),
				Integer.parseInt(AppTools.getMetaDataValue(getContext(),
						DJ_CN_ID)));
		LogTools.e(this, "initAd:Dianjin2");
		DianJinPlatform.hideFloatView(getContext());
		LogTools.e(this, "initAd:Dianjin3");
		DianJinPlatform.requestChannelEnable(getContext(),
				new ChannelListener() {

					@Override
					public void onSuccess(boolean isChannelEnabled) {
						// The channel result is only logged; nothing else reads it.
						LogTools.e(this, "Dinajin onSuccess:"
								+ isChannelEnabled);
					}

					@Override
					public void onError(int errorCode, String arg1) {

					}
				});

	}

	@Override
	public void initTable() {		
	}

	@Override
	public void initBanner() {
		LogTools.e(this, "initBanner:Dianjin1");
		// The context must be an Activity for this cast, as with initialize above.
		adView = new DianJinBanner((Activity) getContext());
		LogTools.e(this, "initBanner:Dianjin2");
		adView.setAnimationType(DianJinBanner.AnimationType.ANIMATION_PUSHUP);
		adView.startBanner();
		LogTools.e(this, "initBanner:Dianjin3");
	}

	@Override
	public void loadTable() {
	}

	@Override
	public void showTable() {
	}

	@Override
	public View getAdView() {
		return adView;
	}

	@Override
	public void closeTable() {
		
	}

}
