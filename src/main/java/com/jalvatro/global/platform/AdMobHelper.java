/*
 * Wraps Google Mobile Ads with a banner AdView and an InterstitialAd. Each unit id is looked up by
 * key in BaseAdHelper's stored configuration, banner for the AdView and table for the
 * interstitial, and the banner starts loading as soon as it is built. showTable displays the
 * interstitial only if a load has finished, then always requests the next one. So unless loadTable
 * ran earlier, the first call only starts a load.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvatro.global.utils.LogTools;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHelper extends BaseAdHelper {

	private String AdmobId = "ADMOB_ID";
	private String AdmobTableId = "ADMOB_TABLE_ID";

	private AdView adView;
	private InterstitialAd interstitialAd;

	public AdMobHelper(Context context) {
		super(context);
		initAd();
		initBanner();
		initTable();
	}

	@Override
	public void initAd() {

	}

	@Override
	public void initTable() {
		LogTools.e(this, "AdmobT:" + getTablePlatformParams(AdmobTableId));
		// The context must be an Activity, or this cast throws ClassCastException while the helper
		// is being constructed.
		interstitialAd = new InterstitialAd((Activity) getContext());
		interstitialAd.setAdUnitId(getTablePlatformParams(AdmobTableId));
		interstitialAd.setAdListener(new ToastAdListener(
				getContext()) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});

	}

	@Override
	public void initBanner() {
		LogTools.e(this, "Admob:" + getBannerPlatformParams(AdmobId));
		adView = new AdView((Activity) getContext());
		adView.setAdUnitId(getBannerPlatformParams(AdmobId));
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new ToastAdListener(getContext()));
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void loadTable() {
		// Each call builds a fresh, empty AdRequest with no targeting.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void showTable() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		loadTable();
	}

	@Override
	public View getAdView() {
		return adView;
	}

	@Override
	public void closeTable() {
		
	}

}
