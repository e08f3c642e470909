package com.jalvatro.global.model;

import java.io.Serializable;

/**
 * One promoted app, read from the online parameters; the field names are the JSON keys.
 */
public class TjAtom implements Serializable {

    private static final long serialVersionUID = 3263511209474935791L;

    private String AppName;
    private String PackageName;
    private String IconUrl;
    private String BigImageUrl;
    private String PDesc;
    private int Coin;
    private String AdType;
    // 安装包下载地址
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

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getBigImageUrl() {
        return BigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        BigImageUrl = bigImageUrl;
    }

    public String getPDesc() {
        return PDesc;
    }

    public void setPDesc(String pDesc) {
        PDesc = pDesc;
    }

    public int getCoin() {
        return Coin;
    }

    public void setCoin(int coin) {
        Coin = coin;
    }

    public String getAdType() {
        return AdType;
    }

    public void setAdType(String adType) {
        AdType = adType;
    }

    public String getApkUrl() {
        return ApkUrl;
    }

    public void setApkUrl(String apkUrl) {
        ApkUrl = apkUrl;
    }

}
