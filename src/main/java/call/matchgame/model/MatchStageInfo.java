/*
 * Holds a stage, a round and a list of MatchPair entries, passed to
 * MatchGameCallManager.setCallInfo and sent as a message payload. pairs stays null until setPairs
 * is called, so readers must allow for a null list.
 */
package call.matchgame.model;

import java.util.List;

public class MatchStageInfo {
    private List<MatchPair> pairs;

    private int round;

    private int stage;

    public List<MatchPair> getPairs() {
        return pairs;
    }

    public int getRound() {
        return round;
    }

    public int getStage() {
        return stage;
    }

    public void setPairs(List<MatchPair> pairs) {
        this.pairs = pairs;
    }

    public void setRound(int mRound) {
        this.round = mRound;
    }

    public void setStage(int mStage) {
        this.stage = mStage;
    }
}
