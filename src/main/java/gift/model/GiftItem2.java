package gift.model;

/**
 * One gift of a user's weekly gift rank: who gave it, which gift, and when (in seconds).
 */
public class GiftItem2 {
    private final int userId;
    private final String userName;
    private final int giftId;
    private final int sendTime;

    public GiftItem2(int userId, String userName, int giftId, int sendTime) {
        this.userId = userId;
        this.userName = userName;
        this.giftId = giftId;
        this.sendTime = sendTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getSendTime() {
        return sendTime;
    }
}
