/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMInterstitial {
    private final String appId;

    public IMInterstitial(Activity activity, String appId) {
        this.appId = appId;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
    }

    public void loadInterstitial() {
        Log.i("IMInterstitial", "loadInterstitial " + appId);
    }

    public void show() {
        Log.i("IMInterstitial", "show " + appId);
    }
}
