/*
 * Turns server responses into local state changes and app-wide messages. Depending on the
 * response, a method updates stored settings (LocationReporter, UserSettings, the master object,
 * the OperationRestriction cache), ends a pending TransactionManager transaction, starts a
 * follow-up query, or posts a numbered message through MessageProxy for listening screens. Setting
 * handlers change local state only on result 0, while several broadcasts go out whatever the
 * result, so receivers must check the result they get.
 */
package common.util;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;

import common.SingleEvent;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model.PowerItem;
import common.model.RequestConfig;
import common.model3.NamedValue;
import common.location.LocationPermissionHelper;

import app.request.GiftApi;
import app.request.UserCardApi;

import profile.property.details.ProfileEvents;

import setting.session.LocationReporter;

import vip.member.VipManager;

import java.util.List;

public class ServerCallbackHandler implements ServerCallback {

    @Override
    public void onAllPowerQueried(int result, int allPower) {
        LogUtil.d4("onQueryUserAllPower(), result:" + result + " power:" + allPower);
        MessageProxy.sendMessage(40000021, result, allPower);
    }

    @Override
    public void onSettingSet(final int result, int setting) {
        // Only a success result stores the gate (on when setting is 1) and broadcasts;
        // onSettingUpdated does the same for its gate.
        if (result == 0) {
            LocationReporter.setGate(setting == 1);
            MessageProxy.sendMessage(40030041, setting);
        }
    }

    @Override
    public void onSendPackOverspeed(int countSpeed, List<NamedValue> list) {
        LogUtil.w3("onSendPackOverspeed");

        // The details are shown as a toast only when DebugConfig is enabled, one line per entry
        // with its count and name. Otherwise the warning log is the only effect.
        if (DebugConfig.isEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("onSendPackOverspeed: totalSize = ").append(countSpeed).append(":\n");

            for (NamedValue function : list) {
                builder.append(String.format("----count:%d, func: %s\n", function.value, function.name));
            }

            ToastUtil.showToast(builder.toString());
        }
    }

    @Override
    public void onUserGuestCheck(int result, int isGuest) {
        Master master = MasterManager.getMaster();
        // With no master or a master id of 0, the check result is only logged, not broadcast.
        if (master != null && master.getUserId() != 0) { // 需要检查登陆状态
            MessageProxy.sendMessage(40030015, result, isGuest);
        } else {
            LogUtil.d4("user is guest");
        }
    }

    @Override
    public void onPowerUpdated(final int result, int power) {
        // The cast keeps only the low 16 bits: power 0x12345 is saved as 0x2345. The master's own
        // user card is then queried again before the broadcast.
        LocationReporter.saveBitmask((short) power);
        UserCardApi.queryUserCard(MasterManager.getMasterId(), 0);
        MessageProxy.sendMessage(40000019, result, power);
    }

    @Override
    public void onNameChecked(int result, int type) {
        // Type 1 marks the master's name legal unless the result is 1020047. Type 3 ends the
        // "CustomLabel_Check" transaction with the result. Types 2, 4 and any other value all send
        // the same message with result and type.
        if (type == 1) {
            MasterManager.getMaster().setNameIsLegal(result != 1020047);
        } else if (type == 2 || type == 4) {
            MessageProxy.sendMessage(40000016, result, type);
        } else if (type == 3) {
            TransactionManager.endTransaction("CustomLabel_Check", result);
        } else {
            MessageProxy.sendMessage(40000016, result, type);
        }
    }

    @Override
    public void onPrivacyChanged(int result, int setting) {
        if (result == 0) {
            UserSettings.setStrangerApply(setting == 0);
        }
    }

    @Override
    public void onPowerExQueried(int result, int powerType, boolean cost, int costType, int keyType, int costValue) {
        LogUtil.d4("onQueryUserPowerEx(), result:" + result + " powerType:" + powerType + " hasPower:" + cost +
                " id:" + costType + " cost:" + keyType + " costValue:" + costValue);
        MessageProxy.sendMessage(40120001, result, new RequestConfig(powerType, cost, costType, keyType, costValue));
    }

    @Override
    public void onProfileCleared(int result, int remaining) {
        // A success re-queries the master's gifts. Result 1020054 clears the VIP state and the
        // stored membership flag before refreshing membership. The broadcast and the end of the
        // tracking transaction happen for every result.
        if (result == 0) {
            GiftApi.queryUserGift(MasterManager.getMasterId());
        } else if (result == 1020054) {
            MasterManager.getMaster().setVipState(0);
            UserSettings.setUpdateMemberShipFlag(0L);
            VipManager.updateMemberShipState();
        }

        MessageProxy.sendMessage(40230001, result);
        // 清除资料追踪流程
        TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_CLEAR_TRACK", result);
    }

    @Override
    public void onBatchRequest(int serial, int count) {
        MessageProxy.sendMessage(40500002, serial, count);
    }

    @Override
    public void onSomethingSent(int paramsLength) {
        MessageProxy.sendMessage(40500001, paramsLength);
    }

    @Override
    public void onInteractNotifySet(int result, int gate) {
        if (result == 0) {
            UserSettings.setBooleanByKey("is_open_interact_notify", gate == 1);
        }
    }

    @Override
    public void onSettingUpdated(final int result, int gate) {
        if (result == 0) {
            LocationReporter.setGate(gate == 1);
            MessageProxy.sendMessage(40030041, gate);
        }
    }

    @Override
    public void onPurePowerQueried(int result, int powerType, boolean hasPower) {
        LogUtil.d4("onQueryUserPurePower(), result:" + result + " powerType:" + powerType + " hasPower:" + hasPower);
    }

    @Override
    public void onPowerSettingSet(final int result, int setting) {
        if (result == 0) {
            LocationReporter.setEnabled(setting == 1);
            MessageProxy.sendMessage(40030043, setting);
        }
    }

    @Override
    public void onFullRefresh() {
        MessageProxy.sendMessage(40030061);
        // Besides the broadcast, a one-shot event is posted to the profile LiveData. postValue may
        // be called from any thread and delivers on the main thread.
        ProfileEvents.INSTANCE.getLiveData().postValue(new SingleEvent<>(true));
    }

    @Override
    public void onPointsUpdated(int result, int totalPoints) {
        if (result == 0) {
            MessageProxy.sendMessage(40270001, totalPoints);
        }
    }

    @Override
    public void onUserListReceived(int result, List<PowerItem> items) {
        // Every item is stored first, with null items ignored by putCacheEntry, and only then is
        // the empty message sent, so receivers can already read the new values.
        for (PowerItem item : items) {
            OperationRestriction.putCacheEntry(item);
        }
        MessageProxy.sendEmptyMessage(40000040);
    }

    @Override
    public void onMasterSettingChanged(final int result, int mask, int settingMask) {
        // Location state changes only on success and when MasterManager.isMaster accepts
        // settingMask. In that case the mask is cut to 16 bits as in onPowerUpdated, reporting is
        // set online, and the app's location permission state is synced. The message goes out for
        // every result.
        if (result == 0 && MasterManager.isMaster(settingMask)) {
            LocationReporter.saveBitmask((short) mask);
            LocationReporter.setOnline(true);
            LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
        }
        MessageProxy.sendMessage(40000020, result, mask, Integer.valueOf(settingMask));
    }

    @Override
    public void onNoop() {
    }
}
