/*
 * Holds one label group's id, name and color, with a changeable count of chosen labels and a fixed
 * maximum. toString leaves out color and maxCount.
 */
package profile.label.model;

public final class LabelChooseGroup {
    private final String color;
    private final int groupId;
    private final String groupName;
    /**
     * The only mutable field. setSelectedCount stores any value without comparing it to maxCount.
     */
    private int selectedCount;

    private final int maxCount;

    public LabelChooseGroup(int groupId, String groupName, String color, int selectedCnt, int maxCount) {
        super();
        this.groupId = groupId;
        this.groupName = groupName;
        this.color = color;
        this.selectedCount = selectedCnt;
        this.maxCount = maxCount;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String toString() {
        return "LabelChooseGroup(groupId=" + this.groupId + ", groupName='" + this.groupName + "', selectedCnt="
                + this.selectedCount + ")";
    }
}
