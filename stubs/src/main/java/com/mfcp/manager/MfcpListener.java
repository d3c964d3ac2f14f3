// Stand-in (stubs/) for the multiplayer point-sync client, which no registry here serves; see README "stubs/".
package com.mfcp.manager;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the mfcp client's listener (mfcp is not served): channel joins, points from other players, disconnection. */
public interface MfcpListener {
    void onJoinChannel(int ret, String info);

    void onRecvPoints(int group, ArrayList<PointF> points);

    void onServerDisconnected();
}
