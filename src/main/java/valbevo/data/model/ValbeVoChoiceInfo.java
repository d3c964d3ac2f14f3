/*
 * Carries a word-choice prompt between Android components as a Parcelable: CREATOR rebuilds it
 * field by field in the same order writeToParcel writes them, four ints, the word list, then the
 * start time. setRoomId, setRoundCount, setPlayerCount and setMaxPlayers store the chooser id, the
 * round time, the seconds and the gold cost in that order, and the getters read the same fields
 * back. The word list starts empty, so an object without setWords writes no words.
 */
package valbevo.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The word choice before a round: who chooses, the seconds left to choose, the whole round time,
 * the coins a new word list costs and the words offered.
 */
public class ValbeVoChoiceInfo implements Parcelable {
    private int userId;
    private int duration;
    private int seconds;
    private int goldCost;
    private List<String> words = new ArrayList<>();
    private long startTime;

    public static final Creator<ValbeVoChoiceInfo> CREATOR = new Creator<ValbeVoChoiceInfo>() {
        @Override
        public ValbeVoChoiceInfo createFromParcel(Parcel in) {
            ValbeVoChoiceInfo info = new ValbeVoChoiceInfo();
            info.userId = in.readInt();
            info.duration = in.readInt();
            info.seconds = in.readInt();
            info.goldCost = in.readInt();
            // Fills the list the new object already holds; it must come after the four ints and
            // before the long, matching the write order.
            in.readStringList(info.words);
            info.startTime = in.readLong();
            return info;
        }

        @Override
        public ValbeVoChoiceInfo[] newArray(int size) {
            return new ValbeVoChoiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(duration);
        dest.writeInt(seconds);
        dest.writeInt(goldCost);
        dest.writeStringList(words);
        // The start time goes last as a long; reordering these writes without changing
        // createFromParcel shifts every later read.
        dest.writeLong(startTime);
    }

    public void setRoomId(int userId) {
        this.userId = userId;
    }

    public void setRoundCount(int duration) {
        this.duration = duration;
    }

    public void setPlayerCount(int seconds) {
        this.seconds = seconds;
    }

    public void setMaxPlayers(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public void setUpdateTime(long startTime) {
        this.startTime = startTime;
    }

    public int getUserId() {
        return userId;
    }

    /** The chooser draws next, so the round is known by the chooser. */
    public int getRoundIndex() {
        return userId;
    }

    public int getDuration() {
        return duration;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getGoldCost() {
        return goldCost;
    }

    public List<String> getWords() {
        return words;
    }

    public long getStartTime() {
        return startTime;
    }
}
