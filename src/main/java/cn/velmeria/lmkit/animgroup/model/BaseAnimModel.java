/*
 * Holds the timing fields that the alpha, scale, rotate and translate step models inherit, and
 * makes those models Serializable. AnimGroupXmlParser.getBaseAnimModel turns an element's string
 * attributes into these numeric codes.
 */
package cn.velmeria.lmkit.animgroup.model;

import java.io.Serializable;

public class BaseAnimModel implements Serializable {
    protected long mDuration;
    /**
     * Parser codes: 1 for forwards or no attribute, 2 for backwards, -1 for any other value.
     */
    protected int mFillMode = 1;                                //动画是否保持在当前状态
    protected int mRepeatCount = 0;                             //动画重复次数
    /**
     * The parser writes 1 for restart or any other text and 2 for reverse, so the default 0
     * remains only on models it did not build.
     */
    protected int mRepeatMode;                                  //动画播放方式
    /**
     * Parser codes: 0 default, 1 easeIn, 2 easeOut, 3 easeInOut.
     */
    protected int mEasingFunction;                              //动画节奏
    /**
     * The parser reads this from beginTime.
     */
    protected long mStartOffset;                                //动画延迟间隔

    public long getDuration() {
        return mDuration;
    }

    public int getEasingFunction() {
        return mEasingFunction;
    }

    public int getFillMode() {
        return mFillMode;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public long getStartOffset() {
        return mStartOffset;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setEasingFunction(int easingFunction) {
        mEasingFunction = easingFunction;
    }

    public void setFillMode(int fillMode) {
        mFillMode = fillMode;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void setStartOffset(long startOffset) {
        mStartOffset = startOffset;
    }

    @Override
    public String toString() {
        return "BaseAnimModel{" +
                "mDuration=" + mDuration +
                ", mFillMode=" + mFillMode +
                ", mRepeatCount=" + mRepeatCount +
                ", mRepeatMode=" + mRepeatMode +
                ", mEasingFunction=" + mEasingFunction +
                ", mStartOffset=" + mStartOffset +
                '}';
    }
}
