// Stand-in (stubs/) for the Huawei push SDK, which no registry here serves; see README "stubs/".
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for the HMS agent's HMSAgent (the HMS agent kit is not served). Push is a device
 * service, so this is a plain stand-in: there is no HMS to connect to, so a token request reports
 * that HMS is unavailable and no token ever arrives.
 */
public final class HMSAgent {
    /** Result code of a request made without HMS. */
    public static final int RESULT_UNAVAILABLE = -1;

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        return false;
    }

    /** Push requests. */
    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_UNAVAILABLE);
            }
        }
    }
}
