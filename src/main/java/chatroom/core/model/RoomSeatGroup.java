/*
 * Mutable group header with a fixed group id, a title and a subtitle. Title and subtitle start
 * empty and can never be set to null. The item list is created empty, and callers fill it through
 * getItems because no setter replaces it.
 */
package chatroom.core.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Model: 房间座位分组
 */
public final class RoomSeatGroup {
    private final int groupId;

    private String title;
    private String subtitle;
    private final List<RoomSummary> items;

    public RoomSeatGroup(int groupId) {
        this.groupId = groupId;

        title = "";
        subtitle = "";
        items = new ArrayList<>();
    }

    public final List<RoomSummary> getItems() {
        return this.items;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public RoomSeatGroup(int groupId, int mask, Object defaultConstructorMarker) {
        // Mask bit 1 replaces groupId with 0, so the no-argument constructor, which passes mask 1,
        // always yields group 0.
        this((mask & 1) != 0 ? 0 : groupId);
    }

    public RoomSeatGroup() {
        this(0, 1, null);
    }

}
