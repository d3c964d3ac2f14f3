package login.oauth;

/**
 * Result of a third-party sign-in: the account's open id, a failure, or the user's cancel.
 */
public interface LoginCallback {
    void onSuccess(String openId);

    void onFailure();

    void onCancel();
}
