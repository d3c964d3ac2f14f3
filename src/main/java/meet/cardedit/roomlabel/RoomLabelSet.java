package meet.cardedit.roomlabel;

import java.util.Collections;
import java.util.List;

import common.model2.LabelItem;

/**
 * The labels a room card can carry: the system labels, the official labels the room may use and
 * the user's own labels. A missing list reads as empty.
 */
public final class RoomLabelSet {
    private final List<LabelItem> systemLabels;
    private final List<LabelItem> officialLabels;
    private final List<LabelItem> customLabels;

    public RoomLabelSet(List<LabelItem> systemLabels, List<LabelItem> officialLabels, List<LabelItem> customLabels) {
        this.systemLabels = systemLabels != null ? systemLabels : Collections.<LabelItem>emptyList();
        this.officialLabels = officialLabels != null ? officialLabels : Collections.<LabelItem>emptyList();
        this.customLabels = customLabels != null ? customLabels : Collections.<LabelItem>emptyList();
    }

    /**
     * Bits of mask set to 1 leave the matching list empty (bit 1 system, 2 official, 4 custom).
     */
    public RoomLabelSet(List<LabelItem> systemLabels, List<LabelItem> officialLabels, List<LabelItem> customLabels, int mask, Object marker) {
        this((mask & 1) != 0 ? null : systemLabels, (mask & 2) != 0 ? null : officialLabels, (mask & 4) != 0 ? null : customLabels);
    }

    public List<LabelItem> getSystemLabels() {
        return systemLabels;
    }

    public List<LabelItem> getOfficialLabels() {
        return officialLabels;
    }

    public List<LabelItem> getCustomLabels() {
        return customLabels;
    }
}
