package com.jalvatro.global.platform;

/**
 * A platform list with its switcher ("off" turns the list off).
 */
public class PlatformBoss {

    private String switcher;
    private Platform[] platforms;

    public String getSwitcher() {
        return switcher;
    }

    public void setSwitcher(String switcher) {
        this.switcher = switcher;
    }

    public Platform[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(Platform[] platforms) {
        this.platforms = platforms;
    }

}
