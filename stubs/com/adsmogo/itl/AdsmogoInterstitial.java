/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.adsmogo.itl;

import android.app.Activity;
import android.util.Log;

public class AdsmogoInterstitial {
    private final String mogoId;

    public AdsmogoInterstitial(Activity activity, String mogoId, boolean manual) {
        this.mogoId = mogoId;
    }

    public void setAdsmogoInterstitialListener(AdsmogoInterstitialListener listener) {
    }

    public void getInterstitialAdStart() {
        Log.i("AdsmogoInterstitial", "getInterstitialAdStart " + mogoId);
    }

    public void showInterstitialAD() {
        Log.i("AdsmogoInterstitial", "showInterstitialAD " + mogoId);
    }
}
