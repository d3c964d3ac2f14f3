/*
 * Mutable record of one gift notification: gift id, sender and receiver ids, text, receive time,
 * product id, count, status, channel and the GiftNotifyData payload. Instances can be put together
 * by the nested Builder, whose build() copies its fields in through the setters. Identity is the
 * triple (id, sendFromId, sendToId): equals and hashCode use exactly these, while compareTo orders
 * by id alone. Status starts at 2 and channel at 0, and the Builder sets neither.
 */
package chatroom.core.model;

import message.data.GiftNotifyData;

public class GiftMessageBulletin implements Comparable<GiftMessageBulletin> {
    /**
     * 礼物ID
     */
    private long id;
    /**
     * 发送者的用户ID
     */
    private int sendFromId;
    /**
     * 接收者的用户ID
     */
    private int sendToId;
    /**
     * 文字内容
     */
    private String content;
    /**
     * 接收到的时间
     */
    private long receivedTime;
    /**
     * 礼物的产品ID
     */
    private int productId;
    /**
     * 数量
     */
    private int count;
    /**
     * 默认为 2
     */
    private int status;
    /**
     * Has no public setter, so only Builder.build assigns it, by writing the private field
     * directly from the nested class.
     */
    private GiftNotifyData payload;

    /**
     * Defaults to 0 and changes only through setChannel; the Builder has no channel field.
     */
    private int channel;

    public GiftMessageBulletin() {
        status = 2;
    }

    /**
     * Orders by id only, so two bulletins with the same id but a different sender or receiver
     * compare as 0 even though equals returns false for them.
     */
    public int compareTo(GiftMessageBulletin other) {
        return Long.compare(this.id, other.id);
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Equal when id, sender id and receiver id all match; content, count, time, product, status,
     * channel and payload are ignored, so a bulletin edited in place still equals an earlier copy
     * with the same three ids.
     */
    public boolean equals(Object other) {
        GiftMessageBulletin bulletin;
        boolean result = true;
        if (this == other) {
            return true;
        }
        else if (!(other instanceof GiftMessageBulletin)) {
            return false;
        }
        else {
            bulletin = (GiftMessageBulletin)other;
            if (this.getId() != bulletin.getId()) {
                return false;
            }
            else if (this.getSendFromId() != bulletin.getSendFromId()) {
                return false;
            }
            else {
                // result is always true at this point, so this returns whether the receiver ids
                // match.
                return this.getSendToId() == bulletin.getSendToId() ? result : false;
            }
        }
    }

    public int getCount() {
        return this.count;
    }

    public int getStatus() {
        return this.status;
    }

    public int hashCode() {
        // Folds the long id into an int as Long.hashCode does (high half XOR low half), then mixes
        // in sender and receiver with factor 31; e.g. id 1, sender 2, receiver 3 give (1*31 +
        // 2)*31 + 3 = 1026. The fields used here must stay the same as those compared in equals.
        return ((int)(this.getId() ^ this.getId() >>> 32) * 31 + this.getSendFromId()) * 31 + this.getSendToId();
    }

    public GiftNotifyData getPayload() {
        return this.payload;
    }

    public long getId() {
        return this.id;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getProductId() {
        return this.productId;
    }

    public long getReceivedTime() {
        return this.receivedTime;
    }

    public int getSendFromId() {
        return this.sendFromId;
    }

    public int getSendToId() {
        return this.sendToId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setSendFromId(int sendFromId) {
        this.sendFromId = sendFromId;
    }

    public void setSendToId(int sendToId) {
        this.sendToId = sendToId;
    }

    /**
     * Debug text with m-prefixed labels that differ from the field names; status, channel and
     * payload are left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GiftMessageBulletinBO{");
        builder.append("mID=");
        builder.append(this.id);
        builder.append(", mSendFromID=");
        builder.append(this.sendFromId);
        builder.append(", mSendToID=");
        builder.append(this.sendToId);
        builder.append(", mContent='");
        builder.append(this.content);
        builder.append('\'');
        builder.append(", mReceivedTime=");
        builder.append(this.receivedTime);
        builder.append(", mProductID=");
        builder.append(this.productId);
        builder.append(", mCount=");
        builder.append(this.count);
        builder.append('}');
        return builder.toString();
    }


    /**
     * Fluent builder whose setters each return the same Builder so calls chain; the id is fixed at
     * construction. Unset ints and longs stay 0, payload stays null, and content starts as an
     * empty string rather than null.
     */
    public final static class Builder {

        private GiftNotifyData payload;
        private String content="";
        private int count;
        private long id;
        private long receivedTime;
        private int sendFromId;
        private int sendToId;
        private int productId;

        public Builder(long id) {
            this.id = id;
        }

        /**
         * Creates a fresh bulletin on every call, so one Builder can yield several independent
         * bulletins that share the same payload reference; status keeps the constructor's 2 and
         * channel stays 0.
         */
        public final GiftMessageBulletin build() {
            GiftMessageBulletin bulletin = new GiftMessageBulletin();
            bulletin.setId(this.id);
            bulletin.setSendToId(this.sendToId);
            bulletin.setContent(this.content);
            bulletin.setProductId(this.productId);
            bulletin.setCount(this.count);
            bulletin.setSendFromId(this.sendFromId);
            bulletin.setReceivedTime(this.receivedTime);
            bulletin.payload = this.payload;
            return bulletin;

        }
        public final Builder setCount(int count) {
            this.count = count;
            return this;
        }
        public final Builder setPayload(GiftNotifyData payload) {
            this.payload = payload;
            return this;
        }
        public final Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }
        public final Builder setReceivedTime(long receivedTime) {
            this.receivedTime = receivedTime;
            return this;
        }

        public final Builder setSendFromId(int sendFromId) {
            this.sendFromId = sendFromId;
            return this;
        }

        public final Builder setSendToId(int sendToId) {
            this.sendToId = sendToId;
            return this;
        }

        public final Builder setContent(String content) {
            this.content = content;
            return this;
        }
    }
}
