/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package cn.android.vip.feng.ui;

import android.content.Context;
import android.util.Log;

public class DevInstance {
    private static final String TAG = "DevInstance";
    private static DevInstance instance;
    private String appId;

    public static synchronized DevInstance getInstance() {
        if (instance == null) {
            instance = new DevInstance();
        }
        return instance;
    }

    public void initialize(Context context, String appId, String appKey) {
        this.appId = appId;
        Log.i(TAG, "initialize " + appId);
    }

    public void loadSpotAd(Context context) {
        Log.i(TAG, "loadSpotAd " + appId);
    }

    public void showSpotAd(Context context) {
        Log.i(TAG, "showSpotAd " + appId);
    }
}
