/*
 * A label group with an id, a name, a count fixed at construction, and its own list of labels. The
 * list starts empty and callers fill it through getLabels.
 */
package profile.label.model;

import java.util.ArrayList;
import java.util.List;

public final class LabelGroup {
    private final int count;
    private final List<Label> labels;
    private final int groupId;
    private final String groupName;

    public LabelGroup(int groupId, String groupName, int count) {
        super();
        this.groupId = groupId;
        this.groupName = groupName;
        this.count = count;
        labels = new ArrayList<>();
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final List<Label> getLabels() {
        return this.labels;
    }

    /**
     * Set at construction and not tied to the size of labels.
     */
    public final int getCount() {
        return this.count;
    }
}
