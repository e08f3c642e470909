/* Stand-in for Umeng's update SDK, which no registry serves: asks for nothing, logs the call. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update");
    }
}
