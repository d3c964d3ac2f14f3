/*
 * Describes one movement step as start and end offsets on each axis, plus the inherited timing
 * fields. AnimGroupXmlParser fills all four deltas from a translate element's fromXDelta,
 * fromYDelta, toXDelta and toYDelta attributes, each 0 when absent or not a number.
 */
package cn.velmeria.lmkit.animgroup.model;

public class TranslateAnimModel extends BaseAnimModel {
    private float mFromXDelta;
    private float mFromYDelta;
    private float mToXDelta;
    private float mToYDelta;

    public float getFromXDelta() {
        return mFromXDelta;
    }

    public float getFromYDelta() {
        return mFromYDelta;
    }

    public float getToXDelta() {
        return mToXDelta;
    }

    public float getToYDelta() {
        return mToYDelta;
    }

    public void setFromXDelta(float fromXDelta) {
        this.mFromXDelta = fromXDelta;
    }

    public void setFromYDelta(float fromYDelta) {
        this.mFromYDelta = fromYDelta;
    }

    public void setToXDelta(float toXDelta) {
        this.mToXDelta = toXDelta;
    }

    public void setToYDelta(float toYDelta) {
        this.mToYDelta = toYDelta;
    }

    @Override
    public String toString() {
        // Base fields appear nested under the mBaseModel key, after the four deltas.
        return "TranslateAnimModel{" +
                "mFromXDelta=" + mFromXDelta +
                ", mFromYDelta=" + mFromYDelta +
                ", mToXDelta=" + mToXDelta +
                ", mToYDelta=" + mToYDelta +
                ", mBaseModel=" + super.toString() +
                '}';
    }
}
