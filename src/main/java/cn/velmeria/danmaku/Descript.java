/*
 * Describes the danmaku plugin to the plugin framework by filling the inherited metadata fields,
 * attaching an entry handler and building a one-item feature list. The single feature toggles
 * danmaku display: its click listener writes the chosen value to AppSettings and mirrors it into
 * the feature's last state. The speed table and its converter translate between numeric speed
 * values and their labels.
 */
package cn.velmeria.danmaku;

import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕功能插件描述对象
 *
 */
public class Descript extends PluginDescript {

	/**
	 * Each pair holds a numeric value first and its label second, for example "4000" with "中".
	 */
	private Combo2<String, String>[] speedLevels = new Combo2[] { new Combo2<String, String>("2500", "快"),
			new Combo2<String, String>("4000", "中"), new Combo2<String, String>("6000", "慢") };

	private String[] defaultList = new String[] { "快", "中", "慢" };

	public Descript() {
		iconResId = R.drawable.p_danmaku_icon;
		title = "danmaku";
		description = "在房间中可以与玩友发送弹幕";
		version = 6100;
		provider = "开发者@示例公司";
		handler = new PluginEntryHandler();
		// Built last, so the feature list reads the display setting as it stands when this
		// descriptor is created.
		features = getPluginFeatures();
	}

	private List<PluginFeature> getPluginFeatures() {
		List<PluginFeature> featureList = new ArrayList<>();

		final PluginFeature displayFeature = new PluginFeature("001", "弹幕显示", "", 2);
		displayFeature.setLastSettingState(AppSettings.isDanmakuDisplay());
		displayFeature.setOnClickListener(new PluginFeature.OnClickListener() {
			@Override
			public void onClick(View rootView, Object result) {
				// The listener expects a Boolean result; any other type makes this cast throw
				// ClassCastException.
				boolean action = (boolean) result;
				// Only store the setting when it differs from the current one
				if ((boolean) result == !AppSettings.isDanmakuDisplay()) {
					AppSettings.markDanmakuDisplay(action);
					displayFeature.setLastSettingState(action);
				}
			}
		});

		featureList.add(displayFeature);

		return featureList;
	}

	/**
	 * Works in both directions: "中" returns "4000" and "6000" returns "慢"; within each pair the
	 * label is checked before the value, and an input matching nothing returns "".
	 */
	private String convertSpeedValue(String value) {
		for (Combo2<String, String> speedLevel : speedLevels) {
			String label = speedLevel.getV2();
			if (label.equalsIgnoreCase(value)) {
				return speedLevel.getV1();
			} else if (speedLevel.getV1().equalsIgnoreCase(value)) {
				return speedLevel.getV2();
			}
		}
		return "";
	}
}
