/*
 * Plugin entry for single random match, available while SingleMatchManager is either calling or
 * still matching, so it is offered before the call connects too. Its priority 4 is the lowest
 * value among the four entry classes.
 */
package call.control;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;

import app.AppState;

/**
 * {@link call.singlematch.manager.SingleMatchManager} 单人随机匹配
 */
public class SingleMatchEntry implements PluginRegistry.Plugin {

    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.random_match_single_name);
    }

    @Override
    public boolean isAvailable() {
        return SingleMatchManager.isCalling() || SingleMatchManager.isMatching();
    }

    @Override
    public int getPriority() {
        return 4;
    }
}
