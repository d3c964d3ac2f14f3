package common.music.model;

import android.os.Parcel;

/**
 * A music file found on the device. Its music id is its path; "locked" (already in the list the
 * user adds to) and "checked" (picked on this visit) are the song's disabled and selected flags.
 */
public class MusicFileInfo extends MusicItem {

    public MusicFileInfo() {
    }

    protected MusicFileInfo(Parcel in) {
        super(in);
    }

    public String getMusicId() {
        return getPath();
    }

    public boolean isLocked() {
        return isDisabled();
    }

    public void setLocked(boolean locked) {
        setDisabled(locked);
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public static final Creator<MusicFileInfo> CREATOR = new Creator<MusicFileInfo>() {
        @Override
        public MusicFileInfo createFromParcel(Parcel in) {
            return new MusicFileInfo(in);
        }

        @Override
        public MusicFileInfo[] newArray(int size) {
            return new MusicFileInfo[size];
        }
    };
}
