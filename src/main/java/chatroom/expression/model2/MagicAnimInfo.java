/*
 * Serializable pair of an animation file name and a duration, set and read through plain
 * accessors. The fields stay null and 0 until they are set.
 */
package chatroom.expression.model2;

import java.io.Serializable;

public class MagicAnimInfo implements Serializable {

    private int mDuration;
    private String mFileName;

    public int getDuration() {
        return mDuration;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @Override
    public String toString() {
        return "MagicAnimInfo{" +
                "mFileName='" + mFileName + '\'' +
                ", mDuration=" + mDuration +
                '}';
    }
}
