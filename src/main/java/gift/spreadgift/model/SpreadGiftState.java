/*
 * Carries the sender's id and name, a script text, a session id and a state for one spread gift.
 * Only the session id and state can be read back; the rest appears only in toString.
 */
package gift.spreadgift.model;

import java.io.Serializable;

public class SpreadGiftState implements Serializable {

    private int spreadUserId;

    private String spreadUserName;
    private String script;
    private long sessionId;
    private int state;

    private int type;

    /**
     * Leaves every field at its default: zero ids and state, and null strings.
     */
    public SpreadGiftState() {
    }

    public SpreadGiftState(int spreadUserId, String spreadUserName, String script, long sessionId, int state) {
        this.spreadUserId = spreadUserId;
        this.spreadUserName = spreadUserName;
        this.script = script;
        this.sessionId = sessionId;
        this.state = state;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "SpreadGIftStateModel{" +
                "mSpreadUserId=" + spreadUserId +
                ", mSpreadUserName='" + spreadUserName + '\'' +
                ", mScript='" + script + '\'' +
                ", mGiftSessionId=" + sessionId +
                ", mState=" + state +
                ", mType=" + type +
                '}';
    }
}
