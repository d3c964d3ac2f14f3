/*
 * One user's grab in a spread-gift session: who grabbed, when, and which gifts in what numbers.
 * The grab time is in seconds, since GiftListAdapter multiplies it by 1000 before formatting.
 */
package gift.spreadgift.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GrabRecord implements Serializable {
    private static final long serialVersionUID = -3230093792864399440L;
    private int userId;
    private long grabTime;

    private ArrayList<GiftItem> gifts;

    public long getGrabTime() {
        return grabTime;
    }

    /**
     * May return null, and GiftListAdapter checks for that before iterating.
     */
    public ArrayList<GiftItem> getGifts() {
        return gifts;
    }

    public int getUserId() {
        return userId;
    }

    public void setGrabTime(long grabTime) {
        this.grabTime = grabTime;
    }

    public void setGifts(ArrayList<GiftItem> gifts) {
        this.gifts = gifts;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void ignoreInt1(int i) {
    }

    public void ignoreInt2(int i) {
    }

    public void setGiftItems(ArrayList<GiftItem> gifts) {
        this.gifts = gifts;
    }

    public void setGiftId(int giftId) {
        ignoreInt1(giftId);
    }

    public void setGiftNum(int giftNum) {
        ignoreInt2(giftNum);
    }

    /**
     * Returns an empty list when no gifts are set. That list is new on each call and is not
     * stored, so adding to it does not change the record.
     */
    public ArrayList<GiftItem> getGrabList() {
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public ArrayList<GiftItem> getRecords() {
        return getGrabList();
    }

    @Override
    public String toString() {
        return "mUserid = " + userId + ",mGrabDT = " + grabTime + "";
    }
}
