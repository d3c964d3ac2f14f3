/*
 * Serializable invite record with state, type, user id and content, each exposed through a plain
 * getter and setter.
 */
package common.model;

import java.io.Serializable;

public class InviteInfo implements Serializable {
    private int state;

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    private int type;
    private int userId;

    private String content;

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Includes user id, content and type, but not state.
        return "InviteInfo{" +
                "mUserId=" + userId +
                ", mContent='" + content + '\'' +
                ", mType=" + type +
                '}';
    }

    /**
     * Invite type codes numbered 1 to 4, held as public static ints shared by every reader.
     */
    public static class InviteType {
        public static int TYPE_1 = 1;

        public static int TYPE_2 = 2;
        public static int TYPE_3 = 3;
        public static int TYPE_4 = 4;
    }
}
