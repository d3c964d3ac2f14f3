/*
 * The handler is looked up from the bean's descriptor on every call rather than stored once. Each
 * of the five callbacks is passed on with its arguments unchanged, and the handler's answer is
 * returned as it is, false included.
 */
package cn.velmeria.common.pluginfx;

import android.content.Context;

/**
 * Drives a plugin loaded from an APK file through the handler its descriptor names; a plugin
 * without a handler has nothing to do, so each step counts as done.
 */
public class DLPluginDecorator implements IPluginHandler {

    private final DLPluginBean mBean;

    public DLPluginDecorator(DLPluginBean bean) {
        mBean = bean;
    }

    /**
     * Returns null when the bean, its descriptor or the descriptor's handler is null. A decorator
     * built with a null bean therefore runs without throwing.
     */
    private IPluginHandler handler() {
        return mBean == null || mBean.getDescript() == null ? null : mBean.getDescript().getHandler();
    }

    @Override
    public boolean onInit(Context appContext, PluginBean plugin, Object data) {
        IPluginHandler handler = handler();
        // The short-circuit or returns true without calling anything when there is no handler.
        // Otherwise the handler's own answer decides. The other callbacks below follow the same
        // pattern.
        return handler == null || handler.onInit(appContext, plugin, data);
    }

    @Override
    public boolean onUninit(Context appContext, PluginBean plugin) {
        IPluginHandler handler = handler();
        return handler == null || handler.onUninit(appContext, plugin);
    }

    @Override
    public boolean onMasterInit(Context appContext, PluginBean plugin, int method, Object obj) {
        IPluginHandler handler = handler();
        return handler == null || handler.onMasterInit(appContext, plugin, method, obj);
    }

    @Override
    public boolean onActivated(Context appContext, PluginBean plugin, boolean isActivated, Object obj) {
        IPluginHandler handler = handler();
        return handler == null || handler.onActivated(appContext, plugin, isActivated, obj);
    }

    @Override
    public boolean onMgrUiCreate(Context appContext, PluginBean plugin, Object obj) {
        IPluginHandler handler = handler();
        return handler == null || handler.onMgrUiCreate(appContext, plugin, obj);
    }
}
