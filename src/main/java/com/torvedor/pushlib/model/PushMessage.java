/*
 * A plain holder that the receivers and handlers fill field by field before posting it to the
 * callback. String fields start empty rather than null; brand starts null and notifyType 0 until
 * set.
 */
package com.torvedor.pushlib.model;

/**
 * A push message or notification as a push channel delivers it.
 */
public class PushMessage {
    private String msgId = "";
    private String title = "";
    private String content = "";
    private PushBrand brand;
    private int notifyType;
    private String targetContent = "";

    public String getMsgId() {
        return msgId;
    }

    /**
     * The setters store whatever they get, so a channel passing null replaces the empty default
     * with null.
     */
    public void setMsgId(String msgId) {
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

    public PushBrand getBrand() {
        return brand;
    }

    public void setBrand(PushBrand brand) {
        this.brand = brand;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }
}
