package com.mfcp.manager;

/** Stand-in for the mfcp client's callback holder (mfcp is not served): passes the client's events to its listener. */
public class MfcpCallbackInterface {
    private MfcpListener listener;

    public void setCallBackListener(MfcpListener listener) {
        this.listener = listener;
    }

    MfcpListener getListener() {
        return listener;
    }
}
