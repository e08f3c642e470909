/*
 * Wraps the AdsMogo SDK. initBanner builds an AdsmogoLayout, which getAdView returns, and
 * initTable builds an AdsmogoInterstitial, both keyed by the MOGO_ID value read through AppTools.
 * Every listener callback is empty or returns a fixed value, so SDK events change nothing here.
 * showTable shows the interstitial and then starts the next load.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adp.AdsmogoCustomEventPlatformEnum;
import com.adsmogo.av.AdsmogoLayout;
import com.adsmogo.controller.listener.AdsmogoListener;
import com.adsmogo.itl.AdsmogoInterstitial;
import com.adsmogo.itl.AdsmogoInterstitialListener;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

public class MogoHelper extends BaseAdHelper {
	private String MOGO_ID = "MOGO_ID";
	
	private AdsmogoLayout adsMogoLayoutCode;
	private AdsmogoInterstitialListener adsmogoFullListener; 
	private AdsmogoInterstitial adsmogoFull;

	public MogoHelper(Context context) {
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
		// The context must be an Activity for this cast.
		adsmogoFull = new AdsmogoInterstitial((Activity) getContext(),
				AppTools.getMetaDataValue(getContext(), MOGO_ID), true);

		// The listener is kept in a field and then set on the interstitial. Its fixed returns of
		// 0, false and null are what the SDK receives for every event.
		adsmogoFullListener = new AdsmogoInterstitialListener() {

			@Override
			public void onInterstitialStartReady(String arg0) {
				
			}
			
			@Override
			public int onInterstitialSucceed(String arg0) {
				return 0;
			}
			
			@Override
			public void onInterstitialRealClickAd(String arg0) {	
			}

			@Override
			public void onInterstitialReadyed(String arg0) {	
			}
			
			@Override
			public View onInterstitialGetView() {
				return null;
			}

			@Override
			public int onInterstitialFailed() {
				return 0;
			}
			
			@Override
			public boolean onInterstitialClickCloseButtonAd() {
				return false;
			}
		
			@Override
			public void onInterstitialCloseAd(boolean arg0) {
			}
			
			@Override
			public void onInterstitialClickAd(String arg0) {
			}
		};
		adsmogoFull.setAdsmogoInterstitialListener(adsmogoFullListener);

	}

	@Override
	public void initBanner() {
		adsMogoLayoutCode = new AdsmogoLayout((Activity) getContext(),
				AppTools.getMetaDataValue(getContext(), MOGO_ID));
		// All banner listener callbacks are empty, and onCloseAd returns false.
		adsMogoLayoutCode.setAdsmogoListener(new AdsmogoListener() {
			@Override
			public void onRequestAd(String arg0) {
			}

			@Override
			public void onReceiveAd(ViewGroup arg0, String arg1) {
			}

			@Override
			public void onRealClickAd() {
			}

			@Override
			public void onFailedReceiveAd() {
			}

			@Override
			public void onCloseMogoDialog() {
			}

			@Override
			public boolean onCloseAd() {
				return false;
			}

			@Override
			public void onClickAd(String arg0) {
			}

			// Returns null for every platform value, so no custom adapter class is supplied.
			public Class getCustomEvemtPlatformAdapterClass(
					AdsmogoCustomEventPlatformEnum platform) {
				return null;
			}

		});

	}

	@Override
	public void loadTable() {
		LogTools.e(this, "loadTable");
		// loadTable and showTable both end in this call, so a new interstitial request starts
		// after every show.
		adsmogoFull.getInterstitialAdStart();
	}

	@Override
	public void showTable() {
		LogTools.e(this, "showTable");
		adsmogoFull.showInterstitialAD();
		loadTable();
	}

	@Override
	public View getAdView() {
		return adsMogoLayoutCode;
	}

	@Override
	public void closeTable() {
		
	}

}
