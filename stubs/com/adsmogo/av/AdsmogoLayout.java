/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.adsmogo.av;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsmogoListener;

/** A plain banner layout. */
public class AdsmogoLayout extends FrameLayout {
    public AdsmogoLayout(Activity activity, String mogoId) {
        super(activity);
        Log.i("AdsmogoLayout", "AdsmogoLayout " + mogoId);
    }

    public void setAdsmogoListener(AdsmogoListener listener) {
    }
}
