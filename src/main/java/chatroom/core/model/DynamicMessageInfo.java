/*
 * Serializable value holder for one dynamic chat message: a user name, the message content as a
 * CharSequence, the sender's MemberWealthInfo and a duration count. Fields are plain get/set pairs
 * with no validation, and only the duration has a non-zero default.
 */
package chatroom.core.model;

import java.io.Serializable;

public class DynamicMessageInfo implements Serializable {
    private String mUserName;
    private CharSequence mMessageContent;
    private MemberWealthInfo mMemberMsgInfo;
    private int mDynamicMsgDuration;

    public DynamicMessageInfo() {
        // Starts at 3, so a message built without setDynamicMsgDuration still carries a non-zero
        // duration.
        mDynamicMsgDuration = 3;
    }

    public int getDynamicMsgDuration() {
        return mDynamicMsgDuration;
    }

    public MemberWealthInfo getMemberMsgInfo() {
        return mMemberMsgInfo;
    }

    public CharSequence getMessageContent() {
        return mMessageContent;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setDynamicMsgDuration(int duration) {
        this.mDynamicMsgDuration = duration;
    }

    public void setMemberMsgInfo(MemberWealthInfo memberMsgInfo) {
        this.mMemberMsgInfo = memberMsgInfo;
    }

    public void setMessageContent(CharSequence messageContent) {
        this.mMessageContent = messageContent;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Builds a debug string; null fields print as "null" because StringBuilder.append writes that
     * text for null references.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DynamicMessageInfo{");
        builder.append("mUserName='");
        builder.append(this.mUserName);
        builder.append('\'');
        builder.append(", mMessageContent=");
        builder.append(this.mMessageContent);
        builder.append(", mMemberMsgInfo=");
        builder.append(this.mMemberMsgInfo);
        builder.append(", mDynamicMsgDuration=");
        builder.append(this.mDynamicMsgDuration);
        builder.append('}');
        return builder.toString();
    }
}
