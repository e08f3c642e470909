/* Stand-in for the SMS billing SDK, which no registry serves. */
package com.google.gpay;

public interface SMSListener {
    void smsOK();

    void smsFail();
}
