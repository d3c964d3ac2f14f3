/*
 * Plugin entry for random match, labelled random_match_more_name and available whenever
 * MatchGameManager reports voice active, with priority 5. Unlike the match-game entry, it does not
 * check whether talk has begun.
 */
package call.control;

import call.matchgame.manager.MatchGameManager;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;

import app.AppState;

public class RandomMatchEntry implements PluginRegistry.Plugin {

    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.random_match_more_name);
    }

    @Override
    public boolean isAvailable() {
        return MatchGameManager.isVoiceActive();
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
