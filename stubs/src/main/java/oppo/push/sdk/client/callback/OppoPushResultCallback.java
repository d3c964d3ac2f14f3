package oppo.push.sdk.client.callback;

/** Stand-in for OPPO push's result callback (the OPPO push client is not served): results of its requests, code 0 for success. */
public interface OppoPushResultCallback {
    void onRegister(int code, String regId);

    void onUnregister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String message);
}
