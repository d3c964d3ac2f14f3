/*
 * Accumulates a like list in batches: a cursor holding the last user id, a flag saying whether the
 * list is complete, and the members gathered so far. merge folds the next batch in by taking its
 * cursor and flag and appending its members to the list this object holds.
 */
package chatroom.core.model;

import java.util.ArrayList;
import java.util.List;

public class RoomLikeModel {
    private int mLastUserID;
    private boolean mIsFinish;
    private List<MemberInfo> mLikeList;

    /**
     * An empty model starts with cursor 0, finished set to true and a new ArrayList.
     */
    public RoomLikeModel() {
        mLastUserID = 0;
        mIsFinish = true;
        mLikeList = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so it must be mutable and non-null if merge
     * will later be called on this object.
     */
    public RoomLikeModel(int lastUserID, boolean isFinish, List<MemberInfo> likeList) {
        this.mLastUserID = lastUserID;
        this.mIsFinish = isFinish;
        this.mLikeList = likeList;
    }

    public int getLastUserId() {
        return mLastUserID;
    }

    public List<MemberInfo> getLikeList() {
        return mLikeList;
    }

    public boolean isFinish() {
        return mIsFinish;
    }

    /**
     * Overwrites cursor and flag with other's values and appends other's members; e.g. cursor 10
     * with 3 members merged with cursor 20, 2 members and finished false gives cursor 20, 5
     * members, finished false. other must be non-null.
     */
    public void merge(RoomLikeModel other) {
        this.mLastUserID = other.getLastUserId();
        this.mIsFinish = other.isFinish();
        this.mLikeList.addAll(other.getLikeList());
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RoomLikeModel{");
        builder.append("mLastUserID=");
        builder.append(this.mLastUserID);
        builder.append(", mIsFinish=");
        builder.append(this.mIsFinish);
        builder.append(", mLikeList=");
        builder.append(this.mLikeList);
        builder.append('}');
        return builder.toString();
    }
}
