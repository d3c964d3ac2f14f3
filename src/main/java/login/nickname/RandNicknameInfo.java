package login.nickname;

/**
 * A random nickname from the server, with the id to pass back for the next one.
 */
public class RandNicknameInfo {
    private final int lastId;
    private final String nickname;

    public RandNicknameInfo(int lastId, String nickname) {
        this.lastId = lastId;
        this.nickname = nickname;
    }

    public int getLastId() {
        return lastId;
    }

    public String getNickname() {
        return nickname;
    }
}
