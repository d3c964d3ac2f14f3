package login.oauth;

/**
 * Keeps the profile of the last third-party sign-in until the account is set up; null when
 * there is none.
 */
public final class UserInfoHolder {
    private static volatile UserInfo2 userInfo;

    private UserInfoHolder() {
    }

    public static UserInfo2 getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo2 info) {
        userInfo = info;
    }
}
