/*
 * Mutable data for one server-supplied expression: id, type, weight, name and time, filled through
 * setters or copied from another instance. ExpressionManager indexes these by id, compares
 * expressionType with Gender codes, and sorts lists of them with ExpressionComparator. The class
 * supplies no icon.
 */
package chatroom.expression.model2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import chatroom.expression.model.ExpressionItem;

public class ExpressionModel implements ExpressionItem {
    private int expressionId;
    private int expressionType;
    private int weight;
    private String expressionName;
    private int time;

    public ExpressionModel() {
    }

    /**
     * The name is read through getDisplayText, so a subclass that overrides it changes what is
     * copied.
     */
    public ExpressionModel(ExpressionModel model) {
        this.expressionId = model.getExpressionId();
        this.expressionName = model.getDisplayText();
        this.expressionType = model.getExpressionType();
        this.weight = model.getWeight();
        this.time = model.getTime();
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // Always null here; the image has to come from elsewhere.
        return null;
    }

    @Override
    public String getDisplayText() {
        return expressionName;
    }

    public int getExpressionId() {
        return expressionId;
    }

    public int getExpressionType() {
        return expressionType;
    }

    public int getTime() {
        return time;
    }

    public int getWeight() {
        return weight;
    }

    public void setExpressionId(int expressionId) {
        this.expressionId = expressionId;
    }

    public void setExpressionName(String expressionName) {
        this.expressionName = expressionName;
    }

    public void setExpressionType(int expressionType) {
        this.expressionType = expressionType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "ExpressionModel{" +
                "mExpressionID=" + expressionId +
                ", mExpressionName='" + expressionName + '\'' +
                ", mExpressionType=" + expressionType +
                ", mWeight=" + weight +
                ", mTime=" + time +
                '}';
    }
}
