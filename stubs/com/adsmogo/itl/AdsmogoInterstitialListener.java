/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.adsmogo.itl;

import android.view.View;

public interface AdsmogoInterstitialListener {
    void onInterstitialStartReady(String adName);

    int onInterstitialSucceed(String adName);

    void onInterstitialRealClickAd(String adName);

    void onInterstitialReadyed(String adName);

    View onInterstitialGetView();

    int onInterstitialFailed();

    boolean onInterstitialClickCloseButtonAd();

    void onInterstitialCloseAd(boolean isManual);

    void onInterstitialClickAd(String adName);
}
