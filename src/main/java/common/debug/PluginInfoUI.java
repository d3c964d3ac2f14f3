/*
 * Debug fragment with three buttons. Two open the screen of all plugins and the screen of
 * installed plugins. The third reinitialises PluginEngine from PluginConfigTable and confirms with
 * a toast. The fragment is itself the click listener for all three, attached when the view is
 * created, and onClick tells them apart by view id.
 */
package common.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.config.table.PluginConfigTable;
import common.ui.BaseFragment;

public class PluginInfoUI extends BaseFragment implements View.OnClickListener {

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to the container here; the fragment framework adds the returned
		// view itself.
		View view = inflater.inflate(R.layout.ui_debug_plugin_info, container,
				false);
		view.findViewById(R.id.debug_all_plugins).setOnClickListener(this);
		view.findViewById(R.id.debug_installed_plugins).setOnClickListener(this);
		view.findViewById(R.id.debug_reload_plugins).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.debug_all_plugins:
			startActivity(new Intent(getActivity(), AllPluginsUI.class));
			break;

		case R.id.debug_installed_plugins:
			startActivity(new Intent(getActivity(), InstalledPluginsUI.class));
			break;

		case R.id.debug_reload_plugins:
			try {
				PluginConfigTable configTable = ConfigTableManager
						.getConfigTable(PluginConfigTable.class);
				// Does the same reload as AllPluginsUI.reloadPlugins. The toast only appears when
				// init succeeds, and a failure is only printed.
				PluginEngine.INSTANCE.init(AppUtils.getContext(),
						configTable.getPlugins());
				showToast("已经刷新");
			} catch (PluginEngineException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
