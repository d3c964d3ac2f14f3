/*
 * Reports whether an advert may show. It returns false once RoomEventManager marks the advert's id
 * as shown. Otherwise it returns true while the current Unix second lies between begin (inclusive)
 * and end (exclusive).
 */
package chatroom.core.room.advert;

import room.event.RoomEventManager;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertUtils {
    public static final boolean isActive(RoomAdvert advert) {
        Intrinsics.checkNotNullParameter(advert, "<this>");
        long currentTime = System.currentTimeMillis() / 1000;
        if (RoomEventManager.INSTANCE.isShown(advert.getId())) {
            return false;
        }
        return currentTime >= ((long) advert.getBeginTimestamp()) && currentTime < ((long) advert.getEndTimestamp());
    }
}
