/*
 * Stand-in for Umeng's analytics SDK with online configuration, which no registry serves.
 * The online parameters come from a folder on this machine instead of Umeng's server: the Java
 * system property umeng.config.dir names it, and updateOnlineConfig reads
 * <folder>/<appkey>.properties (name=value lines). The listener set last gets the parameters
 * later, posted to the main looper. Events and sessions are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Sessions, kills and events are only written to the log, never sent anywhere. Online parameters
 * sit in one static map: getConfigParams gives null for every name until updateOnlineConfig fills
 * it, and afterwards it returns the new values at once, before the listener hears of them. Each
 * update swaps in a fresh map, so an unset folder property or a missing file empties it.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static Map<String, String> params = new HashMap<String, String>();
    private static UmengOnlineConfigureListener listener;

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onResume(Context context, String appkey, String channel) {
        Log.i(TAG, "onResume " + appkey + " " + channel);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static synchronized void updateOnlineConfig(Context context, String appkey, String channel) {
        params = readParams(appkey);
        final Map<String, String> received = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                UmengOnlineConfigureListener current = listener;
                if (current != null) {
                    current.onDataReceived(new JSONObject(received));
                }
            }
        });
    }

    public static synchronized void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
        listener = configureListener;
    }

    public static synchronized String getConfigParams(Context context, String name) {
        return params.get(name);
    }

    private static Map<String, String> readParams(String appkey) {
        Map<String, String> read = new HashMap<String, String>();
        String dir = System.getProperty("umeng.config.dir");
        if (dir == null || appkey == null) {
            return read;
        }
        File file = new File(dir, appkey + ".properties");
        if (!file.isFile()) {
            return read;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int split = line.indexOf('=');
                    if (split > 0 && !line.trim().startsWith("#")) {
                        read.put(line.substring(0, split).trim(), line.substring(split + 1));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
        return read;
    }
}
