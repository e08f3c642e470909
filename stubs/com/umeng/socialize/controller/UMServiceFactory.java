/* Stand-in for Umeng's social SDK, which no registry serves: only the members the Jalvatro SDK calls; it shares nothing. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
