package login.oauth;

/**
 * Result of a third-party sign-in: the account's open id, or a failure.
 */
public interface LoginCallback {
    void onSuccess(String openId);

    void onFailure();
}
