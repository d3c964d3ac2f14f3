/*
 * Plugin settings screen with a link to device settings, a moment-video playback mode row, an
 * audio-mix toggle, and two lists that split plugins into enabled and not enabled. onInitData
 * passes every plugin to PluginEngine and then fills both lists. The lists are rebuilt when the
 * first registered message arrives. The audio-mix toggle is re-read when the second arrives.
 */
package common.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.config.AppSettings;
import common.plugin.adapter.PluginBeanAdapter;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

import setting.DevicesSettingUI;
import setting.OptionDialog;

/**
 * 插件列表UI界面
 * 
 */
public class PluginListUI extends BaseActivity {

    private TextView enabledDesc;
    private ListView enabledList;
    private TextView notEnabledDesc;
    private ListView notEnabledList;

    /**
     * Each adapter also serves as the item-click listener of its own list.
     */
    private PluginBeanAdapter enabledAdapter;
    private PluginBeanAdapter notEnabledAdapter;

    private TextView momentVideoSettingText;
    private ImageView audioMixToggle;

    /**
     * Both ids are registered in onCreate, and handleMessage has a case for each.
     */
    private int[] registeredMessages = { 40000029, 40120263 };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000029:
                // Rebuilds both lists from PluginHelper, so a plugin whose state changed moves to
                // the other list.
                refreshLists();
                break;

            case 40120263:
                // Reads the live state from AudioEngine, whereas the click handler reads and
                // writes AppSettings.
                audioMixToggle.setSelected(ServiceLocator.getInstance().isAudioMixOpen());
                break;
        }
        // Returns false for every id.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_plugin_list);
        registerMessages(registeredMessages);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        
        getHeader().getTitleText().setText(R.string.plugin_list_title);

        findViewById(R.id.layout_devices).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PluginListUI.this, DevicesSettingUI.class));
            }
        });

        momentVideoSettingText = findViewById(R.id.moment_video_setting);
        // The first label comes from the stored setting; later labels come from the dialog's
        // callback.
        updateMomentVideoSetting(AppSettings.getMomentVideoSetting());
        findViewById(R.id.layout_moment_video_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OptionDialog modeDialog = new OptionDialog(PluginListUI.this);
                modeDialog.setCancelable(true);
                modeDialog.setCanceledOnTouchOutside(true);
                modeDialog.setOptionSelectListener(new OptionDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(View view, int mode) {
                        // The chosen mode goes straight to updateMomentVideoSetting to relabel the
                        // row.
                        updateMomentVideoSetting(mode);
                    }
                });

                modeDialog.show();

            }
        });

        audioMixToggle = findViewById(R.id.plugin_audio_mix);
        audioMixToggle.setSelected(AppSettings.isAudioMixEnabled());
        // OnSingleClickListener is given 1000 as its interval argument.
        audioMixToggle.setOnClickListener(new OnSingleClickListener(1000) {

            @Override
            public void onSingleClick(View v) {
                // Writes the opposite of the view's selected state, then reselects the view from
                // what AppSettings returns, so the view shows the stored value. For example, a
                // selected view writes false and becomes unselected.
                if (audioMixToggle.isSelected()) {
                    AppSettings.setAudioMixEnabled(false);
                } else {
                    AppSettings.setAudioMixEnabled(true);
                }
                audioMixToggle.setSelected(AppSettings.isAudioMixEnabled());
            }
        });

        enabledDesc = findViewById(R.id.plugin_list_enabled_desc);
        notEnabledDesc = findViewById(R.id.plugin_list_not_enabled_desc);
        enabledList = findViewById(R.id.plugin_list_enabled);
        notEnabledList = findViewById(R.id.plugin_list_not_enabled);
        // Both adapters start empty and are filled by refreshLists.
        enabledAdapter = new PluginBeanAdapter(this, new ArrayList<PluginBean>());
        enabledList.setAdapter(enabledAdapter);
        enabledList.setOnItemClickListener(enabledAdapter);
        notEnabledAdapter = new PluginBeanAdapter(this, new ArrayList<PluginBean>());
        notEnabledList.setAdapter(notEnabledAdapter);
        notEnabledList.setOnItemClickListener(notEnabledAdapter);
    }

    @Override
    protected void onInitData() {
        try {
            // Plugins are passed with false here, while the detail screen passes true. An
            // exception from any plugin ends the loop, and the remaining plugins are skipped.
            for (PluginBean plugin : PluginHelper.getPlugins(getContext())) {
                PluginEngine.INSTANCE.mgrUiCreate(this, plugin, false);
            }
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
        // Runs even after an engine exception, so both lists are still filled.
        refreshLists();
    }

    /**
     * Each description header is hidden when its list is empty. One try covers both queries, so if
     * getEnabledPlugins throws, the not-enabled list is left unchanged too.
     */
    private void refreshLists() {
        try {
            List<PluginBean> enableds = PluginHelper.getEnabledPlugins(this);
            if (enableds.isEmpty()) {
                enabledDesc.setVisibility(View.GONE);
            } else {
                enabledDesc.setVisibility(View.VISIBLE);
            }
            enabledAdapter.getItems().clear();
            enabledAdapter.getItems().addAll(enableds);
            enabledAdapter.notifyDataSetChanged();

            List<PluginBean> notEnableds = PluginHelper.getNotEnabledPlugins(this);
            if (notEnableds.isEmpty()) {
                notEnabledDesc.setVisibility(View.GONE);
            } else {
                notEnabledDesc.setVisibility(View.VISIBLE);
            }
            notEnabledAdapter.getItems().clear();
            notEnabledAdapter.getItems().addAll(notEnableds);
            notEnabledAdapter.notifyDataSetChanged();
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps -1, 0 and 1 to their own labels. Any other value, e.g. 2, falls to default and shows
     * the same label as -1.
     */
    private void updateMomentVideoSetting(int plugsetting) {
        switch (plugsetting) {
        // 关闭
            case -1:
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_close);
                break;

            // 移动数据不播，只有wifi时才播
            case 0:
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_only_wifi);
                break;

            // 不管移动数据或wifi，都播
            case 1:
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_all);
                break;

            default:
                momentVideoSettingText.setText(R.string.plugin_moment_video_setting_tip_close);
                break;
        }
    }
}
