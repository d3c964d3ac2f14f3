/*
 * Parcelable song record whose identity is its file path: equals and hashCode both use path, while
 * compareTo orders by the sort key, ignoring case. Parceling carries title, artist, path and the
 * disabled and flagged flags in that order, and the reading constructor must read them in the same
 * order. The sort key and the selected state are not parceled.
 */
package common.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SongInfo implements Parcelable, Comparable<SongInfo> {
    private String title;
    private String artist;
    private String path;
    private String key;
    private boolean disabled;
    private boolean flagged;
    private boolean selected;

    @Override
    public int compareTo(SongInfo another) {
        // Null or empty keys compare as "", so they sort before any non-empty key; a copy read
        // from a parcel has a null key and lands there.
        return (TextUtils.isEmpty(key) ? "" : key).compareToIgnoreCase(TextUtils.isEmpty(another.key) ? "" : another.key);
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getSortKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if ((o) instanceof SongInfo) {
            SongInfo other = (SongInfo) o;
            // Delegates to isSamePath, which requires this song's path to be non-null; a
            // non-SongInfo argument falls back to identity comparison.
            return isSamePath(other.getPath());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSamePath(String path) {
        return this.path.equals(path);
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
    }

    public void setIndex(int index) {
    }

    public void setSortKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(path);
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
    }

    /**
     * Fields start as empty strings, so a new song returns no nulls from its getters and compareTo
     * sees "" as its key.
     */
    public SongInfo() {
        title = "";
        artist = "";
        path = "";
        key = "";
    }

    /**
     * Leaves key null and selected false, because writeToParcel writes neither.
     */
    protected SongInfo(Parcel in) {
        title = in.readString();
        artist = in.readString();
        path = in.readString();
        disabled = in.readByte() != 0;
        flagged = in.readByte() != 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
