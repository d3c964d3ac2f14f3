/*
 * Serializable bean holding an animation file name and duration, with a toString for logging.
 */
package chatroom.magic.model;

import java.io.Serializable;

/**
 * 定义动画渲染参数
 */
public class MagicAnimInfo implements Serializable {
    /**
     * Null until setFileName runs, and toString then prints null inside the quotes.
     */
    private String mFileName;
    private int mDuration;//动画时间

    public int getDuration() {
        return mDuration;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    @Override
    public String toString() {
        return "MagicAnimInfo{" +
                "mFileName='" + mFileName + '\'' +
                ", mDuration=" + mDuration +
                '}';
    }
}
