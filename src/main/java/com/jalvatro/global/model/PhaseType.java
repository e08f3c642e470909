/*
 * Integer codes for app moments passed to showBaseAd, whose switch handles only codes one through
 * five.
 */
package com.jalvatro.global.model;

public class PhaseType {

    public static final int APP_PHASE_START = 1;
    public static final int APP_PHASE_EXIT = 2;
    public static final int APP_PHASE_PAUSE = 3;
    public static final int APP_PHASE_PASS = 4;
    public static final int APP_PHASE_OTHER = 5;
    public static final int APP_PHASE_FULL = 6;
}
