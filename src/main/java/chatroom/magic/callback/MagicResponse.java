package chatroom.magic.callback;

import java.util.ArrayList;
import java.util.List;

import chatroom.magic.model.MagicRecord;

/**
 * The room server's magic events: a magic used, and the magics acting on the room's members
 * (sent again on a reconnect, when the list replaces what is shown).
 */
public interface MagicResponse extends MagicCallback {

    default void onUseMagic(int result, MagicRecord record) {
        onMagicSent(result, record);
    }

    default void onMagicked(int result, List<MagicRecord> records, boolean reconnect) {
        onMagicListLoaded(result, new ArrayList<>(records), reconnect);
    }
}
