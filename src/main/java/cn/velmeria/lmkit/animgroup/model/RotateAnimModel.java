/*
 * Describes one rotation step: start and end angles in degrees and a pivot point, plus the
 * inherited timing fields. AnimGroupXmlParser reads all four floats from a rotate element, using 0
 * for any missing or malformed value.
 */
package cn.velmeria.lmkit.animgroup.model;

public class RotateAnimModel extends BaseAnimModel {
    private float mFromDegrees;
    private float mToDegrees;
    /**
     * The pivot fields are protected, unlike the angles, so subclasses and classes in this package
     * can read them without the getters.
     */
    protected float mPivotX;
    protected float mPivotY;

    public float getFromDegrees() {
        return mFromDegrees;
    }

    public float getPivotX() {
        return mPivotX;
    }

    public float getPivotY() {
        return mPivotY;
    }

    public float getToDegrees() {
        return mToDegrees;
    }

    public void setFromDegrees(float fromDegrees) {
        this.mFromDegrees = fromDegrees;
    }

    public void setPivotX(float pivotX) {
        this.mPivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.mPivotY = pivotY;
    }

    public void setToDegrees(float toDegrees) {
        this.mToDegrees = toDegrees;
    }

    @Override
    public String toString() {
        return "RotateAnimModel{" +
                "mPivotX=" + mPivotX +
                ", mPivotY=" + mPivotY +
                ", mFromDegrees=" + mFromDegrees +
                ", mToDegrees=" + mToDegrees +
                ", mBaseModel=" + super.toString() +
                '}';
    }

}
