/*
 * Pairs a GiftType with a payload of any type. The type must be non-null while the payload may be
 * null, and equality and hashing cover both.
 */
package profile.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserGiftData<T> {
    private final GiftType type;
    private final T data;

    public UserGiftData(GiftType type, T data) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }

    public final GiftType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserGiftData)) {
            return false;
        }
        UserGiftData that = (UserGiftData) other;
        // Enum constants are single instances, so comparing by identity is enough. The generic
        // type argument plays no part in equality.
        if (this.type != that.type) {
            return false;
        }
        return Intrinsics.areEqual(this.data, that.data);
    }

    @Override
    public int hashCode() {
        // A null payload contributes 0, so two objects with the same type and null data produce
        // the same hash.
        return (this.type.hashCode() * 31) + (this.data == null ? 0 : this.data.hashCode());
    }

    @Override
    public String toString() {
        return "UserGiftData(type=" + this.type + ", data=" + this.data + ")";
    }
}
