package com.jalvatro.global.model;

/**
 * showAdByType compares these names ignoring case, so two names that differ only in case would
 * match each other. Only FullScreen_Jalvatro, FullScreen_Image, Table_Jalvatro and Table_Exit are
 * shown from there.
 */
public class TjType {

    /**
     * 广告类型
     */

    public static final String AD_TABLE_SPLASH = "Splash_Mogo";

    public static final String AD_PUSH_JALVATRO = "Push_Jalvatro";

    public static final String AD_LIST = "List_Ad";

    public static final String AD_JALVATRO_TABLE = "Ad_Jalvatro_Table";
    public static final String AD_JALVATRO_BANNER = "Ad_Jalvatro_Banner";

    public static final String AD_FULL_SCREEN_MOGO = "FullScreen_Mogo";
    public static final String AD_FULL_SCREEN_JALVATRO = "FullScreen_Jalvatro";
    public static final String AD_FULL_SCREEN_IMAGE = "FullScreen_Image";

    public static final String AD_TABLE_MOGO = "Table_Mogo";
    public static final String AD_TABLE_JALVATRO = "Table_Jalvatro";
    public static final String AD_TABLE_EXIT = "Table_Exit";

    public static final String AD_BACK_DOWN_QUIET = "BackDown_Quiet";
    public static final String AD_BACK_DOWN_PRELOAD = "BackDown_Preload";

    public static final String AD_WALL_POINTS = "Wall_Points_Ad";

}
