/* Stand-in for Umeng's social SDK, which no registry serves: only the members the Jalvatro SDK calls; it shares nothing. */
package com.umeng.socialize.facebook.controller;

import android.app.Activity;

public class UMFacebookHandler {
    public enum PostType {
        FEED
    }

    public UMFacebookHandler(Activity activity, String appId, PostType type) {
    }

    public void addToSocialSDK() {
    }
}
