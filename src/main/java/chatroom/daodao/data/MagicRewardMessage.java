package chatroom.daodao.data;

import message.data.MessageData;

/**
 * Chat data of type 20 for a magic reward. It keeps no JSON form.
 */
public class MagicRewardMessage extends MessageData {
    private String senderName;
    private String iconUrl;
    private int magicId;

    public MagicRewardMessage() {
        super(20);
    }

    public String getSenderName() {
        return senderName;
    }

    public int getMagicId() {
        return magicId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * senderId and receiverId are accepted but discarded; only the name, icon and magic id are
     * kept.
     */
    public MagicRewardMessage(int senderId, int receiverId, String senderName, String iconUrl, int magicId) {
        super(20);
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
