package com.jalvatro.global.platform;

import android.content.Context;
import android.view.View;

import cn.android.vip.feng.ui.DevInstance;

/**
 * Popup-only helper over the Seven SDK: there is no banner, so getAdView always returns null.
 * The app id and key come from the table params.
 */
public class SevenHelper extends BaseAdHelper {

	private String SEVEN_APP_ID = "SEVEN_APP_ID";
	private String SEVEN_APP_KEY = "SEVEN_APP_KEY";
	private DevInstance devInstance;

	public SevenHelper(Context context) {
		super(context);
		initAd();
		initBanner();
		initTable();
	}

	@Override
	public void initAd() {
	}

	@Override
	public void initBanner() {
	}

	@Override
	public void initTable() {
		devInstance = DevInstance.getInstance();
		devInstance.initialize(getContext(), getTablePlatformParams(SEVEN_APP_ID),
				getTablePlatformParams(SEVEN_APP_KEY));
	}

	@Override
	public void loadTable() {
		devInstance.loadSpotAd(getContext());
	}

	@Override
	public void showTable() {
		devInstance.showSpotAd(getContext());
	}

	@Override
	public View getAdView() {
		return null;
	}

	@Override
	public void closeTable() {

	}

}
