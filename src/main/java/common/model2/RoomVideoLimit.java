/*
 * Immutable triple of key, level and name with value equality over all three. The constructor
 * rejects a null key or name, which lets hashCode call their hashCode directly.
 */
package common.model2;

import kotlin.jvm.internal.Intrinsics;

public final class RoomVideoLimit {

    private final String key;
    private final int level;
    private final String name;

    public RoomVideoLimit(String key, int level, String name) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        this.key = key;
        this.level = level;
        this.name = name;
    }

    public final int getLevel() {
        return this.level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoomVideoLimit)) return false;
        RoomVideoLimit roomVideoLimit = (RoomVideoLimit) other;
        // Intrinsics.areEqual is a null-safe equals, so keys match by content.
        if (!Intrinsics.areEqual(this.key, roomVideoLimit.key)) return false;
        if (this.level != roomVideoLimit.level) return false;
        if (!Intrinsics.areEqual(this.name, roomVideoLimit.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the multiplier-31 scheme over key, level and name, the same fields equals compares.
        return (this.key.hashCode() * 31 + this.level) * 31 + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "RoomVideoLimit(key=" + this.key + ", level=" + this.level + ", name=" + this.name + ")";
    }
}
