// Stand-in (stubs/) for the native GCP library (Robolectric shadow), which no registry here serves; see README "stubs/".
package com.prilerex.manager;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the native graffiti client (libgcp) behind GCPJNIInterface,
 * which is not in the repository. Its server is not rebuilt: the client cannot be opened and
 * every call reports failure. GcpInterface's own library loading runs as written and fails, so
 * GcpInterface.openClient returns false before it reaches these methods.
 */
@Implements(GCPJNIInterface.class)
public class ShadowGCPJNIInterface {

    @Implementation
    protected static boolean initInterface(GcpCallbackInterface cbi, int memberId, Context ctx, String macAddr) {
        return false;
    }

    @Implementation
    protected static boolean startGraffiti(int memberId, String memberName, int roomId, String roomName) {
        return false;
    }

    @Implementation
    protected static boolean stopGraffiti() {
        return false;
    }

    @Implementation
    protected static boolean disconnectGds() {
        return false;
    }

    @Implementation
    protected static boolean reconnectGds() {
        return false;
    }

    @Implementation
    protected static boolean drawLine(long dataId, int dashStyle, int dashColor, ArrayList<PointF> linePoints) {
        return false;
    }

    @Implementation
    protected static boolean undoLastline(int memberId) {
        return false;
    }

    @Implementation
    protected static boolean clearCanvas(int memberId) {
        return false;
    }
}
