/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** A plain banner view. */
public class IMBanner extends View {
    private final String appId;

    public IMBanner(Activity activity, String appId, int adSize) {
        super(activity);
        this.appId = appId;
    }

    public void setIMBannerListener(IMBannerListener listener) {
    }

    public void loadBanner() {
        Log.i("IMBanner", "loadBanner " + appId);
    }
}
