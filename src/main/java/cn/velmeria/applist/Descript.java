/*
 * Describes the applist plugin: its icon, text, version and provider, plus a single feature whose
 * click launches an activity through the intent action cn.velmeria.applist.applist.
 */
package cn.velmeria.applist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class Descript extends PluginDescript {

	public Descript() {
		iconResId = R.drawable.p_applist_icon;
		title = "applist";
		description = "在这里可以找到你需要的应用";
		version = 20150801;
		provider = "Developer@示例工作室";
		// Built in the constructor, so every Descript instance gets its own fresh feature list.
		features = getPluginFeatures();
	}

	private List<PluginFeature> getPluginFeatures() {
		List<PluginFeature> featureList = new ArrayList<>();

		PluginFeature feature001 = new PluginFeature("001", "启动应用推荐", "", 1);
		// The click target is cast to Context to start the activity, so callers must pass a
		// Context as target.
		feature001.setOnClickListener(new PluginFeature.OnClickListener() {
			@Override
			public void onClick(View v, Object target) {
				((Context) target).startActivity(new Intent("cn.velmeria.applist.applist"));
			}
		});
		featureList.add(feature001);


		return featureList;
	}
}
