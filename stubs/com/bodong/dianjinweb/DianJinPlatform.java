/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.bodong.dianjinweb;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bodong.dianjinweb.listener.ChannelListener;

public class DianJinPlatform {
    private static final String TAG = "DianJinPlatform";

    public static void initialize(Activity activity, int appId, String appKey, int channelId) {
        Log.i(TAG, "initialize " + appId + " " + channelId);
    }

    public static void hideFloatView(Context context) {
    }

    public static void requestChannelEnable(Context context, ChannelListener listener) {
        Log.i(TAG, "requestChannelEnable");
    }
}
