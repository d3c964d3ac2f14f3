/*
 * Lists the server responses the client reacts to, most as a result code followed by the returned
 * value. ServerCallbackHandler in this package implements it.
 */
package common.util;

import common.model.PowerItem;
import common.model3.NamedValue;

import java.util.List;

/**
 * 服务处理回调
 */

public interface ServerCallback {

    /**
     * ServerCallbackHandler leaves this one empty.
     */
    void onNoop();

    void onAllPowerQueried(int result, int allPower);

    void onSettingSet(int result, int gate);

    void onSendPackOverspeed(int countSpeed, List<NamedValue> list);

    void onUserGuestCheck(int result, int isGuest);

    void onPowerUpdated(int result, int power);

    void onNameChecked(int result, int type);

    void onPrivacyChanged(int result, int setting);

    /**
     * The three int values after hasPower are an id, a cost and a cost value, in that order.
     */
    void onPowerExQueried(int result, int powerType, boolean hasPower, int id, int cost, int costValue);

    void onProfileCleared(int result, int remaining);

    void onBatchRequest(int serial, int count);

    void onSomethingSent(int params);

    void onInteractNotifySet(int result, int gate);

    void onSettingUpdated(int result, int gate);

    void onPurePowerQueried(int result, int powerType, boolean hasPower);

    void onPowerSettingSet(int result, int isOn);

    /**
     * Takes no arguments; the handler responds with a broadcast and a profile event.
     */
    void onFullRefresh();

    void onPointsUpdated(int result, int points);

    void onUserListReceived(int result, List<PowerItem> itemList);

    void onMasterSettingChanged(int result, int mask, int settingMask);
}
