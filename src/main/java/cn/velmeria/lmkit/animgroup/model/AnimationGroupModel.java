/*
 * Carries the settings of the whole animation group: its repeat count, repeat mode and the ordered
 * list of step models. AnimGroupXmlParser sets the repeat fields from the animation element and
 * attaches the list only after reading the whole document.
 */
package cn.velmeria.lmkit.animgroup.model;

import java.io.Serializable;
import java.util.List;

public class AnimationGroupModel implements Serializable {
    private int mRepeatCount = 0;                               // 动画循环次数
    /**
     * 1 means restart and 2 reverse, the codes AnimGroupXmlParser writes; the default 1 matches
     * restart.
     */
    private int mRepeatModel = 1;                               // 动画循环模式
    /**
     * The parser sets this to the same value as mRepeatCount.
     */
    private int mRepeatTempCount = 0;
    private List<BaseAnimModel> mAnimModelList;                 // 动画组

    public List<BaseAnimModel> getAnimModelList() {
        return mAnimModelList;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public int getRepeatModel() {
        return mRepeatModel;
    }

    public int getRepeatTempCount() {
        return mRepeatTempCount;
    }

    public void setAnimModelList(List<BaseAnimModel> animModelList) {
        mAnimModelList = animModelList;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setRepeatModel(int repeatModel) {
        mRepeatModel = repeatModel;
    }

    public void setRepeatTempCount(int repeatTempCount) {
        mRepeatTempCount = repeatTempCount;
    }

    @Override
    public String toString() {
        return "AnimationGroupModel{" +
                "mRepeatCount=" + mRepeatCount +
                ", mRepeatModel=" + mRepeatModel +
                ", mAnimModelList=" + mAnimModelList +
                '}';
    }
}
