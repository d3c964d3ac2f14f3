/*
 * Registers the game as an audio-session plugin, with its name from a string resource,
 * availability only while ValbeVoManager reports the game active, and a fixed priority of 3.
 */
package valbevo.manager;

import app.AppState;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;

public class ValbeVoEntry implements PluginRegistry.Plugin {
    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.draw_guess_title);
    }

    @Override
    public boolean isAvailable() {
        return ValbeVoManager.isGameActive();
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
