package com.obdefen.manger;

import android.app.Application;

/**
 * Java side of the native PPCP client: opens it with the callback that receives its answers and
 * sends named requests with JSON parameters.
 */
public class PpcpInterface {

    /** Opens the native client on the given address (a native library path or ip) and port. */
    public boolean openClient(CallbackInterface callback, String address, int port, Application application, String dumpPath) {
        return PPCPJNIInterface.initInterface(callback, address, port, application, dumpPath);
    }

    /** Sends a request; returns the native client's immediate answer. */
    public String Request(String name, String params) {
        return PPCPJNIInterface.request(name, params);
    }
}
