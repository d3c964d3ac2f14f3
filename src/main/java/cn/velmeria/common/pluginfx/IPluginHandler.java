package cn.velmeria.common.pluginfx;

import android.content.Context;

/**
 * Entry points through which the engine drives a plugin; each returns whether the step worked.
 */
public interface IPluginHandler {

    boolean onInit(Context appContext, PluginBean plugin, Object data);

    boolean onUninit(Context appContext, PluginBean plugin);

    /**
     * The signed-in user is ready (method tells how).
     */
    boolean onMasterInit(Context appContext, PluginBean plugin, int method, Object obj);

    boolean onActivated(Context appContext, PluginBean plugin, boolean isActivated, Object obj);

    /**
     * The plugin's management screen was opened.
     */
    boolean onMgrUiCreate(Context appContext, PluginBean plugin, Object obj);
}
