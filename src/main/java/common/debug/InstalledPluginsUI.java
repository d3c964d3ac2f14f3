/*
 * Debug screen listing the plugins PluginEngine reports as available. For each one it shows title,
 * package, type, file size, description, provider and version, plus a launch button. Where the
 * descriptor comes from depends on the mode. Mode 1 uses the bean's own descriptor, mode 2 reads
 * it from the plugin through PluginDescription, and mode 3 takes it from the bean's DL plugin
 * bean. A PluginEngineException stops the listing, and onInitData only prints it.
 */
package common.debug;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.pluginfx.igeek.PluginDescription;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.config.table.PluginConfigTable;
import common.plugin.PluginHelper;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.io.File;
import java.util.List;

public class InstalledPluginsUI extends BaseActivity {

	private LinearLayout pluginList;

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_debug_installed_plugins);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderStyle.ICON, HeaderStyle.NONE, HeaderStyle.NONE);
		pluginList = findViewById(R.id.llPluginList);
	}

	@Override
	protected void onInitData() {
		try {
			loadInstalledPlugins(this, pluginList);
		} catch (PluginEngineException e) {
			e.printStackTrace();
		}
	}

	private void loadInstalledPlugins(final Context context, LinearLayout root)
			throws PluginEngineException {
		final PluginConfigTable configTable = ConfigTableManager
				.getConfigTable(PluginConfigTable.class);
		// Narrows the table's plugins to those the engine considers available.
		List<PluginBean> beans = PluginEngine.INSTANCE.getAvailablePlugins(
				context, configTable.getPlugins());
		for (final PluginBean bean : beans) {
			final InstalledPluginItemView item;
			item = new InstalledPluginItemView(context);
			item.setTitle(bean.getTitle());
			item.setPackageName("包名：" + bean.getPackageName());
			// Filled by whichever mode branch below matches the bean.
			PluginDescript descript = null;
			// mode 1: built-in, 2: half standalone, 3: fully standalone
			if (bean.getMode() == 1) {
				descript = bean.getDescript();
				item.setType("类型：集成式");
				item.setApkSize("");
			}
			if (bean.getMode() == 2) {
				PluginDescription<PluginDescript> description = new PluginDescription<>(
						PluginDescript.class);
				try {
					descript = description.getDescription(context,
							bean.getPlugin());
				} catch (Exception e) {
					// Any failure while reading a mode 2 descriptor aborts the whole loop; items
					// added before it stay on screen.
					throw new PluginEngineException(e);
				}
				item.setType("类型：半独立式");
				// Mode 2 files are looked up under the apks directory, mode 3 under dlps, both
				// named after the title plus ".apk".
				item.setApkSize("文件大小："
						+ getApkSize(context, bean.getTitle() + ".apk", true));
			}
			if (bean.getMode() == 3) {
				descript = bean.getDLPluginBean().getDescript();
				item.setType("类型：全独立式");
				item.setApkSize("文件大小："
						+ getApkSize(context, bean.getTitle() + ".apk", false));
			}
			item.setLaunchListener(new View.OnClickListener() {

				@Override
				public void onClick(View source) {
					// No arguments are passed when launching from this list.
					PluginHelper.launch(context, bean, null);
				}
			});
			PluginHelper.loadIcon(context, bean, item.getIconImageView());

			item.setDescription("描述：" + descript.getDescription());
			item.setProvider("提供商：" + descript.getProvider());
			item.setVersion("版本：" + String.valueOf(descript.getVersion()));
			root.addView(item);
		}
	}

	/**
	 * Builds the path as the plugin dir plus "/apks/" or "/dlps/" plus the file name. The size
	 * uses integer division, so 1536 bytes shows as "1KB". A missing file has length 0 and shows
	 * "0KB".
	 */
	private String getApkSize(Context context, String filename, boolean isApk) {
		String path = StorageUtil.ensureDirExist(PluginHelper.getPluginDir(context)
				+ (isApk ? "/apks/" : "/dlps/")) + filename;
		File apkFile = new File(path);
		return apkFile.length() / 1024 + "KB";
	}
}
