/*
 * Describes the smart-route plugin and builds the features listed on its manager screen: a
 * diagnose/repair entry that opens SmartRouteUI, and a clear-routes entry that asks for
 * confirmation first. Each click listener receives the host as obj and casts it to a Context or a
 * BaseActivity, so the framework must pass a matching object. Handler later fills in the diagnose
 * entry's state text, finding it by its code "002".
 */
package cn.velmeria.smartrou;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.lmkit.network.http.NetworkStat;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.smartrou.ui.SmartRouteUI;

import common.debug.ui.NetworkDiagnosticsUI;
import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Descript extends PluginDescript{
	public Descript() {
		iconResId=R.drawable.p_smartrou_icon;
		title="smartrou";
		// 说明
		description = "当前的网络环境连接示例服务器出现问题时，可以通过智能路由进行诊断并修复";
		version = 6110;
		provider = "devuser@示例科技";
		// 插件事件回调处理器,插件必须实现接口IPluginHandler
		handler = new Handler();
		// 功能项
		features = getPluginFeatures();
	}

	/**
	 * 定义功能项
	 */
	private List<PluginFeature> getPluginFeatures() {
		List<PluginFeature> features = new ArrayList<>();

		// 网络测试功能项未加入列表
		PluginFeature netTestFeature = new PluginFeature("001", "网络测试", "", 1);
		netTestFeature.setOnClickListener(new PluginFeature.OnClickListener() {

			@Override
			public void onClick(View view, Object obj) {
				// obj is cast to Context; any other host object would throw ClassCastException.
				Context context = (Context)obj;
				NetworkDiagnosticsUI.startActivity(context);
			}
		});

		PluginFeature diagnoseFeature = new PluginFeature("002", "诊断/修复", "", 4);
		// Starts blank; Handler.onMgrUiCreate replaces it with a status label whenever a route
		// case is applied.
		diagnoseFeature.setLastSettingState("");
		diagnoseFeature.setOnClickListener(new PluginFeature.OnClickListener() {
			
			@Override
			public void onClick(View view, Object obj) {
				Context context = (Context)obj;
				SmartRouteUI.startActivity(context);
			}
		});
		features.add(diagnoseFeature);

		PluginFeature clearRouteCaseFeature = new PluginFeature("003", "清除路由方案", "", 1);
		clearRouteCaseFeature.setOnClickListener(new PluginFeature.OnClickListener() {
			
			@Override
			public void onClick(View view, Object obj) {
				// obj must be a BaseActivity here, not just a Context, because the confirm path
				// calls showToast on it.
				final BaseActivity activity = (BaseActivity)obj;
				DialogUtil.showCustomTextDialog(activity, "", "确认清除路由方案", "确认", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// On confirm, stored user routes are cleared and network statistics reset
						// before the dialog closes and the toast appears; the cancel button only
						// dismisses.
						UserRoutes.clearRoutes(activity);
						NetworkStat.resetStat();
						dialog.dismiss();
						activity.showToast("已清除路由方案");
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
			}
		});
		features.add(clearRouteCaseFeature);

		return features;
	}
}
