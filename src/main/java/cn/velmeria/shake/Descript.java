/*
 * Describes the shake plugin to the plugin framework by setting its icon, title, description text,
 * version number and provider once, in the constructor.
 */
package cn.velmeria.shake;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.pengpeng.R;

/** 
 * 插件描述
 */
public class Descript extends PluginDescript{
	public Descript() {
		iconResId=R.drawable.p_shake_icon;
		title="shake";
		description="摇一摇手机可以随机从当前在线房间中获取一个你喜欢的房间";
		version=6100;
		provider="王明@示例科技";
	}
}
