// Stand-in (stubs/) for AlphaPlayer, which no registry here serves; see README "stubs/".
package com.ss.ugc.android.alpha_player.controller;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;

/** Stand-in for AlphaPlayer's IPlayerController (AlphaPlayer is not served): plays alpha videos in a view. */
public interface IPlayerController {
    void setPlayerAction(IPlayerAction playerAction);

    void attachAlphaView(ViewGroup parent);

    void detachAlphaView(ViewGroup parent);

    void start(DataSource dataSource);

    void stop();

    void release();
}
