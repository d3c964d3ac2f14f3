/*
 * Supplies the plugin entry for the werewolf game info tab. It offers the tab only while a game is
 * running, with a localized title and a fixed priority of 2.
 */
package werewolf.judge;

import cn.velmeria.pengpeng.R;

import app.AppState;

import common.audio.session.PluginRegistry;

public class GameInfoTab implements PluginRegistry.Plugin {
    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.werewolf_game_info);
    }
    
    @Override
    public boolean isAvailable() {
        return WerewolfManager.isGameRunning();
    }
    
    @Override
    public int getPriority() {
        return 2;
    }
    
}
