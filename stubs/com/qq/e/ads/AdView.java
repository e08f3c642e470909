/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.qq.e.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** A plain banner view. */
public class AdView extends View {
    private final String posId;

    public AdView(Activity activity, AdSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        Log.i("GdtAdView", "AdView " + appId + " " + posId);
    }

    public void setAdListener(AdListener listener) {
    }

    public void fetchAd(AdRequest request) {
        Log.i("GdtAdView", "fetchAd " + posId);
    }
}
