/*
 * Serializable impression entry filled in through setters. It holds an id, a priority, a name, a
 * colour, a display threshold and two separate boolean flags, selected and checked. Both flags
 * start false and change only through their own setters.
 */
package common.model2;

import java.io.Serializable;

public class SingleMatchImpressionsModel implements Serializable {

    private int id;

    private int priority;

    private boolean selected;

    private String impressionsName;

    private String impressionsColor;

    /**
     * Independent of selected: setting one flag never changes the other.
     */
    private boolean checked = false;

    private int displayThreshold;

    public int getDisplayThreshold() {
        return displayThreshold;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getImpressionsName() {
        return impressionsName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisplayThreshold(int displayThreshold) {
        this.displayThreshold = displayThreshold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpressionsColor(String impressionsColor) {
        this.impressionsColor = impressionsColor;
    }

    public void setImpressionsName(String impressionsName) {
        this.impressionsName = impressionsName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Lists all seven fields. checked and displayThreshold are wrapped in single quotes, like
        // the string fields.
        return "SingleMatchImpressionsModel{" +
                "mId=" + id +
                ", mSelected=" + selected +
                ", mImpressionsName='" + impressionsName + '\'' +
                ", mPriority=" + priority +
                ", mImpressionsColor='" + impressionsColor + '\'' +
                ", mIsChecked='" + checked + '\'' +
                ", mDisplayThreshold='" + displayThreshold + '\'' +
                '}';
    }
}
