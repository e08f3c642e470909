package com.jalvatro.global.table;

import android.os.Bundle;

import com.jalvatro.global.view.ShowDetailAd;

/**
 * The jalvatro interstitial: the full-screen ad screen, with its open instance kept so that the
 * helper can close it.
 */
public class ShowJalvatroTableAd extends ShowDetailAd {

	public static ShowJalvatroTableAd instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
