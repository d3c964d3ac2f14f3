package meet.cardedit.roomlabel;

import java.util.List;

/**
 * A new content for the label list: the rows and the row currently selected.
 */
public final class RoomLabelUpdateData {
    private final List<RoomLabelWrap> labels;
    private final RoomLabelWrap selected;

    public RoomLabelUpdateData(List<RoomLabelWrap> labels, RoomLabelWrap selected) {
        this.labels = labels;
        this.selected = selected;
    }

    public List<RoomLabelWrap> getLabels() {
        return labels;
    }

    public RoomLabelWrap getSelected() {
        return selected;
    }
}
