package booter.pushservice;

import android.text.TextUtils;

import app.session.SessionCommands;

/**
 * Takes the token a push channel registered with and reports it to the server as this device's
 * token, the same way the HMS receiver does.
 */
public final class PushRegistrationHandler {
    private PushRegistrationHandler() {
    }

    public static void register(String token) {
        // An empty token is never sent, so the one the server holds is kept.
        if (!TextUtils.isEmpty(token)) {
            SessionCommands.sendDeviceInfo(token);
        }
    }
}
