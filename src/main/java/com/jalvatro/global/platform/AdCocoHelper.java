/*
 * Wraps the AdCocoa popup SDK as an interstitial-only provider. The constructor runs the three
 * init hooks, and only initTable does any work. The load and show calls each pass the SDK a new
 * callback object whose methods are all empty. getAdView returns null, so this provider supplies
 * no banner.
 */
package com.jalvatro.global.platform;

import android.content.Context;
import android.view.View;

import com.adcocoa.sdk.AdcocoaPopupAd;
import com.adcocoa.sdk.AdcocoaPopupAdListener;

public class AdCocoHelper extends BaseAdHelper {

	public AdCocoHelper(Context context) {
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
		AdcocoaPopupAd.init(getContext());
		AdcocoaPopupAd.setOnCloseListener(new AdcocoaPopupAdListener() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}

		});
		// Passes false to the SDK's back-press closeable setting after the close listener is
		// registered.
		AdcocoaPopupAd.setCloseableOnBackPressd(false);
	}

	@Override
	public void loadTable() {
		AdcocoaPopupAd.prepare(getContext(), new AdcocoaPopupAdListener() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}

		});
	}

	@Override
	public void showTable() {
		// Prepares and opens in one SDK call, so this does not rely on an earlier loadTable.
		AdcocoaPopupAd.prepareAndOpen(getContext(), new AdcocoaPopupAdListener() {

			@Override
			public void onSucceed() {
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}

		});
	}

	@Override
	public View getAdView() {
		return null;
	}

	@Override
	public void closeTable() {
		
	}

}
