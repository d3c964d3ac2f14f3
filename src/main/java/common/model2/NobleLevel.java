/*
 * Immutable description of a noble tier. It holds a level number, two range bounds, a guaranteed
 * value, a title, an icon name, a background colour, ripple ids, and a long bit mask recording
 * which Privilege values the tier grants. Kotlin Intrinsics checks reject null for the
 * non-nullable arguments. equals, hashCode and toString cover every field. EMPTY is a factory for
 * an all-zero placeholder.
 */
package common.model2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class NobleLevel {

    /**
     * Each constant's value is a bit position in the privilege mask, running from 0 to 10.
     * Changing a value changes which bit hasPrivilege tests.
     */
    public enum Privilege {
        STEALTH(0),
        NAMEPLATE(1),
        EXCLUSIVE_GIFT(2),
        INCR_SIGN_IN_COINS(3),
        /**
         * 房间资料卡换肤特权
         */
        ROOM_PROFILE_SKIN(4),
        /**
         * 房间贵族表情特权
         */
        ROOM_NOBLE_EMOJI(5),
        /**
         * 房间麦位涟漪特权
         */
        ROOM_SEAT_RIPPLE(6),
        /**
         * 房间1V1客服特权
         */
        ROOM_1V1_CUSTOMER_SERVICE(7),
        /**
         * 全服播报特权
         */
        FULL_SERVER_BROADCAST(8),
        /**
         * 房间麦位换新动画特权
         */
        ROOM_SEAT_CHG_ANIM(9),
        /**
         * 房间贵族坐骑特权
         */
        ROOM_NOBLE_MOUNT(10),
        ;
        private final int value;

        Privilege(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private final int level;
    private final int startInclude;
    private final int endNotInclude;
    private final int guaranteed;
    private final String title;
    private final String iconName;
    private final String bgColor;
    private final long privilege;
    private final List<Integer> rippleIds;

    /**
     * Throws before any field is set if bgColor or rippleIds is null. title and iconName may be
     * null, and hashCode allows for that.
     */
    public NobleLevel(int level, int startInclude, int endNotInclude, int guaranteed, String title, String iconName, String bgColor, long privilege, List<Integer> rippleIds) {
        Intrinsics.checkNotNullParameter(bgColor, "bgColor");
        Intrinsics.checkNotNullParameter(rippleIds, "rippleIds");
        this.level = level;
        this.startInclude = startInclude;
        this.endNotInclude = endNotInclude;
        this.guaranteed = guaranteed;
        this.title = title;
        this.iconName = iconName;
        this.bgColor = bgColor;
        this.privilege = privilege;
        this.rippleIds = rippleIds;
    }

    public NobleLevel() {
        // All-zero level with empty strings and the list from CollectionsKt.emptyList(); this is the same value
        // createEmpty builds.
        this(0, 0, 0, 0, "", "", "", 0, CollectionsKt.emptyList());
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final int getEndNotInclude() {
        return this.endNotInclude;
    }

    public final String getIconName() {
        return this.iconName;
    }

    public final int getLevel() {
        return this.level;
    }

    public final List<Integer> getRippleIds() {
        return this.rippleIds;
    }

    public final int getStartInclude() {
        return this.startInclude;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Shifts the mask right by the privilege's bit position and tests the lowest bit. With
     * privilege 5 (binary 101), STEALTH at bit 0 and EXCLUSIVE_GIFT at bit 2 return true, while
     * NAMEPLATE at bit 1 returns false.
     */
    public final boolean hasPrivilege(Privilege privilegeIndex) {
        Intrinsics.checkNotNullParameter(privilegeIndex, "privilegeIndex");
        return (this.privilege >>> privilegeIndex.getValue() & 1) == 1;
    }

    /**
     * The private constructor makes EMPTY the only factory instance. createEmpty builds a new
     * placeholder on every call, so callers may get distinct but equal objects.
     */
    public static final class EmptyFactory {
        private EmptyFactory() {
        }

        public final NobleLevel createEmpty() {
            return new NobleLevel(0, 0, 0, 0, "", "", "", 0, CollectionsKt.emptyList());
        }
    }

    public static final EmptyFactory EMPTY = new EmptyFactory();

    /**
     * Compares all nine fields. Intrinsics.areEqual is a null-safe equals, so two ripple lists
     * match when they hold the same ids in the same order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NobleLevel)) return false;
        NobleLevel nobleLevel = (NobleLevel) other;
        if (this.level != nobleLevel.level) return false;
        if (this.startInclude != nobleLevel.startInclude) return false;
        if (this.endNotInclude != nobleLevel.endNotInclude) return false;
        if (this.guaranteed != nobleLevel.guaranteed) return false;
        if (!Intrinsics.areEqual(this.title, nobleLevel.title)) return false;
        if (!Intrinsics.areEqual(this.iconName, nobleLevel.iconName)) return false;
        if (!Intrinsics.areEqual(this.bgColor, nobleLevel.bgColor)) return false;
        if (this.privilege != nobleLevel.privilege) return false;
        if (!Intrinsics.areEqual(this.rippleIds, nobleLevel.rippleIds)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier-31 chain over the fields in declaration order, matching
        // equals. title and iconName add 0 when null. bgColor and rippleIds are dereferenced
        // directly because the constructor rejects null for them.
        int result = (((this.level * 31 + this.startInclude) * 31 + this.endNotInclude) * 31 + this.guaranteed) * 31;
        result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
        return (((result + (this.iconName != null ? this.iconName.hashCode() : 0)) * 31 + this.bgColor.hashCode()) * 31
                + Long.hashCode(this.privilege)) * 31 + this.rippleIds.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field as name=value, in declaration order, wrapped in NobleLevel(...).
        StringBuilder builder = new StringBuilder();
        builder.append("NobleLevel(level=");
        builder.append(this.level);
        builder.append(", startInclude=");
        builder.append(this.startInclude);
        builder.append(", endNotInclude=");
        builder.append(this.endNotInclude);
        builder.append(", guaranteed=");
        builder.append(this.guaranteed);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", iconName=");
        builder.append(this.iconName);
        builder.append(", bgColor=");
        builder.append(this.bgColor);
        builder.append(", privilege=");
        builder.append(this.privilege);
        builder.append(", rippleIds=");
        builder.append(this.rippleIds);
        builder.append(')');
        return builder.toString();
    }
}
