package com.jalvatro.global.platform;

/**
 * One name and value pair of a platform, such as an ad unit id.
 */
public class PlatformParams {

    private String pname;
    private String pvalue;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPvalue() {
        return pvalue;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

}
