/*
 * Describes the sign-in plugin and attaches its entry handler and one switch feature, code "002",
 * for the sign-in reminder. The switch's shown state starts from the stored reminder setting.
 */
package cn.velmeria.signin;

import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInRequest;

import common.config.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class Descript extends PluginDescript{
	public Descript(){
		iconResId=R.drawable.p_signin_icon;
		title="signin";
		description="每天连续签到可以获得更多金币";
		version=20150801;
		provider="devuser@示例科技";
		handler=new PluginEntryHandler();

		features = getPluginFeatures();
	}

	private List<PluginFeature> getPluginFeatures() {
		List<PluginFeature> features = new ArrayList<PluginFeature>();
		PluginFeature feature = new PluginFeature("002", "签到提醒", "漏签时，示例将发送消息提醒你", 2);
		feature.setLastSettingState(AppSettings.isSignInRemind());
		feature.setOnClickListener(new PluginFeature.OnClickListener() {
			@Override
			public void onClick(View view, Object obj) {
				// obj must be a non-null Boolean holding the switch's new value. A request is sent
				// only when it differs from the stored setting, carrying 1 to turn the reminder on
				// and 0 to turn it off. Example: stored true and obj false, so !true equals obj
				// and 0 is sent.
				if ((Boolean)obj == !AppSettings.isSignInRemind()){
					SignInRequest.setAttendRemind(!AppSettings.isSignInRemind()?1:0);
				}
			}
		});
		features.add(feature);
		return features;
	}
}
