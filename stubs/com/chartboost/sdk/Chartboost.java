/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBOrientation;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static Chartboost shared;

    public static synchronized Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        Log.i(TAG, "onCreate " + appId);
    }

    public void startSession() {
        Log.i(TAG, "startSession");
    }

    public void setOrientation(CBOrientation orientation) {
    }

    public void setImpressionsUseActivities(boolean useActivities) {
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void cacheInterstitial() {
        Log.i(TAG, "cacheInterstitial");
    }

    public void cacheInterstitial(String location) {
        Log.i(TAG, "cacheInterstitial " + location);
    }

    public void showInterstitial() {
        Log.i(TAG, "showInterstitial");
    }

    /**
     * Always false in this stub, whereas Chartboost's own method reports whether a More Apps page
     * has been cached.
     */
    public boolean hasCachedMoreApps() {
        return false;
    }

    public void showMoreApps() {
        Log.i(TAG, "showMoreApps");
    }
}
