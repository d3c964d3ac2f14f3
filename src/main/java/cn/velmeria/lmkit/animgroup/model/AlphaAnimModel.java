/*
 * Holds the start and end alpha of one fade step plus the timing fields inherited from
 * BaseAnimModel; AnimGroupXmlParser fills both from an alpha element.
 */
package cn.velmeria.lmkit.animgroup.model;

public class AlphaAnimModel extends BaseAnimModel {
    private float mFromAlpha;
    private float mToAlpha;

    public float getFromAlpha() {
        return mFromAlpha;
    }

    public float getToAlpha() {
        return mToAlpha;
    }

    public void setFromAlpha(float fromAlpha) {
        mFromAlpha = fromAlpha;
    }

    public void setToAlpha(float toAlpha) {
        mToAlpha = toAlpha;
    }

    @Override
    public String toString() {
        // Base fields appear nested under the mBaseModel key.
        return "AlphaAnimModel{" +
                "mFromAlpha=" + mFromAlpha +
                ", mToAlpha=" + mToAlpha +
                ", mBaseModel=" + super.toString() +
                '}';
    }

}
