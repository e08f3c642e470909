/* Stand-in for Umeng's social SDK, which no registry serves: only the members the Jalvatro SDK calls; it shares nothing. */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
