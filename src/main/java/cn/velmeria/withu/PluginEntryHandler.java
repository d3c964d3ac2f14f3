/*
 * Handles the withu plugin's lifecycle callbacks, all of which return true. onInit registers
 * WithuResponse with the response mapper, which runs on the common thread pool's executor.
 * onMgrUiCreate branches on a Boolean argument. When it is false and the network is up, it issues
 * a user search for the current master id. When it is true, it refreshes feature "003" from switch
 * setting 1, the same setting Descript binds that toggle to.
 */
package cn.velmeria.withu;

import android.content.Context;

import app.webapi.SearchApi;
import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.CommonThreadPool;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.withu.manager.WithuResponse;

import common.plugin.PluginHelper;

import setting.manager.SwitchSettings;

public class PluginEntryHandler implements IPluginHandler {
	
	@Override
	public boolean onInit(Context context, PluginBean plugin, Object args) {
		// Registration happens once, at plugin init, so responses of this type can be mapped
		// before any screen of the plugin is opened.
		PpcpResponseMapper.register(WithuResponse.class, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutorService());
		return true;
	}

	@Override
	public boolean onUninit(Context context, PluginBean plugin) {
		return true;
	}

	@Override
	public boolean onMasterInit(Context context, PluginBean plugin, int masterId, Object args) {
		return true;
	}

	@Override
	public boolean onActivated(Context context, PluginBean plugin, boolean isActivated, Object args) {
		return true;
	}

	@Override
	public boolean onMgrUiCreate(Context context, PluginBean plugin, Object args) {
		// args is unboxed to boolean, so a null or non-Boolean argument throws here.
		if (!(Boolean) args) {
			if (NetworkHelper.isAvailable(context)) {
				// Skipped silently when offline; the search result is not handled in this method.
				SearchApi.searchUsers(0, String.valueOf(MasterManager.getMasterId()), "", "0", null);
			}
		} else {
			for (PluginFeature feature : PluginHelper.getFeatures(context, plugin)) {
				// Matches, ignoring case, the feature code given to the switch feature in
				// Descript, so only that toggle is resynchronised.
				if (feature.getFeatureCode().equalsIgnoreCase("003")) {
					feature.setLastSettingState(SwitchSettings.isOn(1));
				}
			}
		}
		return true;
	}
}
