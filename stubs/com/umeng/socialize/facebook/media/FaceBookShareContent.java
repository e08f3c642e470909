/* Stand-in for Umeng's social SDK, which no registry serves: only the members the Jalvatro SDK calls; it shares nothing. */
package com.umeng.socialize.facebook.media;

public class FaceBookShareContent {
    public FaceBookShareContent(String content) {
    }

    public void setShareContent(String content) {
    }

    public void setTitle(String title) {
    }

    public void setCaption(String caption) {
    }

    public void setDescription(String description) {
    }

    public void setTargetUrl(String url) {
    }
}
