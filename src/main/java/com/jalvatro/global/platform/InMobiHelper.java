/*
 * Wraps the InMobi SDK. initAd initializes it with the INMOBI_ID value; initBanner creates, loads
 * and sizes an IMBanner with that same id; initTable creates an IMInterstitial with the
 * INMOBI_TABLE_ID value. Both listeners only log a numbered tag for each callback. showTable shows
 * the interstitial and then starts loading the next, so a show relies on an earlier loadTable or
 * show.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiHelper extends BaseAdHelper {

	private String InMobiId = "INMOBI_ID";
	private String InMobiTableId = "INMOBI_TABLE_ID";

	private IMBanner bannerAdView;
	private IMInterstitial interstitial;

	public InMobiHelper(Context context) {
		super(context);

		// initAd runs first so that the SDK is initialized before any banner or interstitial
		// object is created.
		initAd();
		initBanner();
		initTable();
	}

	@Override
	public void initAd() {
		InMobi.initialize((Activity) getContext(),
				AppTools.getMetaDataValue(getContext(), InMobiId));
		InMobi.setLanguage(" ");
	}

	@Override
	public void initTable() {
		interstitial = new IMInterstitial((Activity) getContext(),
				AppTools.getMetaDataValue(getContext(), InMobiTableId));

		interstitial.setIMInterstitialListener(new IMInterstitialListener() {

			// Each callback logs a distinct InmobiTable number from 1 to 6, so the log output
			// tells which event fired.
			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
				LogTools.e(this, "InmobiTable1");
			}

			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
				LogTools.e(this, "InmobiTable2");
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {
				LogTools.e(this, "InmobiTable3");
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
				LogTools.e(this, "InmobiTable4");
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0,
					IMErrorCode arg1) {
				LogTools.e(this, "InmobiTable5");
			}

			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				LogTools.e(this, "InmobiTable6");
			}
		});

	}

	@Override
	public void initBanner() {
		bannerAdView = new IMBanner((Activity) getContext(),
				AppTools.getMetaDataValue(getContext(), InMobiId), 15);

		bannerAdView.setIMBannerListener(new IMBannerListener() {

			// Callbacks log InmobiBanner1 to InmobiBanner6, one per event, in the order written.
			@Override
			public void onShowBannerScreen(IMBanner arg0) {
				LogTools.e(this, "InmobiBanner1");
			}

			@Override
			public void onLeaveApplication(IMBanner arg0) {
				LogTools.e(this, "InmobiBanner2");
			}

			@Override
			public void onDismissBannerScreen(IMBanner arg0) {
				LogTools.e(this, "InmobiBanner3");
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner arg0) {
				LogTools.e(this, "InmobiBanner4");
			}

			@Override
			public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
				LogTools.e(this, "InmobiBanner5");

			}

			@Override
			public void onBannerInteraction(IMBanner arg0,
					Map<String, String> arg1) {
				LogTools.e(this, "InmobiBanner6");
			}

		});

		bannerAdView.loadBanner();
		// 320x50 dp banner size in pixels
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 320 gives
		// 480.5 and so 480, and 50 gives 75.5 and so 75; at density 2.0 the banner is 640 by 100.
		int width = (int) (320 * scale + 0.5f);
		int height = (int) (50 * scale + 0.5f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		bannerAdView.setLayoutParams(layoutParams);

	}

	@Override
	public void loadTable() {
		interstitial.loadInterstitial();
	}

	@Override
	public void showTable() {
		if (interstitial != null) {
			// Shows whatever is loaded, then starts the next load at once.
			interstitial.show();
			interstitial.loadInterstitial();
		}

	}

	@Override
	public View getAdView() {
		return bannerAdView;
	}

	@Override
	public void closeTable() {
		
	}

}
