/*
 * Plugin lifecycle handler: onInit installs the delegate for the device carrier into
 * DelegateManager, applies the visibility rule and starts a repeating task that keeps the
 * data-saving notification in step with Utils.isMasterFree(). Later callbacks re-apply visibility
 * or re-check the notification, and opening the manager UI refreshes the status feature's text.
 */
package cn.velmeria.datasaver;

import android.content.Context;

import booter.netstate.NetworkType;

import cn.velmeria.common.pluginfx.IPluginHandler;
import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.utils.CarrierUtils;

import common.ServerUrls;
import common.DelegateManager;
import common.config.table.PluginConfigTable;
import common.plugin.PluginHelper;
import common.util.NotifyUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 流量助手插件的操作类(init,unInit)<br/>
 *
 */
public class Handler implements IPluginHandler {

    @Override
    public boolean onInit(Context context, PluginBean bean, Object activity) {
        // Carrier names are compared ignoring case; if none of the four constants matches, no
        // delegate is set and DelegateManager keeps what it held.
        String carrier = CarrierUtils.getCarrierName(AppUtils.getContext());
        if (CarrierUtils.CMC.equalsIgnoreCase(carrier)) {
            DelegateManager.setDelegate(new CmcDelegate());
        }

        if (CarrierUtils.CTC.equalsIgnoreCase(carrier)) {
            DelegateManager.setDelegate(new CtcDelegate());
        }

        if (CarrierUtils.CUC.equalsIgnoreCase(carrier)) {
            DelegateManager.setDelegate(new CucDelegate());
        }

        if (CarrierUtils.UNKOWN.equalsIgnoreCase(carrier)) {
            DelegateManager.setDelegate(new UnkownDelegate());
        }

        hideMyself();

        // onUninit only returns true, so nothing here stops this repeating task once started.
        Dispatcher.runOnScheduledThread(new Runnable() {
            @Override
            public void run() {
                notifyDatasaver();
            }
        }, 60, 5, TimeUnit.SECONDS); // 1分钟后5秒钟触发一次

        return true;
    }

    @Override
    public boolean onUninit(Context context, PluginBean bean) {
        return true;
    }

    @Override
    public boolean onMasterInit(Context context, PluginBean bean, int oldMasterId, Object activity) {
        hideMyself();
        return true;
    }

    @Override
    public boolean onActivated(Context context, PluginBean bean, boolean activate, Object activity) {
        // Rechecks at once on activation change instead of waiting for the next scheduled run,
        // since isMasterFree() includes the activation test.
        notifyDatasaver();
        return true;
    }

    @Override
    public boolean onMgrUiCreate(Context context, PluginBean bean, Object activity) {
        NetworkType.isNetworkConnected();
        hideMyself();
        List<PluginFeature> features = PluginHelper.getFeatures(AppUtils.getContext(), bean);
        // Only features whose code is "001", ignoring case, get the state string; others are left
        // as they are.
        for (PluginFeature feature : features) {
            if (feature.getFeatureCode().equalsIgnoreCase("001")) {
                feature.setLastSettingState(Utils.getMasterState());
            }
        }
        return true;
    }

    /**
     * 发送消息提示通知
     */
    private void notifyDatasaver() {
        // When MasterManager.isNormal() is false, an existing notification is neither refreshed
        // nor cancelled.
        if (MasterManager.isNormal()) {
            if (Utils.isMasterFree()) {
                String carrier = CarrierUtils.getCarrierName(AppUtils.getContext());
                // The carrier code is turned into its full display name for both the title and the
                // description.
                String carrierName = CarrierUtils.convertFullName(carrier);
                String text = String.format("已开启%s免流量", carrierName);
                String desc = String.format("您正处于%s数据流量减免中，如需关闭请点击", carrierName);
                NotifyUtils.showNotification(text, desc);
            } else {
                NotifyUtils.cancelNotification();
            }
        }
    }

    /**
     * 非测试环境下,按运营商和渠道设置本插件是否可见
     */
    private void hideMyself() {
        // In the test environment visibility is left untouched; otherwise the plugin is shown only
        // when isChinaMobile() and isChannelAdapted() both pass.
        if (!ServerUrls.isTestEnvironment()) {
            ConfigTableManager.getConfigTable(PluginConfigTable.class).setVisibleForUser("datasaver",
                    DelegateManager.isChinaMobile() && Utils.isChannelAdapted());
        }
    }
}
