/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.adcocoa.sdk;

import android.content.Context;
import android.util.Log;

public class AdcocoaPopupAd {
    private static final String TAG = "AdcocoaPopupAd";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setOnCloseListener(AdcocoaPopupAdListener listener) {
        Log.i(TAG, "setOnCloseListener");
    }

    public static void setCloseableOnBackPressd(boolean closeable) {
        Log.i(TAG, "setCloseableOnBackPressd " + closeable);
    }

    public static void prepare(Context context, AdcocoaPopupAdListener listener) {
        Log.i(TAG, "prepare");
    }

    public static void prepareAndOpen(Context context, AdcocoaPopupAdListener listener) {
        Log.i(TAG, "prepareAndOpen");
    }
}
