// Stand-in (stubs/) for the multiplayer point-sync client, which no registry here serves; see README "stubs/".
package com.mfcp.manager;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Stand-in for the mfcp client (a proprietary client of the multiplayer point-sync server; it
 * is not served). The server can't be had, so this is a plain stand-in: a join is answered with a
 * failure code, points sent go nowhere, and disconnecting reports the server as disconnected.
 */
public class MfcpInterface {
    /** onJoinChannel code: the server can't be reached. */
    public static final int ERROR_NO_SERVER = -1;

    private MfcpCallbackInterface callback;

    public void openClient(MfcpCallbackInterface callback, String serverName, int port, String extra, String token) {
        this.callback = callback;
    }

    public void JoinChannel(int serverId, String token, int playerId, String channelId) {
        MfcpListener listener = listener();
        if (listener != null) {
            listener.onJoinChannel(ERROR_NO_SERVER, "server not available");
        }
    }

    public void SendPoints(int playerId, int groupId, ArrayList<PointF> points) {
    }

    public void ExitChannel() {
    }

    public void DisconnectGds() {
        MfcpListener listener = listener();
        if (listener != null) {
            listener.onServerDisconnected();
        }
    }

    private MfcpListener listener() {
        return callback == null ? null : callback.getListener();
    }
}
