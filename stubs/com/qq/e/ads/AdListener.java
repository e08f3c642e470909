/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.qq.e.ads;

public interface AdListener {
    void onNoAd();

    void onAdReceiv();
}
