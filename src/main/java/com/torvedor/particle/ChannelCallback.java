/*
 * Receives the join result and the server-disconnect notice that MultiplayerParticleManager
 * forwards.
 */
package com.torvedor.particle;

public interface ChannelCallback {
    void onChannelJoined(int ret, String strInfo);

    void onServerDisconnected();
}
