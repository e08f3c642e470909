/* Stand-in for Unity's player, the host engine: logs the message the Unity side would get. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("UnityPlayer", objectName + "." + methodName + "(" + message + ")");
    }
}
