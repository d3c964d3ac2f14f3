/*
 * Holds the outcome of a flower-spreading challenge as message data of kind 19: user id, nickname,
 * a count and the gift list. JSON building returns an empty string and parsing does nothing, so it
 * exists only in memory.
 */
package chatroom.daodao.data;

import java.util.List;

import gift.model.GiftCountEntry;
import message.data.MessageData;

public class SpreadFlowersListMessage extends MessageData {
    private String nickname;
    private int userId;
    private int count;
    private List<GiftCountEntry> giftList;

    public SpreadFlowersListMessage() {
        super(19);
    }

    public List<GiftCountEntry> getGiftList() {
        return giftList;
    }

    public int getCount() {
        return count;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * extra is accepted but not stored.
     */
    public SpreadFlowersListMessage(int userId, String nickname, int count, String extra, List<GiftCountEntry> giftList) {
        super(19);
        this.nickname = nickname;
        this.userId = userId;
        this.count = count;
        // The list reference is kept as passed, so a null list stays null and the caller's later
        // changes to the list show through.
        this.giftList = giftList;
    }

    @Override
    public String buildJson() {
        return "";
    }

    @Override
    public void parseJson(String json) {

    }
}
