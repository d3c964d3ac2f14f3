/*
 * Implements every lifecycle callback of IPluginHandler by returning true without reading its
 * arguments, so init, uninit, master init, activation and manager UI creation all report success.
 */
package cn.velmeria.danmaku;

import android.content.Context;

import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;

/**
 * 插件入口对象
 *
 */
public class PluginEntryHandler implements IPluginHandler {

	/**
	 * No state is kept between callbacks, so the order in which the host calls them changes
	 * nothing here.
	 */
	@Override
	public boolean onInit(Context appContext, PluginBean plugin, Object data) {
        return true;
	}

	@Override
	public boolean onUninit(Context appContext, PluginBean plugin) {
        return true;
    }

	@Override
	public boolean onMasterInit(Context appContext, PluginBean plugin, int method, Object obj) {
        return true;
	}

	@Override
	public boolean onActivated(Context msgProc, PluginBean plugin, boolean isAct, Object obj) {
        return true;
	}

	@Override
	public boolean onMgrUiCreate(Context msgProcessor, PluginBean plugin, Object o) {
        return true;
	}
}
