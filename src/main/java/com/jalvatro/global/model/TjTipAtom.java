package com.jalvatro.global.model;

import java.io.Serializable;

/**
 * One app of the quiet download list (AppTips).
 */
public class TjTipAtom implements Serializable {

    private static final long serialVersionUID = 8145203966617029318L;

    private String AppName;
    private String PackageName;
    private String ApkUrl;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getApkUrl() {
        return ApkUrl;
    }

    public void setApkUrl(String apkUrl) {
        ApkUrl = apkUrl;
    }

}
