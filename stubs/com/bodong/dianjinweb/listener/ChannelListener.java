/* Stand-in for the vendor SDK, which no registry serves: only the members the Jalvatro SDK calls; calls are logged. */
package com.bodong.dianjinweb.listener;

public interface ChannelListener {
    void onSuccess(boolean isChannelEnabled);

    void onError(int errorCode, String message);
}
