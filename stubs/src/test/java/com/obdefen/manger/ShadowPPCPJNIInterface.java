// Stand-in (stubs/) for the native PPCP library (Robolectric shadow), which no registry here serves; see README "stubs/".
package com.obdefen.manger;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the native PPCP client library behind PPCPJNIInterface, which
 * is not in the repository. Its server is not rebuilt: the stand-in answers as a client that
 * cannot reach a server: opening fails, every request gets an empty answer, and nothing is sent
 * to any address.
 */
@Implements(PPCPJNIInterface.class)
public class ShadowPPCPJNIInterface {

    @Implementation
    protected static boolean initInterface(CallbackInterface callbackListener, String ip, int port,
                                           Context context, String mac) {
        return false;
    }

    @Implementation
    protected static String request(String action, String content) {
        return "";
    }

    @Implementation
    protected static boolean uninitInterface() {
        return false;
    }
}
