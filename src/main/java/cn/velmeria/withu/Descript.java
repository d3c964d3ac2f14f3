/*
 * Describes the withu plugin to the plugin framework by filling the base class fields: icon,
 * title, description, version, provider, entry handler and feature list. Two features launch
 * screens and expect the click argument to be a Context. The third is a toggle bound to switch
 * setting 1 and expects a Boolean argument.
 */
package cn.velmeria.withu;

import android.content.Context;
import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.ui.WithuRankUI;
import cn.velmeria.withu.ui.WithuUI;

import java.util.ArrayList;
import java.util.List;

import setting.manager.SwitchSettings;

public class Descript extends PluginDescript {
	public Descript() {
		iconResId = R.drawable.p_withu_icon;
		title = "withu";
		description = "看看哪些人陪在你身边";
		version = 6100;
		provider = "示例作者@示例公司";
		handler = new PluginEntryHandler();
		// The list is built once, at construction, so the toggle's starting state is whatever
		// setting 1 held at that moment.
		features = getPluginFeatures();
	}

	private List<PluginFeature> getPluginFeatures() {
		List<PluginFeature> features = new ArrayList<>();
		PluginFeature target = new PluginFeature("001",
				"陪伴我的人", "", 1);
		target.setOnClickListener(new PluginFeature.OnClickListener() {

			@Override
			public void onClick(View v, Object args) {
				// args must be a Context; any other type throws ClassCastException here.
				WithuUI.startActivity((Context) args);
			}
		});
		features.add(target);
		PluginFeature rank = new PluginFeature("002",
				"陪伴游戏", "", 1);
		rank.setOnClickListener(new PluginFeature.OnClickListener() {

			@Override
			public void onClick(View v, Object args) {
				WithuRankUI.startActivity((Context) args);
			}
		});
		features.add(rank);
		final PluginFeature switchFeature = new PluginFeature("003", "不让别人看我的陪伴",
				"开启设置后，别人将不会看到你的陪伴关系", 2);
		// Seeds the toggle from the stored setting so its first display matches storage.
		switchFeature.setLastSettingState(SwitchSettings.isOn(1));
		switchFeature.setOnClickListener(new PluginFeature.OnClickListener() {
			@Override
			public void onClick(View v, Object args) {
				Boolean switchFlag = (Boolean) args;
				// Only writes when the requested state differs from the stored one, then reads the
				// stored value back so the feature shows what was actually saved.
				if (switchFlag != SwitchSettings.isOn(1)) {
					SwitchSettings.setOn(1, switchFlag);
					switchFeature.setLastSettingState(SwitchSettings.isOn(1));
				}
			}
		});
		features.add(switchFeature);
		return features;
	}
}
