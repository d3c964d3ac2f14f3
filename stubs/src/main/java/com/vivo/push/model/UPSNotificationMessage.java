/*
 * Plain holder of a push notification's fields, each set and read through its own getter and
 * setter, with no checks.
 */
package com.vivo.push.model;

/** Stand-in for vivo push's UPSNotificationMessage (the vivo push SDK is not served): a notification's fields. */
public class UPSNotificationMessage {
    private long msgId;
    private String title;
    private String content;
    private int notifyType;
    private String skipContent;
    private String tragetContent;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getTragetContent() {
        return tragetContent;
    }

    public void setTragetContent(String tragetContent) {
        this.tragetContent = tragetContent;
    }
}
