/*
 * Describes one magic effect: its id, type, cost, description, duration, update time and a weight.
 * It is filled through setters after the no-argument constructor and sorts by weight through
 * Comparable.
 */
package chatroom.core.model;

import java.io.Serializable;

/**
 * 界面名称：魔法信息模型
 */
public class MagicInfo implements Serializable, Comparable<MagicInfo> {

    private int mMagicId;
    private int mMagicType;
    private int mMagicCost;
    private String mMagicDescription;
    private String mMagicDuration;
    private int mMagicBackground;
    private String mUpdateTime;
    private int mWeight;

    public MagicInfo() {

    }

    /**
     * Sorts by weight in descending order by comparing the other item's weight with this one's:
     * for weights 5 and 3, compare(3, 5) gives -1, so the weight-5 item comes first. Equal weights
     * give 0, with no further tie-break.
     */
    @Override
    public int compareTo(MagicInfo o) {
        return Integer.compare(o.mWeight, mWeight);
    }

    public int getMagicCost() {
        return mMagicCost;
    }

    public String getMagicDescription() {
        return mMagicDescription;
    }

    public int getMagicId() {
        return mMagicId;
    }

    public int getMagicType() {
        return mMagicType;
    }

    public void setMagicCost(int magicCost) {
        mMagicCost = magicCost;
    }

    public void setMagicDescription(String magicDescription) {
        mMagicDescription = magicDescription;
    }

    public void setMagicDuration(String magicDuration) {
        mMagicDuration = magicDuration;
    }

    public void setMagicId(int magicId) {
        mMagicId = magicId;
    }

    public void setMagicType(int magicType) {
        mMagicType = magicType;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public String toString() {
        return "MagicInfo{" +
                "mMagicId=" + mMagicId +
                ", mMagicType=" + mMagicType +
                ", mMagicCost=" + mMagicCost +
                ", mMagicDescription='" + mMagicDescription + '\'' +
                ", mMagicDuration='" + mMagicDuration + '\'' +
                ", mMagicBackground=" + mMagicBackground +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mWeight=" + mWeight +
                '}';
    }

    /**
     * Holds one shared static int that starts at 1; it is not final, so an assignment anywhere
     * changes it for every reader.
     */
    public static class MagicConstants {
        public static int defaultValue = 1;
    }
}
