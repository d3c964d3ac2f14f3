package com.xiaomi.mipush.sdk;

/** Stand-in for Xiaomi push's MiPushMessage (the Xiaomi push SDK is not served): a pushed message's content. */
public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
