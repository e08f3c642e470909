/*
 * Wraps the GDT SDK. initBanner builds and fetches a banner AdView, and initTable builds an
 * InterstitialAd, both keyed by the GDT_APPID value plus a second id read through AppTools. Only
 * the text after the first character of each second id is passed. showTable shows the interstitial
 * and then loads the next one.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvatro.global.utils.AppTools;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

public class GdtHelper extends BaseAdHelper {

	private String GDT_APPID = "GDT_APPID";
	private String GDT_BANNER_ID = "GDT_BANNER_ID";
	private String GDT_TABLE_ID = "GDT_TABLE_ID";
	private InterstitialAd iad;
	private AdView adView;

	public GdtHelper(Context context) {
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
		// An empty table id makes substring(1) throw. The catch drops it and leaves iad null,
		// which loadTable checks and which showTable's catch absorbs.
		try {
		iad = new InterstitialAd(getContext(), AppTools.getMetaDataValue(
				getContext(), GDT_APPID), AppTools.getMetaDataValue(
				getContext(), GDT_TABLE_ID).substring(1));
		iad.setAdListener(new InterstitialAdListener() {
			@Override
			public void onFail() {
			}

			@Override
			public void onBack() {
			}

			@Override
			public void onAdReceive() {
			
			}
		});

		} catch (Exception e) {

		}
	}

	@Override
	public void initBanner() {
		// Here substring(1) sits outside any try, so an empty banner id throws out of the
		// constructor.
		adView = new AdView((Activity) getContext(), AdSize.BANNER,
				AppTools.getMetaDataValue(getContext(), GDT_APPID), 
				AppTools.getMetaDataValue(getContext(), GDT_BANNER_ID).substring(1));
		AdRequest adRequest = new AdRequest();
		adView.setAdListener(new AdListener() {
			@Override
			public void onNoAd() {
			}

			@Override
			public void onAdReceiv() {
			
			}

		});
		adView.fetchAd(adRequest);
	}

	@Override
	public void loadTable() {
		if (iad != null)
			iad.loadAd();
	}

	@Override
	public void showTable() {
		try {
			iad.show();
			loadTable();
		} catch (Exception e) {
		}
	}

	@Override
	public View getAdView() {
		return adView;
	}

	@Override
	public void closeTable() {
		
	}

}
