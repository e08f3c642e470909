/* Stand-in for Umeng's social SDK, which no registry serves: only the members the Jalvatro SDK calls; it shares nothing. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
    private final Config config = new Config();

    public static class Config {
        /** No sign-in runs here, so there is no handler for any request code. */
        public UMSsoHandler getSsoHandler(int requestCode) {
            return null;
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setShareMedia(FaceBookShareContent content) {
    }

    public void setShareContent(String content) {
    }

    public void openShare(Activity activity, boolean forceShow) {
        Log.i("UMSocialService", "openShare");
    }
}
