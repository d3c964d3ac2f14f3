package login.oauth;

/**
 * Profile a third-party sign-in brings along: nickname, avatar url and gender (0 unknown,
 * 1 male, 2 female), used to prefill the new account.
 */
public class UserInfo2 {
    private final String nickname;
    private final String avatarUrl;
    private final int gender;

    public UserInfo2(String nickname, String avatarUrl, int gender) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }
}
