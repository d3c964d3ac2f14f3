/*
 * Per-user data shown for a seat: user id, display name, rank, vote data and a
 * numerator/denominator pair shown as a percentage. BaseRole creates one with user id 0 when a
 * seat has none, and the two on...Updated callbacks do nothing here.
 */
package werewolf.role.model;

import common.ui.FriendUiHelper;
import common.util.UserCardManager;

public class PlayerState {
    private String defaultName;
    private int denominator;
    private int numerator;
    private int rank;
    private int speakState;
    private int userId;
    private int voteCount;
    private int voteSeat;

    public void onStatusUpdated(int status) {
    }

    public void onScoreUpdated(int score) {
    }

    public PlayerState(int userId) {
        this.userId = userId;
        this.speakState = 0;
    }

    /**
     * Adds n, which may be negative; no bound is checked.
     */
    public void addVoteCount(int n) {
        this.voteCount += n;
    }

    /**
     * Uses the name FriendUiHelper builds from the user's card; when that name is empty it falls
     * back to defaultName, which stays null until setDefaultName is called.
     */
    public String getDisplayName() {
        String name = FriendUiHelper.getNameString(getUserId(), UserCardManager.getOrCreateCard(getUserId()));
        return name.isEmpty() ? this.defaultName : name;
    }

    public int getSpeakState() {
        return this.speakState;
    }

    public int getVoteCount() {
        return this.voteCount;
    }

    public int getRank() {
        return this.rank;
    }

    public int getVoteSeat() {
        return this.voteSeat;
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getNumerator() {
        return this.numerator;
    }

    /**
     * Truncates toward zero rather than rounding. Example: numerator 1, denominator 3 gives ratio
     * 0.333, times 100 is 33.33, cast to 33, so "33%"; 2 of 3 gives "66%". A zero numerator or
     * denominator returns "0%" without dividing.
     */
    public String getPercentText() {
        if (this.denominator != 0 && this.numerator != 0) {
            float numeratorValue = this.numerator * 1.0f;
            float ratio = numeratorValue / (this.denominator * 1.0f);
            return String.format("%d%%", Integer.valueOf((int) (100.0f * ratio)));
        }
        return "0%";
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setVoteSeat(int voteSeat) {
        this.voteSeat = voteSeat;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNumerator(int numerator) {
        this.numerator = numerator;
    }
}
