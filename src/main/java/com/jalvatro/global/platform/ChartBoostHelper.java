/*
 * Drives the Chartboost SDK as an interstitial provider, with a more-apps screen as an extra; no
 * banner is offered. initTable binds the shared Chartboost instance to the Activity, passing the
 * app id and signature from the table configuration, and then starts a session. loadTable and
 * showTable cache and show interstitials through that instance. The delegate approves every
 * request and display, and it re-caches after a dismissal, so a new interstitial is fetched after
 * each one is shown.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBOrientation;
import com.jalvatro.global.utils.LogTools;

public class ChartBoostHelper extends BaseAdHelper {

	private static final String TAG = "Chartboost";
	private String BOOST_APP_ID = "BOOST_APP_ID";
	private String BOOST_APP_SG = "BOOST_APP_SG";
	private boolean isShowed = false;

	public ChartBoostHelper(Context context) {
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
		// cb is assigned only here, so every other method that uses it depends on the constructor
		// having run initTable.
		cb = Chartboost.sharedChartboost();
		// The delegate passed here is the anonymous field below, which its initializer has already
		// built before the constructor body calls initTable.
		cb.onCreate((Activity) getContext(),
				getTablePlatformParams(BOOST_APP_ID),
				getTablePlatformParams(BOOST_APP_SG), chartBoostDelegate);
		Log.v("", "BOOST_APP_ID" + getTablePlatformParams(BOOST_APP_ID));
		// the app signature is secret, only log whether it is set
		Log.v("", "BOOST_APP_SG" + !TextUtils.isEmpty(getTablePlatformParams(BOOST_APP_SG)));
		cb.startSession();
		cb.setOrientation(CBOrientation.PORTRAIT);
		cb.setImpressionsUseActivities(true);
		cb.onStart((Activity) getContext());
	}

	@Override
	public void initBanner() {

	}

	@Override
	public void loadTable() {
		LogTools.e(this, "Load chartboost");
		cb.cacheInterstitial();
	}

	@Override
	public void showTable() {
		LogTools.e(this, "Show chartboost");
		// Shows first, then caches the next interstitial so that a later call has one ready.
		cb.showInterstitial();
		cb.cacheInterstitial();
	}

	@Override
	public View getAdView() {
		return null;
	}

	@Override
	public void closeTable() {

	}

	/**********************************************************************/

	private Chartboost cb;

	/**
	 * Every should callback returns true, so the SDK is never told to hold back a request or a
	 * display. Apart from didDismissInterstitial, the did callbacks only log under TAG.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
		}

		/*
		 * Caches the next interstitial for this location once the current one
		 * has been dismissed.
		 */
		@Override
		public void didDismissInterstitial(String location) {
			cb.cacheInterstitial(location);

			Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
		}

		@Override
		public void didShowInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public void didFailToLoadMoreApps() {
			Log.i(TAG, "MORE APPS REQUEST FAILED");
		}

		@Override
		public void didCacheMoreApps() {
			Log.i(TAG, "MORE APPS CACHED");
		}

		@Override
		public void didDismissMoreApps() {
			Log.i(TAG, "MORE APPS DISMISSED");
		}

		@Override
		public void didCloseMoreApps() {
			Log.i(TAG, "MORE APPS CLOSED");
		}

		@Override
		public void didClickMoreApps() {
			Log.i(TAG, "MORE APPS CLICKED");
		}

		@Override
		public void didShowMoreApps() {
			Log.i(TAG, "MORE APPS SHOWED");
		}

		@Override
		public void didFailToLoadUrl(String url) {
			Log.i(TAG, "URL '" + url + "' REQUEST FAILED");
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}
	};

	/**
	 * Any exception from these SDK calls is caught and dropped, so a failure never reaches the
	 * caller.
	 */
	public void showMoreApps() {
		try {
			cb.hasCachedMoreApps();
			cb.showMoreApps();
		} catch (Exception e) {

		}
	}

}
