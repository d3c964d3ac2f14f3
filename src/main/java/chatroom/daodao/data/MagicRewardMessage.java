/*
 * Holds a magic reward shown in the room as message data of kind 20. Sender name, icon URL and
 * magic id are kept as given, while the receiver is kept only as an id. buildJson returns an empty
 * string and parseJson does nothing, so the data exists only in memory.
 */
package chatroom.daodao.data;

import friend.focus.FriendManager;

import message.data.MessageData;

public class MagicRewardMessage extends MessageData {
    private String senderName;
    private String iconUrl;
    private int magicId;
    private int receiverId;

    public MagicRewardMessage() {
        super(20);
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Looked up through FriendManager on every call, so the name reflects the friend data at
     * display time, not when the entry was built.
     */
    public String getReceiverName() {
        return FriendManager.getDisplayName(receiverId);
    }

    public int getMagicId() {
        return magicId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * senderId is accepted but discarded; the receiver is kept by id and named when shown.
     */
    public MagicRewardMessage(int senderId, int receiverId, String senderName, String iconUrl, int magicId) {
        super(20);
        this.receiverId = receiverId;
        this.senderName = senderName;
        this.iconUrl = iconUrl;
        this.magicId = magicId;
    }

    @Override
    public String buildJson() {
        return "";
    }

    @Override
    public void parseJson(String json) {

    }
}
