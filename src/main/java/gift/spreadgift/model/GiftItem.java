/*
 * Pairs one gift id with how many of that gift a grab received; GrabRecord keeps a list of these,
 * and the grab list shows one icon and count per item.
 */
package gift.spreadgift.model;

public class GiftItem {
    private int giftId;
    private int giftNum;

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    public String toString() {
        return ",mGiftID = " + giftId + ",mGiftNum = " + giftNum + "";
    }
}
