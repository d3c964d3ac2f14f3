/*
 * Holds one RoomVoteInfo per user id in a static SparseArray. updateUserVotes sets vote counts
 * from the server, and applySelfVotes sets counts and marks the entry belonging to masterId.
 */
package app.chatroom.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.room.vote.RoomVoteInfo;

import common.log.LogUtil;

public class VoteManager {
    private static final SparseArray<RoomVoteInfo> votes = new SparseArray<>();

    public static void init() {
        LogUtil.d("RoomVoteManager", "init");
        votes.clear();
    }

    public static void removeVote(int userId) {
        LogUtil.d("RoomVoteManager", "removeVoteInfo userId = " + userId);
        votes.remove(userId);
    }

    public static void applySelfVotes(int actResult, int masterId, SparseIntArray voteInfo) {
        // A nonzero result leaves every entry untouched.
        if (actResult != 0) {
            return;
        }
        for (int i = 0; i < voteInfo.size(); i++) {
            int voteCount = voteInfo.valueAt(i);
            int userId = voteInfo.keyAt(i);
            RoomVoteInfo roomVoteInfo = votes.get(userId);
            if (roomVoteInfo == null) {
                roomVoteInfo = new RoomVoteInfo();
            }
            roomVoteInfo.setUserId(userId);
            roomVoteInfo.setVoteCount(voteCount);
            // The flag is true only for the entry whose id equals masterId; every other entry in
            // voteInfo has its flag reset to false.
            roomVoteInfo.setSelfVote(masterId == roomVoteInfo.getUserId());
            votes.put(userId, roomVoteInfo);
            LogUtil.d("RoomVoteManager", "selfVote key = " + userId + " ; vote = " + roomVoteInfo.toString());
        }
    }

    public static void release() {
        votes.clear();
        LogUtil.d("RoomVoteManager", "unInit");
    }

    public static RoomVoteInfo getVote(int userId) {
        return votes.get(userId);
    }

    public static void updateUserVotes(boolean isReconnected, SparseIntArray voteInfo) {
        SparseArray<RoomVoteInfo> prevVote;
        // On reconnect, the old entries are cloned and then cleared, so users missing from
        // voteInfo are dropped, and each user that remains keeps its earlier self-vote flag from
        // the clone. Without reconnect, existing objects are updated in place, which also keeps
        // their flags, and users missing from voteInfo stay cached with their old counts.
        if (isReconnected) {
            LogUtil.d("RoomVoteManager", "updateUserVote is reconnect");
            prevVote = votes.clone();
            votes.clear();
        } else {
            prevVote = null;
        }
        for (int i = 0; i < voteInfo.size(); i++) {
            int voteCount = voteInfo.valueAt(i);
            int userId = voteInfo.keyAt(i);
            RoomVoteInfo roomVoteInfo = votes.get(userId);
            if (roomVoteInfo == null) {
                roomVoteInfo = new RoomVoteInfo();
            }
            roomVoteInfo.setUserId(userId);
            roomVoteInfo.setVoteCount(voteCount);
            if (prevVote != null) {
                RoomVoteInfo oldVote = prevVote.get(userId);
                if (oldVote != null) {
                    roomVoteInfo.setSelfVote(oldVote.isSelfVote());
                }
            }
            votes.put(userId, roomVoteInfo);
            LogUtil.d("RoomVoteManager", "updateUserVote key = " + userId + " ; vote = " + roomVoteInfo.toString());
        }
    }
}
