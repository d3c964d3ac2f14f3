package common.music.model;

import android.os.Parcel;

/**
 * A local song as the folder and collection screens show it. The path is its id; "collected"
 * (already in the target list, so it can't be picked) is the song's disabled flag and "chosen" its
 * flagged mark.
 */
public class MusicItem extends SongInfo {

    public MusicItem() {
    }

    protected MusicItem(Parcel in) {
        super(in);
    }

    public String getId() {
        return getPath();
    }

    public String getName() {
        return getTitle();
    }

    public String getFilePath() {
        return getPath();
    }

    public String getSortName() {
        return getSortKey();
    }

    public boolean isCollected() {
        return isDisabled();
    }

    public void setCollected(boolean collected) {
        setDisabled(collected);
    }

    public boolean isChosen() {
        return isFlagged();
    }

    public void setChosen(boolean chosen) {
        setFlagged(chosen);
    }

    public static final Creator<MusicItem> CREATOR = new Creator<MusicItem>() {
        @Override
        public MusicItem createFromParcel(Parcel in) {
            return new MusicItem(in);
        }

        @Override
        public MusicItem[] newArray(int size) {
            return new MusicItem[size];
        }
    };
}
