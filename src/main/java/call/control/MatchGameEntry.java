/*
 * Plugin entry for the match-game call, shown under the same calling_name label as the regular
 * call entry. It is available only while the match-game call manager reports both talk begun and
 * calling, and it carries priority 7.
 */
package call.control;

import call.matchgame.manager.MatchGameCallManager;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;

import app.AppState;

/**
 * {@link call.matchgame.manager.MatchGameCallManager} 撮合通话
 */
public class MatchGameEntry implements PluginRegistry.Plugin {

    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.calling_name);
    }

    @Override
    public boolean isAvailable() {
        return MatchGameCallManager.isTalkBegun() && MatchGameCallManager.isCalling();
    }

    @Override
    public int getPriority() {
        return 7;
    }
}
