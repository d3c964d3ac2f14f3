package cn.velmeria.lmkit.animgroup.model;

/**
 * Holds one <scale> element. A missing attribute is stored as 0, not 1.0, so an element with no
 * fromXScale starts at zero size on that axis.
 */
public class ScaleAnimModel extends BaseAnimModel {
    private float mFromXScale;       //initial x size relative to its original size (1.0 = normal)
    private float mFromYScale;       //initial y size relative to its original size
    private float mToXScale;         //target x size relative to its original size
    private float mToYScale;         //target y size relative to its original size

    public float getFromXScale() {
        return mFromXScale;
    }

    public float getFromYScale() {
        return mFromYScale;
    }

    public float getToXScale() {
        return mToXScale;
    }

    public float getToYScale() {
        return mToYScale;
    }

    public void setFromXScale(float fromXScale) {
        this.mFromXScale = fromXScale;
    }

    public void setFromYScale(float fromYScale) {
        this.mFromYScale = fromYScale;
    }

    public void setToXScale(float toXScale) {
        this.mToXScale = toXScale;
    }

    public void setToYScale(float toYScale) {
        this.mToYScale = toYScale;
    }

    @Override
    public String toString() {
        return "ScaleAnimModel{" +
                "mFromXScale=" + mFromXScale +
                ", mFromYScale=" + mFromYScale +
                ", mToXScale=" + mToXScale +
                ", mToYScale=" + mToYScale +
                ", mBaseModel=" + super.toString() +
                '}';
    }
}
