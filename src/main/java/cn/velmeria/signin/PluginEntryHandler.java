/*
 * Lifecycle callbacks for the sign-in plugin. On init it binds how sign-in responses are
 * dispatched. On deactivation it sets the reminder setting back to true. When the manager UI is
 * created it may request the current reminder state. Every callback returns true.
 */
package cn.velmeria.signin;

import android.content.Context;

import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.torvedor.thread.CommonThreadPool;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.signin.manager.SignInRequest;
import cn.velmeria.signin.manager.SignInResponse;

import common.config.AppSettings;

/**
 * 插件入口处理器.
 */
public class PluginEntryHandler implements IPluginHandler{
	@Override
	public boolean onInit(Context context, PluginBean pluginBean, Object data) {
		// Binds SignInResponse to the executor of the shared CommonThreadPool; init is the only
		// callback in this handler that sets up this mapping.
		PpcpResponseMapper.register(SignInResponse.class, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutorService());// 注册签到逻辑线程池
		return true;
	}

	@Override
	public boolean onUninit(Context context, PluginBean pluginBean) {
		return true;
	}

	@Override
	public boolean onMasterInit(Context context, PluginBean pluginBean, int status, Object data) {
		return true;
	}

	@Override
	public boolean onActivated(Context context, PluginBean pluginBean, boolean isActivated, Object data) {
		if(!isActivated){//取消激活时，重置提醒设置
			AppSettings.setSignInRemind(true);
		}
		return true;
	}

	@Override
	public boolean onMgrUiCreate(Context context, PluginBean pluginBean, Object data) {
		// data must be a non-null Boolean here, or the unboxing throws; only true triggers the
		// reminder query.
		if ((Boolean)data){
			SignInRequest.getAttendRemind();
		}
		return true;
	}
}
