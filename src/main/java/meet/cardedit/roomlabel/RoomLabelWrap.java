package meet.cardedit.roomlabel;

import android.graphics.drawable.Drawable;

import common.model2.LabelItem;

/**
 * One row of the room card label list: a label (view type 1 system, 2 official) with its icons,
 * backgrounds and text colours for the normal and the selected state, or a title row (type 0).
 */
public final class RoomLabelWrap {
    private final Drawable unselectedLabelIcon;
    private final Drawable selectedLabelIcon;
    private final Drawable normalBackground;
    private final Drawable selectedBackground;
    private final int normalTextColor;
    private final int selectedTextColor;
    private final String title;
    private final LabelItem label;
    private final int labelViewType;

    public RoomLabelWrap(Drawable unselectedLabelIcon, Drawable selectedLabelIcon, Drawable normalBackground,
                         Drawable selectedBackground, int normalTextColor, int selectedTextColor, String title,
                         LabelItem label, int labelViewType) {
        this.unselectedLabelIcon = unselectedLabelIcon;
        this.selectedLabelIcon = selectedLabelIcon;
        this.normalBackground = normalBackground;
        this.selectedBackground = selectedBackground;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        this.title = title;
        this.label = label;
        this.labelViewType = labelViewType;
    }

    /**
     * Each bit of mask set to 1 replaces the argument at that position with its default: null,
     * 0, or view type 1 for the last one.
     */
    public RoomLabelWrap(Drawable unselectedLabelIcon, Drawable selectedLabelIcon, Drawable normalBackground,
                         Drawable selectedBackground, int normalTextColor, int selectedTextColor, String title,
                         LabelItem label, int labelViewType, int mask, Object marker) {
        this((mask & 1) != 0 ? null : unselectedLabelIcon, (mask & 2) != 0 ? null : selectedLabelIcon,
                (mask & 4) != 0 ? null : normalBackground, (mask & 8) != 0 ? null : selectedBackground,
                (mask & 16) != 0 ? 0 : normalTextColor, (mask & 32) != 0 ? 0 : selectedTextColor,
                (mask & 64) != 0 ? null : title, (mask & 128) != 0 ? null : label,
                (mask & 256) != 0 ? 1 : labelViewType);
    }

    public Drawable getUnselectedLabelIcon() {
        return unselectedLabelIcon;
    }

    public Drawable getSelectedLabelIcon() {
        return selectedLabelIcon;
    }

    public Drawable getNormalBackground() {
        return normalBackground;
    }

    public Drawable getSelectedBackground() {
        return selectedBackground;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getTitle() {
        return title;
    }

    public LabelItem getLabel() {
        return label;
    }

    public int getLabelViewType() {
        return labelViewType;
    }

    /**
     * The label, or an empty one for a row that has none, so callers can read its name directly.
     */
    public LabelItem getActualLabel() {
        return label != null ? label : new LabelItem(0, "");
    }

    /**
     * Two rows stand for the same label when their label ids and names match.
     */
    public boolean isSameLabel(RoomLabelWrap other) {
        return other != null && label != null && other.label != null && label.equals(other.label);
    }
}
