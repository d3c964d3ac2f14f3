// Stand-in (stubs/) for AlphaPlayer, which no registry here serves; see README "stubs/".
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

/** Stand-in for AlphaPlayer's IPlayerAction (AlphaPlayer is not served): events of an alpha-video playback. */
public interface IPlayerAction {
    void startAction();

    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void endAction();
}
