/*
 * Supplies the game room list transaction key as a no-argument Kotlin function: the current master
 * id followed by "_getGameRoomList", built again each time it is invoked.
 */
package app.chatroom.roomlist;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class GameRoomListKeyProvider extends Lambda<String> implements Function0<String> {
    public static final GameRoomListKeyProvider INSTANCE = new GameRoomListKeyProvider();

    @NotNull
    @Override
    public final String invoke() {
        return MasterManager.getMasterId() + "_getGameRoomList";
    }

    GameRoomListKeyProvider() {
        super(0);
    }
}
