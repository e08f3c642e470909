/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.bodong.dianjinweb.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A plain banner view. */
public class DianJinBanner extends View {
    public enum AnimationType {
        ANIMATION_PUSHUP
    }

    public DianJinBanner(Context context) {
        super(context);
    }

    public void setAnimationType(AnimationType type) {
    }

    public void startBanner() {
        Log.i("DianJinBanner", "startBanner");
    }
}
