/*
 * Reports a recommended room as restricted only when its isRestricted value equals 1; 0 or any
 * other value counts as unrestricted, and a null room throws.
 */
package chatroom.core.model;

public final class RoomRestrictionKt {
    public static final boolean isRestrictedRoom(RoomRecommend room) {
        return room.getIsRestricted()==1;
    }
}
