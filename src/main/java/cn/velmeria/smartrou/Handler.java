/*
 * Lifecycle callbacks for the smart-route plugin. Init installs a SmartRoute as the delegate,
 * master init loads saved user routes, and deactivation clears them. Creating the manager UI
 * refreshes the diagnose feature's state label. Every callback returns true.
 */
package cn.velmeria.smartrou;

import android.content.Context;

import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.DelegateManager;
import common.plugin.PluginHelper;

/** 
 * 插件事件回调
 */
public class Handler implements IPluginHandler {
	@Override
	public boolean onInit(Context context, PluginBean pluginBean, Object data) {
		DelegateManager.setDelegate(new SmartRoute());
		return true;
	}

	@Override
	public boolean onUninit(Context context, PluginBean pluginBean) {
		return true;
	}

	@Override
	public boolean onMasterInit(Context context, PluginBean pluginBean, int status, Object data) {
		// 主体加载，载入本地配置
		UserRoutes.load(context);
		return true;
	}

	@Override
	public boolean onActivated(Context context, PluginBean pluginBean, boolean isActivated, Object data) {
		if(!isActivated){//取消激活时，清除存储的用户路由配置信息
			UserRoutes.clearRoutes(context);
		}
		return true;
	}

	@Override
	public boolean onMgrUiCreate(Context context, PluginBean pluginBean, Object data) {
		// 更新功能项状态显示
		for (PluginFeature feature : PluginHelper.getFeatures(AppUtils.getContext(), pluginBean)) {
			// Feature codes are compared case-insensitively. "002" is the diagnose/repair entry
			// built in Descript, and all other features are left alone; its label is shown only
			// while a route case is applied.
			if (feature.getFeatureCode().equalsIgnoreCase("002")) {
				feature.setLastSettingState(SmartRoute.isRouteCaseApplied() ? "正在使用路由方案" : "");
			}
		}
		return true;
	}
}
