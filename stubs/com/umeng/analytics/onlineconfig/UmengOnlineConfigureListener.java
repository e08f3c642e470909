/* Stand-in for Umeng's analytics SDK with online configuration, which no registry serves. */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
