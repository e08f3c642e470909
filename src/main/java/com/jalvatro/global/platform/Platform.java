package com.jalvatro.global.platform;

/**
 * One ad platform of a platform list: its name, its share in percent and its parameters.
 */
public class Platform {

    public static final String GDT = "gdt";
    public static final String DIANJIN = "dianjin";
    public static final String MOGO = "mogo";
    public static final String JALVATRO = "jalvatro";
    public static final String ADMOB = "admob";
    public static final String INMOBI = "inmobi";
    public static final String ADCOCO = "adcoco";
    public static final String SEVEN = "seven";
    public static final String CHARTBOOST = "chartboost";

    public static final String MARKET_360HELP = "360help";
    public static final String MARKET_360SAFE = "360safe";
    public static final String MARKET_WANDOUJIA = "wandoujia";

    private String name;
    private int percent;
    private PlatformParams[] params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public PlatformParams[] getParams() {
        return params;
    }

    public void setParams(PlatformParams[] params) {
        this.params = params;
    }

}
