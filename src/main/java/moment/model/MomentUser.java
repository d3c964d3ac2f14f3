/*
 * Records one user tied to a moment, such as an entry in LikeInfo's user list, with user id, name,
 * moment id and a time. Only the id and the time have getters, and toString prints all four.
 */
package moment.model;

import java.io.Serializable;

public class MomentUser implements Serializable {
    private static final long serialVersionUID = 1L;

	private int mUserId;
	private String mUserName;
	private String mMomentId;
    private long mCommitDT;

    public long getCommitDT() {
        return mCommitDT;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setCommitDT(long commitDT) {
        mCommitDT = commitDT;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public String toString() {
        return "mUserId = "+String.valueOf(mUserId)+", mUserName = "+mUserName+", mMomentId = "+
                mMomentId+", mCommitDT = "+String.valueOf(mCommitDT);
    }
}
