/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.chartboost.sdk.Libraries;

public enum CBOrientation {
    PORTRAIT
}
