/*
 * Seat assignment pairing a seat index with a user id and nickname; getNickname returns an empty
 * string instead of null, so callers can use it without a null check.
 */
package app.accompany.model;

public class SlotUser {

    private int seatIndex;
    private int userId;
    private String nickname;

    public int getSeatIndex() {
        return seatIndex;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
