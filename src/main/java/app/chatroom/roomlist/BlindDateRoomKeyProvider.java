/*
 * A zero-argument function that builds the blind-date list key from the current user id.
 * BlindDateRoomLoader passes it to lazy, so the key is built on first read and then reused.
 */
package app.chatroom.roomlist;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BlindDateRoomKeyProvider extends Lambda<String> implements Function0<String> {

    public static final BlindDateRoomKeyProvider INSTANCE = new BlindDateRoomKeyProvider();

    BlindDateRoomKeyProvider() {
        // 0 is the function's arity, which matches Function0.
        super(0);
    }

    @Override
    public final String invoke() {
        return "" + MasterManager.getMasterId() + "_getBlindDateRoomList";
    }
}
