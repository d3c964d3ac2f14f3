/*
 * Implements the player's start, video-size-change and end callbacks as empty methods, giving a
 * do-nothing action that subclasses may override.
 */
package torvavan;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.ScaleType;

public class EmptyPlayerAction implements IPlayerAction {

    @Override
    public void startAction() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, ScaleType scaleType) {
    }

    @Override
    public void endAction() {
    }
}
