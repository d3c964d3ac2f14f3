/*
 * Registers the datasaver plugin with the plugin framework: its icon, text, version, provider, the
 * Handler that receives lifecycle calls, and one status feature.
 */
package cn.velmeria.datasaver;

import android.view.View;

import cn.velmeria.common.pluginfx.PluginDescript;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量助手插件描述<br/>
 *
 */
public class Descript extends PluginDescript {

    public Descript() {
        super.iconResId = R.drawable.p_datasaver_icon;
        super.title = "datasaver";
        super.description = "当使用2G/3G/4G网络时，可以为您节省流量";
        super.version = 6100;
        super.provider = "devteam@示例工作室";
        super.handler = new Handler();
        super.features = getPluginFeatures();
    }

    private List<PluginFeature> getPluginFeatures() {
        List<PluginFeature> features = new ArrayList<>();
        // 免流量服务状态;
        PluginFeature masterState = new PluginFeature("001", "状态", "点击查看详情", 4);
        masterState.setLastSettingState("");
        masterState.setOnClickListener(new PluginFeature.OnClickListener() {
            @Override
            public void onClick(View view, Object activity) {
                ((BaseActivity) activity).showToast(Utils.getMasterReason());
            }
        });
        features.add(masterState);
        return features;
    }
}
