/*
 * Immutable pair of a main title and a subtitle, both non-null, with equality and hashing over the
 * two strings. Constructors that leave out either part fill it with an empty string.
 */
package profile.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户送礼
 */
public final class UserGiftTitle {

    private final String mainTitle;
    private final String subtitle;

    public UserGiftTitle(String mainTitle, String subtitle) {
        Intrinsics.checkNotNullParameter(mainTitle, "mainTitle");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.mainTitle = mainTitle;
        this.subtitle = subtitle;
    }

    public final String getMainTitle() {
        return mainTitle;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Bit 1 replaces mainTitle and bit 2 replaces subtitle with an empty string, so mask 3 matches
     * the no-argument constructor. The marker argument is not used.
     */
    public UserGiftTitle(String mainTitle, String subtitle, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : mainTitle, (mask & 2) != 0 ? "" : subtitle);
    }

    public UserGiftTitle() {
        this("", "");
    }

    /** A title without subtitle. */
    public UserGiftTitle(String mainTitle) {
        this(mainTitle, "");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserGiftTitle)) {
            return false;
        }
        UserGiftTitle that = (UserGiftTitle) other;
        // This check runs first, so a different main title returns false without looking at the
        // subtitle.
        if (!Intrinsics.areEqual(this.mainTitle, that.mainTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        return (this.mainTitle.hashCode() * 31) + this.subtitle.hashCode();
    }

    @Override
    public String toString() {
        return "UserGiftTitle(mainTitle=" + this.mainTitle + ", subtitle=" + this.subtitle + ")";
    }
}
