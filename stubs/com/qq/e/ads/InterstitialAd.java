/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.qq.e.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String posId;

    public InterstitialAd(Context context, String appId, String posId) {
        this.posId = posId;
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
        Log.i("GdtInterstitialAd", "loadAd " + posId);
    }

    public void show() {
        Log.i("GdtInterstitialAd", "show " + posId);
    }
}
