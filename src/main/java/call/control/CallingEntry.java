/*
 * Plugin entry for a regular call, available only while CallManager reports both talking and an
 * active call, with priority 6.
 */
package call.control;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;

import app.AppState;

public class CallingEntry implements PluginRegistry.Plugin {

    @Override
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.calling_name);
    }

    @Override
    public boolean isAvailable() {
        return CallManager.isTalking() && CallManager.isCallActive2();
    }

    @Override
    public int getPriority() {
        return 6;
    }
}
