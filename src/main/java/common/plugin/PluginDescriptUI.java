/*
 * Shows one plugin's details and lets the user turn it on or off. onPreInitView looks the plugin
 * up by the title that start put in the "p" extra, and finishes the activity if the lookup throws
 * or returns null. onInitData passes the plugin to PluginEngine, then refresh redraws the icon,
 * name, state, buttons and feature list from PluginHelper. A toggle only opens a waiting dialog
 * and calls PluginSwitch. The screen is redrawn when the registered message reaches handleMessage,
 * which waits two seconds, closes the dialog and calls refresh.
 */
package common.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginEngine;
import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.plugin.adapter.PluginFeatureAdapter;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件描述UI界面
 * 
 */
public class PluginDescriptUI extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onPreInitView. refresh and toggleEnabled use it without a null check; onInitData
     * skips its work when it is null.
     */
    private PluginBean plugin;

    private ImageView iconView;
    private TextView displayNameView;
    private ImageView stateIcon;
    private TextView stateText;
    private TextView descriptionView;
    private ListView featureList;
    /**
     * Backs featureList and also acts as its item-click listener; refreshFeatures swaps its items
     * in place.
     */
    private PluginFeatureAdapter featureAdapter;
    private Button openOrCloseButton;
    private Button upgradeButton;


    /**
     * Passed to registerMessages in onCreate so that handleMessage receives this id.
     */
    private int[] registeredMessages = { 40000029 };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000029:
                // 延时2秒后刷新插件状态
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The waiting dialog opened by closePlugin or openPlugin is dismissed
                        // here, not when PluginSwitch.setEnabled returns.
                        dismissWaitingDialog();
                        refresh();
                    }
                }, 2000);
                break;

            default:
                break;
        }
        // Returns false for every id, including the one it handles.
        return false;
    }

    /**
     * The title travels in the "p" extra, which onPreInitView reads back to find the plugin.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PluginDescriptUI.class);
        intent.putExtra("p", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_plugin_descript);
        registerMessages(registeredMessages);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        try {
            // If no "p" extra was set, getStringExtra yields null, and that null is what getPlugin
            // receives.
            plugin = PluginHelper.getPlugin(this, getIntent().getStringExtra("p"));
            if (plugin == null) {
                finish();
            }
        } catch (PluginEngineException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        
        getHeader().getTitleText().setText(R.string.plugin_descript_title);

        iconView = findViewById(R.id.image_icon);
        displayNameView = findViewById(R.id.display_name);
        stateIcon = findViewById(R.id.icon_state);
        stateText = findViewById(R.id.text_state);
        descriptionView = findViewById(R.id.description);
        featureList = findViewById(R.id.feature_list);
        // Starts empty; refreshFeatures fills it.
        featureAdapter = new PluginFeatureAdapter(this, new ArrayList<PluginFeature>());
        featureList.setAdapter(featureAdapter);
        featureList.setOnItemClickListener(featureAdapter);
        openOrCloseButton = findViewById(R.id.open_or_close);
        openOrCloseButton.setOnClickListener(this);
        upgradeButton = findViewById(R.id.upgrade);
        upgradeButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Skipped when onPreInitView found no plugin.
        if (plugin != null) {
            try {
                // An engine failure is only logged; refresh still runs so the screen shows the
                // state PluginHelper reports.
                PluginEngine.INSTANCE.mgrUiCreate(this, plugin, true);
            } catch (PluginEngineException e) {
                e.printStackTrace();
            }
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_or_close: {
                toggleEnabled();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Reads the enabled state fresh from PluginHelper on each call instead of keeping a flag, so
     * it shows the new state after a toggle. enabled starts false, so if isEnabled throws, the
     * feature list is hidden.
     */
    private void refresh() {
        PluginHelper.loadIcon(this, plugin, iconView);
        displayNameView.setText(plugin.getDisplayName());
        boolean enabled = false;
        try {
            enabled = PluginHelper.isEnabled(this, plugin.getTitle());
            if (enabled) {
                stateIcon.setImageResource(R.drawable.plugin_state_enabled);
                stateText.setText(R.string.plugin_enabled);
                openOrCloseButton.setText(R.string.plugin_close);
                openOrCloseButton.setBackgroundResource(R.color.trade_text_red);
            } else {
                stateIcon.setImageResource(R.drawable.plugin_state_not_enabled);
                stateText.setText(R.string.plugin_not_enabled);
                openOrCloseButton.setText(R.string.plugin_open);
                openOrCloseButton.setBackgroundResource(R.color.trade_text_green);
            }
            // The upgrade button is shown only in mode 3 when the plugin's version is higher than
            // its DL descriptor's, e.g. 5 against 4 shows it and 4 against 4 does not. Nothing in
            // this class hides it again once shown.
            if (plugin.getMode() == 3 && plugin.getVersion() > plugin.getDLPluginBean().getDescript().getVersion()) {
                upgradeButton.setVisibility(View.VISIBLE);
            }
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the description and features still update when isEnabled
        // throws.
        refreshFeatures(enabled);
    }

    private void refreshFeatures(boolean enabled) {
        PluginHelper.showDescription(this, plugin, descriptionView);
        List<PluginFeature> features = PluginHelper.getFeatures(this, plugin);
        // Features are listed only when there is at least one and the plugin is enabled. Zero
        // features, or a disabled plugin, sets the list to GONE, which also frees its space.
        if (!features.isEmpty() && enabled) {
            featureList.setVisibility(View.VISIBLE);
        } else {
            featureList.setVisibility(View.GONE);
        }
        // The adapter's own list is cleared and refilled, so the adapter keeps the same list
        // object.
        featureAdapter.getItems().clear();
        featureAdapter.getItems().addAll(features);
        featureAdapter.notifyDataSetChanged();
    }

    private void toggleEnabled() {
        try {
            // Decides by the state PluginHelper reports, not by the button's label.
            if (PluginHelper.isEnabled(this, plugin.getTitle())) {
                String tip = PluginHelper.getCloseTip(this, plugin);
                // A null tip falls back to a fixed warning. An empty tip closes at once with no
                // dialog, and any other text is shown in a confirm dialog.
                if (tip == null) {
                    tip = "停用该功能同时将清空历史数据";
                }

                if ("".equals(tip)) {
                    closePlugin();
                } else {
                    // Only the positive button closes the plugin; the negative button gets a null
                    // listener and just dismisses.
                    DialogUtil.showCustomTextDialog(this, "", tip, "确认", "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closePlugin();
                        }
                    }, null);
                }
            } else {
                openPlugin();
            }
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
    }

    /**
     * The waiting dialog stays up until the delayed task in handleMessage closes it.
     */
    private void closePlugin() {
        showWaitingDialog(R.string.plugin_close_doing);
        PluginSwitch.setEnabled(getContext(), plugin, false);
    }

    /**
     * Mirrors closePlugin but enables. The dialog is again closed only from handleMessage.
     */
    private void openPlugin() {
        showWaitingDialog(R.string.plugin_open_doing);
        PluginSwitch.setEnabled(this, plugin, true);
    }
}
