package common.plugin;

import android.content.Context;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Switches a plugin on or off for the user: the choice is stored, the plugin is told it was
 * (de)activated, and the plugin screens are refreshed with message 40000029.
 */
public class PluginSwitch {

    public static void setEnabled(final Context context, final PluginBean plugin, final boolean enabled) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                PluginHelper.setEnabled(context, plugin.getTitle(), enabled);
                try {
                    PluginEngine.INSTANCE.activate(context, plugin, enabled);
                } catch (PluginEngineException e) {
                    e.printStackTrace();
                }
                MessageProxy.sendEmptyMessage(40000029);
            }
        });
    }
}
