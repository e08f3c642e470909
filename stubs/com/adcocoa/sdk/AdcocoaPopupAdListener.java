/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.adcocoa.sdk;

public interface AdcocoaPopupAdListener {
    void onSucceed();

    void onError(int errorCode, String errorMsg);
}
