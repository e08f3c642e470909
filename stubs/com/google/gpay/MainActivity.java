/*
 * Stand-in for the SMS billing SDK, which no registry serves: it answers unpaid (smsFail).
 * Only a test's own call to answerPaidForTest makes it answer paid.
 */
package com.google.gpay;

import android.app.Activity;
import android.util.Log;

public class MainActivity {
    private static boolean paid;

    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void checkFee(Activity activity, SMSListener listener, String payCode) {
        Log.i("GPay", "checkFee " + payCode + " paid=" + paid);
        if (paid) {
            listener.smsOK();
        } else {
            listener.smsFail();
        }
    }
}
