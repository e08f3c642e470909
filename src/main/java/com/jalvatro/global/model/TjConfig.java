/*
 * Ad display settings for five app phases (start, quit, pass, pause, other), each kept as three
 * strings: an on/off flag, a display count and a type name. JalvatroBaseManager tests each flag
 * with AppTools.isOne and passes the type name to showAdByType, which matches it against TjType
 * names ignoring case. It reads none of the display counts. Accessors store and return values
 * unchanged.
 */
package com.jalvatro.global.model;

public class TjConfig {

    /**
     * The start switch also gates both pay screens in JalvatroBaseManager.
     */
    private String StartOnOff;
    private String StartDispNum;
    /**
     * When an ad is picked, any text other than the four type names showAdByType handles makes
     * showBaseAd return false for the start phase.
     */
    private String StartType;

    /**
     * The quit flag matters only while the master switch is on; with that switch off, the exit
     * table shows regardless.
     */
    private String QuitOnOff;
    private String QuitDispNum;
    /**
     * When no ad is picked, this value is also compared case-sensitively to Table_Exit, so
     * "table_exit" then returns false while "Table_Exit" still opens the exit table.
     */
    private String QuitType;

    private String PassOnOff;
    private String PassDispNum;
    private String PassType;

    private String PauseOnOff;
    private String PauseDispNum;
    private String PauseType;

    private String OtherOnOff;
    private String OtherDispNum;
    private String OtherType;

    public String getStartOnOff() {
        return StartOnOff;
    }

    public void setStartOnOff(String startOnOff) {
        StartOnOff = startOnOff;
    }

    public String getStartDispNum() {
        return StartDispNum;
    }

    public void setStartDispNum(String startDispNum) {
        StartDispNum = startDispNum;
    }

    public String getStartType() {
        return StartType;
    }

    public void setStartType(String startType) {
        StartType = startType;
    }

    public String getQuitOnOff() {
        return QuitOnOff;
    }

    public void setQuitOnOff(String quitOnOff) {
        QuitOnOff = quitOnOff;
    }

    public String getQuitDispNum() {
        return QuitDispNum;
    }

    public void setQuitDispNum(String quitDispNum) {
        QuitDispNum = quitDispNum;
    }

    public String getQuitType() {
        return QuitType;
    }

    public void setQuitType(String quitType) {
        QuitType = quitType;
    }

    public String getPassOnOff() {
        return PassOnOff;
    }

    public void setPassOnOff(String passOnOff) {
        PassOnOff = passOnOff;
    }

    public String getPassDispNum() {
        return PassDispNum;
    }

    public void setPassDispNum(String passDispNum) {
        PassDispNum = passDispNum;
    }

    public String getPassType() {
        return PassType;
    }

    public void setPassType(String passType) {
        PassType = passType;
    }

    public String getPauseOnOff() {
        return PauseOnOff;
    }

    public void setPauseOnOff(String pauseOnOff) {
        PauseOnOff = pauseOnOff;
    }

    public String getPauseDispNum() {
        return PauseDispNum;
    }

    public void setPauseDispNum(String pauseDispNum) {
        PauseDispNum = pauseDispNum;
    }

    public String getPauseType() {
        return PauseType;
    }

    public void setPauseType(String pauseType) {
        PauseType = pauseType;
    }

    public String getOtherOnOff() {
        return OtherOnOff;
    }

    public void setOtherOnOff(String otherOnOff) {
        OtherOnOff = otherOnOff;
    }

    public String getOtherDispNum() {
        return OtherDispNum;
    }

    public void setOtherDispNum(String otherDispNum) {
        OtherDispNum = otherDispNum;
    }

    public String getOtherType() {
        return OtherType;
    }

    public void setOtherType(String otherType) {
        OtherType = otherType;
    }

}
