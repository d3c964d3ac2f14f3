/*
 * Immutable apprentice user record holding an id, a name and a gender type, compared by all three.
 */
package task.model2;

import kotlin.jvm.internal.Intrinsics;

public final class RookieUser {
    private final int userId;
    private final String userName;
    private final int genderType;

    public final int getGenderType() {
        return this.genderType;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public RookieUser(int userId, String userName, int genderType) {
        this.userId = userId;
        this.userName = userName;
        this.genderType = genderType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RookieUser)) {
            return false;
        } else {
            RookieUser other = (RookieUser) o;
            if (this.userId != other.userId) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, other.userName)) {
                return false;
            } else {
                return this.genderType == other.genderType;
            }
        }
    }

    public int hashCode() {
        // Combines the id, the name's hash and the gender with the factor 31, in the same field
        // order that equals checks.
        return (this.userId * 31 + this.userName.hashCode()) * 31 + this.genderType;
    }

    /**
     * The output is labelled Rookie rather than with the class name.
     */
    public String toString() {
        return "Rookie(userId=" + this.userId + ", userName=" + this.userName + ", genderType=" + this.genderType + ')';
    }
}
