/*
 * Identifies a user by a fixed id and name, with mutable count, coins and level. equals, hashCode
 * and toString ignore count, coins and level.
 */
package gift.model;

import kotlin.jvm.internal.Intrinsics;

public final class GiftUser {

    private final int userId;
    private final String userName;
    private int count;
    private int coins;
    private int level;

    public final int getCount() {
        return count;
    }

    public GiftUser(int nUserId, String strUserName) {
        // A null name makes this check throw, and the field is final, so userName is never null
        // afterwards.
        Intrinsics.checkNotNullParameter(strUserName, "userName");
        this.userId = nUserId;
        this.userName = strUserName;
    }

    public final int getCoins() {
        return coins;
    }

    public final int getLevel() {
        return level;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCoins(int coins) {
        this.coins = coins;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public GiftUser(int userId, String userName, int mask, Object defaultConstructorMarker) {
        // Bit 1 of mask replaces userId with 0 and bit 2 replaces userName with an empty string
        // before the checked constructor runs. For example, mask 2 with a null name yields the
        // given id and an empty name.
        this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? "" : userName);
    }

    public GiftUser() {
        // Mask 3 applies both defaults, giving id 0 and an empty name, so the null argument never
        // reaches the check.
        this(0, null, 3, null);
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GiftUser) {
                GiftUser giftUser = (GiftUser) obj;
                return userId == giftUser.userId && Intrinsics.areEqual(userName, giftUser.userName);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same two fields as equals. For example, id 2 gives 62 plus the name's String
        // hash.
        return (userId * 31) + userName.hashCode();
    }

    public String toString() {
        return ("GiftUser(userId=" + userId) + ", userName=" + userName + ")";
    }
}
