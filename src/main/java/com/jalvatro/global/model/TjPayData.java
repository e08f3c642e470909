/*
 * Pay configuration as a switch string and an item array; showPayAd_zh and showPayAd0_zh read it
 * but never check its switch.
 */
package com.jalvatro.global.model;

public class TjPayData {

    private String switcher;

    private TjPayDataItem[] platforms;

    public String getSwitcher() {
        return switcher;
    }

    public void setSwitcher(String paySwitcher) {
        switcher = paySwitcher;
    }

    public TjPayDataItem[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(TjPayDataItem[] payDataItemList) {
        platforms = payDataItemList;
    }

}
