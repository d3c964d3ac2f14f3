package com.baidu.location;

/** Stand-in for Baidu location's listener (the Baidu location SDK is not served): receives fixes and diagnostics. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
