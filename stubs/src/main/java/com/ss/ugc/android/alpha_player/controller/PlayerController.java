// Stand-in (stubs/) for AlphaPlayer, which no registry here serves; see README "stubs/".
package com.ss.ugc.android.alpha_player.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;

/**
 * Stand-in for AlphaPlayer's PlayerController (AlphaPlayer is not served). Alpha video is a
 * renderer, so this is a plain stand-in: start() reports the start and, on the next turn of the
 * main loop, the end of a play, drawing nothing; stop() and release() drop a pending end.
 */
public class PlayerController implements IPlayerController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerAction playerAction;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (playerAction != null) {
                playerAction.endAction();
            }
        }
    };

    private PlayerController() {
    }

    public static PlayerController get(Configuration configuration, DefaultSystemPlayer player) {
        return new PlayerController();
    }

    @Override
    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    @Override
    public void attachAlphaView(ViewGroup parent) {
    }

    @Override
    public void detachAlphaView(ViewGroup parent) {
    }

    @Override
    public void start(DataSource dataSource) {
        handler.removeCallbacks(end);
        if (playerAction != null) {
            playerAction.startAction();
        }
        handler.post(end);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(end);
    }

    @Override
    public void release() {
        stop();
        playerAction = null;
    }
}
