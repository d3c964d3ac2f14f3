/*
 * Describes one change for a user: the user id, a numeric type and a string value. The user id is
 * fixed at construction because it has no setter, while type and value can be replaced later.
 */
package friend.model;

public class FriendUpdateInfo {

    private int userId;
    private int type = 0;
    private String value;

    public FriendUpdateInfo(int userId, int type, String value) {
        this.userId = userId;
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The log text uses the label FriendUpdInfo and m-prefixed field names, so search logs for
        // those rather than for the class and field names.
        return "FriendUpdInfo{" +
                "mUserId=" + userId +
                ", mType=" + type +
                ", mValue='" + value + '\'' +
                '}';
    }
}
