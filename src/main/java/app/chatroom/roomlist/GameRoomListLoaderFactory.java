/*
 * Creates a new GameRoomListLoader each time it is invoked; GameRoomListLoader hands it to a
 * Kotlin Lazy, which runs it once for the shared instance.
 */
package app.chatroom.roomlist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GameRoomListLoaderFactory extends Lambda<GameRoomListLoader> implements Function0<GameRoomListLoader> {
    public static final GameRoomListLoaderFactory INSTANCE = new GameRoomListLoaderFactory();

    @Override
    public final GameRoomListLoader invoke() {
        return new GameRoomListLoader();
    }

    GameRoomListLoaderFactory() {
        super(0);
    }
}
