/*
 * A zero-argument function that creates a new BlindDateRoomLoader. It is passed to lazy, so the
 * constructor runs once on the first getInstance call.
 */
package app.chatroom.roomlist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BlindDateRoomLoaderFactory extends Lambda<BlindDateRoomLoader> implements Function0<BlindDateRoomLoader> {

    public static final BlindDateRoomLoaderFactory INSTANCE = new BlindDateRoomLoaderFactory();

    BlindDateRoomLoaderFactory() {
        super(0);
    }

    @Override
    public final BlindDateRoomLoader invoke() {
        return new BlindDateRoomLoader();
    }
}
