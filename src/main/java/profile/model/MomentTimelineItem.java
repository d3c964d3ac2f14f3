/*
 * Describes one row of a moment timeline: year and day labels, an optional moment, badge and
 * divider display flags, and highlight and expand state. Only highlighted can change after
 * construction; the constructor fixes every other field.
 */
package profile.model;

import moment.model.MomentInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 公事时间轴模型对象
 */
public final class MomentTimelineItem {

    private final String year;

    private final String day;

    private final MomentInfo moment;

    private final boolean showBadge;

    private final boolean showDivider;

    private boolean highlighted;

    private boolean expanded;

    /**
     * year and day must be non-null or the checks throw; moment may be null.
     */
    public MomentTimelineItem(String year, String day, MomentInfo moment, boolean showBadge, boolean showDivider, boolean highlighted, boolean expanded) {
        super();
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(day, "day");
        this.year = year;
        this.day = day;
        this.moment = moment;
        this.showBadge = showBadge;
        this.showDivider = showDivider;
        this.highlighted = highlighted;
        this.expanded = expanded;
    }

    public final String getDay() {
        return this.day;
    }

    public final MomentInfo getMoment() {
        return this.moment;
    }

    public final String getYear() {
        return this.year;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final boolean isShowDivider() {
        return this.showDivider;
    }

    public final boolean isShowBadge() {
        return this.showBadge;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Each set bit in mask replaces its argument with a default: 4 gives a null moment, 8 and 0x10
     * clear badge and divider, 0x20 forces highlighted to true, and 0x40 clears expanded. year and
     * day are always used as passed. For example, mask 0x24 gives a null moment and highlighted
     * true, with the other values as passed. The marker argument is not used.
     */
    public MomentTimelineItem(String year, String day, MomentInfo moment, boolean showBadge, boolean showDivider, boolean highlighted, boolean expanded, int mask, Object defaultConstructorMarker) {
        this(year, day, (mask & 4) != 0 ? null : moment, (mask & 8) != 0 ? false : showBadge, (mask & 0x10) != 0 ? false : showDivider, (mask & 0x20) != 0 ? true : highlighted, (mask & 0x40) != 0 ? false : expanded);
    }

}
