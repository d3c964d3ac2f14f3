package login.nickname;

/**
 * A verification code request remembered for its phone number (token), the time it was sent
 * and the request type, so a repeat within the waiting time reuses it.
 */
public class TimedToken {
    public final String token;
    public final long sendTime;
    /** The send time, from which callers count the waiting time down. */
    public final long expiresAt;
    public final int requestType;

    public TimedToken(String token, long sendTime, int requestType) {
        this.token = token;
        this.sendTime = sendTime;
        this.expiresAt = sendTime;
        this.requestType = requestType;
    }
}
