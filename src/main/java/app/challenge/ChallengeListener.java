/*
 * Declares the callbacks for challenge events: a status sync, a challenge offer, a response, a
 * settlement, a cancellation and a host score update. ChallengeListenerImpl implements each one by
 * changing ChallengeManager state and posting UI messages.
 */
package app.challenge;

import android.util.SparseIntArray;

import gift.model.GiftCountEntry;

import java.util.List;

public interface ChallengeListener {
    void onStatusSync(SparseIntArray statusMap);

    void onChallengeStarted(long id, int coins, int ourId, int type, int ourRank, int ourScore, int myScore);

    void onChallengeResponse(int code, long id, int round, int userId, String name, int theirScore, int ourId, String ourName, int myWins, int ourScore, List<GiftCountEntry> giftCounts);

    void onChallengeSettled(long id, int round, int userId, String name, int theirScore, int ourId, String ourName, int myWins, int ourScore, List<GiftCountEntry> giftCounts);

    void onChallengeCancelled(int code, long id, int round, int userId, int who, int watch);

    void onHostScoreUpdated(int code, int userId, int scoreDiff, int round, int coins);
}
