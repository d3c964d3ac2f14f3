package chatroom.magic.model;

import app.webapi.ChatRoomWebApi;

/**
 * A magic used on a room member, as the room chat shows it: who cast which magic on whom. Op
 * type 1 is a magic that has started.
 */
public class MagicInfo extends UserMagicEntity {

    public int getSenderId() {
        return getUserId();
    }

    public int getReceiverId() {
        return getBeMagickedId();
    }

    public String getSenderName() {
        return getGiveName();
    }

    public int getMagicId() {
        return getMagicType();
    }

    public String getIconUrl() {
        return ChatRoomWebApi.buildMagicIconUrl(getMagicType());
    }

    public int getStatus() {
        return getOpType();
    }
}
