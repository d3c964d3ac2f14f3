/*
 * Declares three native entry points: initInterface takes a callback, host, port, Android Context
 * and MAC string; request passes strings through.
 */
package com.obdefen.manger;

import android.content.Context;

public class PPCPJNIInterface
{
    private static int callID;

    public static native boolean initInterface(CallbackInterface callbackListener,
                                               String ip, int port, Context context, String mac);

    public static native String request(String action, String content);

    public static native boolean uninitInterface();

}
