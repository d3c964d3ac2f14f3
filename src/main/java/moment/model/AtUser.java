/*
 * Describes one mentioned user by id and name; the name starts as an empty string and is what
 * getReferKey returns.
 */
package moment.model;

import java.io.Serializable;

public class AtUser implements Serializable {
    private static final long serialVersionUID = 1L;
    // 用户ID
    private int mUserId;
    // 用户名
    private String mUserName = "";

    public AtUser(){

    }

    public AtUser(int userId){
        mUserId = userId;
    }

    public AtUser(int userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at the user id, so entries with the same id but different names
        // match; for example AtUser(5, "a") equals AtUser(5).
        return o instanceof AtUser && this.mUserId == ((AtUser) o).getUserId();
    }

    @Override
    public String toString() {
        return "{userId:" + mUserId + ", userName:" + mUserName + "}";
    }

    /** The text that marks the user in a moment: their name (after "@"). */
    public String getReferKey() {
        return getUserName();
    }
}
