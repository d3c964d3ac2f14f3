/*
 * Debug screen listing every plugin in PluginConfigTable, one item view each, with enable,
 * user-visibility and install or uninstall controls. The two toggles flip a flag in the table
 * keyed by plugin title, relabel their button, and call reloadPlugins to reinitialise PluginEngine
 * with the table's plugins. Install and uninstall show a waiting dialog and run after a 2000 ms
 * delay on the activity handler. Install then moves to the HTTP thread and returns to the UI
 * thread to finish. Both end by reloading the engine and hiding the item's install button.
 */
package common.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.config.table.PluginConfigTable;
import common.plugin.PluginHelper;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.List;

public class AllPluginsUI extends BaseActivity {

	private LinearLayout pluginList;

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_debug_all_plugins);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderStyle.ICON, HeaderStyle.NONE, HeaderStyle.NONE);
		pluginList = findViewById(R.id.llPluginList);
	}

	@Override
	protected void onInitData() {
		// Items are added in the table's order; an empty table leaves the list empty.
		for (PluginBean bean : getPlugins()) {
			final AllPluginItemView item = new AllPluginItemView(this);
			item.setTitle(bean.getTitle());
			item.setPackageName("包名：" + bean.getPackageName());
			item.setVersion("版本：" + String.valueOf(bean.getVersion()));
			// Each button label names the action that a click would perform, so it is read back
			// from the table after every toggle.
			refreshEnableButton(item, bean);
			refreshForUserButton(item, bean);
			final PluginConfigTable configTable = ConfigTableManager
					.getConfigTable(PluginConfigTable.class);
			item.setEnableListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flags are keyed by title, so a click inverts whatever value the table
					// currently holds.
					configTable.setEnabled(bean.getTitle(),
							!configTable.isEnabled(bean.getTitle()));
					refreshEnableButton(item, bean);
					// Reinitialising the engine is what makes the new flag take effect for the
					// rest of the app.
					reloadPlugins();
				}
			});
			item.setForUserListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					configTable.setVisibleForUser(bean.getTitle(),
							!configTable.isVisibleForUser(bean.getTitle()));
					refreshForUserButton(item, bean);
					reloadPlugins();
				}
			});
			// mode 1: built-in, 2: half standalone, 3: fully standalone
			if (bean.getMode() == 1) {
				item.setType("类型：集成式");
				// Mode 1 plugins get no install button at all.
				item.getInstallButton().setVisibility(View.GONE);
			}
			if (bean.getMode() == 2) {
				item.setType("类型：半独立式");
			}
			if (bean.getMode() == 3) {
				item.setType("类型：全独立式");
			}

			try {
				// The current availability decides whether the button uninstalls or installs. If
				// the check throws, the button keeps no label or listener, but the item is still
				// added.
				if (PluginEngine.INSTANCE.isPluginAvailable(this,
						bean.getTitle(), configTable.getPlugins())) {
					item.getInstallButton().setText("卸载");
					item.setInstallListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showWaitingDialog("正在卸载，请稍候");
							// The uninstall itself runs on the UI thread after the delay; only the
							// dialog makes the wait visible.
							getHandler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// The third argument is true only for mode 2 plugins.
									PluginHelper.uninstall(AllPluginsUI.this, bean, bean
											.getMode() == 2);
									reloadPlugins();
									// The button is hidden after the action, so doing the opposite
									// action needs this screen reopened.
									item.getInstallButton()
											.setVisibility(View.GONE);
									dismissWaitingDialog();
									showToast("卸载成功");
								}
							}, 2000);
						}
					});
				} else {
					item.getInstallButton().setText("安装");
					item.setInstallListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showWaitingDialog("正在安装，请稍候", 60000);
							getHandler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// The install runs on the HTTP thread so the UI thread is not
									// blocked; its view updates are posted back with
									// runOnUiThread.
									Dispatcher.runOnHttpThread(new Runnable() {

										@Override
										public void run() {
											PluginHelper.install(AllPluginsUI.this,
													bean);
											Dispatcher
													.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															reloadPlugins();
															item.getInstallButton()
																	.setVisibility(
																			View.GONE);
															dismissWaitingDialog();
															showToast("安装成功");
														}
													});
										}
									});
								}
							}, 2000);
						}
					});
				}
			} catch (PluginEngineException e) {
				e.printStackTrace();
			}

			pluginList.addView(item);
		}
	}

	private void refreshForUserButton(AllPluginItemView item, PluginBean bean) {
		// The table is fetched on every call instead of being cached, so the label always reflects
		// the latest flag.
		if (ConfigTableManager.getConfigTable(PluginConfigTable.class).isVisibleForUser(bean.getTitle())) {
			item.getForUserButton().setText("隐藏");
		} else {
			item.getForUserButton().setText("可见");
		}
	}

	private void refreshEnableButton(AllPluginItemView item, PluginBean bean) {
		if (ConfigTableManager.getConfigTable(PluginConfigTable.class).isEnabled(bean.getTitle())) {
			item.getEnableButton().setText("关闭");
		} else {
			item.getEnableButton().setText("启用");
		}
	}

	private List<PluginBean> getPlugins() {
		return ConfigTableManager.getConfigTable(PluginConfigTable.class).getPlugins();
	}

	private void reloadPlugins() {
		final PluginConfigTable configTable = ConfigTableManager
				.getConfigTable(PluginConfigTable.class);
		try {
			// Uses the application context, not this activity; a failure is only printed and the
			// engine keeps whatever state it had.
			PluginEngine.INSTANCE.init(AppUtils.getContext(), configTable.getPlugins());
		} catch (PluginEngineException e) {
			e.printStackTrace();
		}
	}
}
