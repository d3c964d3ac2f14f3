/*
 * Tracks whether the app is in front or in the background, reports that state to the server
 * through SessionCommands, and rate-limits actions for each user. Its state lives in static
 * fields: appState is set by the two transition methods, and lastSentTimes is keyed by
 * "userId_actionType". When the app goes to the background, a foreground service keeps running
 * while a room, call, match or voice game is active. Coming back to the front stops that service
 * and clears notifications.
 */
package booter.state;

import call.control.CallManager;

import chatroom.common.service.RoomForegroundService;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DateUtil;

import app.AppState;
import app.session.SessionCommands;

import common.config.AppSettings;
import common.log.LogUtil;
import common.screen.DeviceIdHelper;
import common.util.NotificationHelper;

import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import login.auth.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用状态跟踪器
 */
public final class AppStateTracker {

    public static final AppStateTracker INSTANCE = new AppStateTracker();

    /**
     * Stays -1 until the first transition; isInBackground is false at -1, so reportStatusChange
     * sends status 1 before any transition.
     */
    private static int appState = -1;

    /**
     * Last send time in milliseconds for each user and action type, shared by isActionDue,
     * markActionSent and sendAction.
     */
    private static final Map<String, Long> lastSentTimes = new HashMap<>();

    private AppStateTracker() {
    }

    /**
     * An action is due when the last time falls on another day or more than an hour ago; with a
     * last time of 10:00, a call at 10:30 on the same day is not due and one at 11:05 is. A
     * missing entry counts as 0 and records now, so later checks measure from this first call,
     * although this call still compares against 0.
     */
    private boolean isActionDue(int actionType) {
        long lastTime;
        String key = MasterManager.getMaster().getUserId() + "_" + actionType;
        if (lastSentTimes.get(key) != null) {
            lastTime = lastSentTimes.get(key);
        } else {
            lastTime = 0;
        }
        if (lastTime == 0) {
            lastSentTimes.put(key, System.currentTimeMillis());
        }
        //  判断是否为同一天
        boolean isSameDay = DateUtil.isSameDay(lastTime, System.currentTimeMillis());
        //  不是同一天或超过1个小时才可以再次发送动作
        return !isSameDay || System.currentTimeMillis() - lastTime > 60 * 60 * 1000;
    }

    private void sendOnlineStatus(int status) {
        // Status is sent only while MasterManager reports the user online; 0 means background and
        // 1 means front.
        if (MasterManager.isUserOnline()) {
            SessionCommands.switchBackground(MasterManager.getMasterId(), status);
        }
    }

    /**
     * 向服务器发送当前用户状态
     */
    public void reportStatusChange() {
        if (isInBackground()) {
            sendOnlineStatus(0);
        } else {
            sendOnlineStatus(1);
        }
    }

    /**
     * -1 before the first transition, 0 in the background, 1 ({@link AppState#NORMAL}) in front.
     */
    public static int getState() {
        return appState;
    }

    /**
     * 是否在后台
     */
    public boolean isInBackground() {
        return appState == 0;
    }

    /**
     * 进入后台
     */
    public void onEnterBackground() {
        LogUtil.info("App switch enter background");
        appState = 0;
        // 发送进入后台通知
        MessageProxy.sendEmptyMessage(47);
        // The service starts only while a room, call, single match or voice game is active; the
        // room notification is added only when the app is not truly on screen and the current room
        // is valid.
        if (ChatRoomManager2.isInRoom() || CallManager.isCallActive2()
                || SingleMatchManager.isMatching() || MatchGameManager.isVoiceActive()) {
            RoomForegroundService.startService(AppState.getApplication());
            if (!ActivityHelper.isAppRunOnForeground(AppState.getApplication())) {
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                if (room.isValid()) {
                    NotificationHelper.showChatRoomNotification(room, true);
                }
            }
        }
        sendOnlineStatus(0);
    }

    /**
     * 进入前台
     */
    public void onEnterForeground() {
        LogUtil.info("App switch enter foreground");
        appState = 1;
        // 发送到前台通知
        MessageProxy.sendEmptyMessage(46);
        RoomForegroundService.stopService(AppState.getApplication());
        NotificationHelper.cancelAll();
        sendOnlineStatus(1);
    }

    public void markActionSent(int actionType) {
        String key = MasterManager.getMaster().getUserId() + "_" + actionType;
        // Replaces the map entry with the current time and also saves that time in AppSettings
        // under the user id alone, so the saved value does not separate action types.
        lastSentTimes.remove(key);
        //  记录本次发送的时间
        long time = System.currentTimeMillis();
        lastSentTimes.put(key, time);
        AppSettings.putString(String.valueOf(MasterManager.getMaster().getUserId()), String.valueOf(time));
    }

    /**
     * Sending never calls markActionSent; callers must record the send themselves for the hour
     * limit to take effect.
     */
    public void sendAction(boolean isForce, int actionType) {
        LogUtil.debug("sendAction called isForce = " + isForce + ", actionType = " + actionType);
        long lastTime;
        String key = MasterManager.getMaster().getUserId() + "_" + actionType;
        if (lastSentTimes.get(key) != null) {
            lastTime = lastSentTimes.get(key);
        } else {
            lastTime = 0;
        }
        long time = System.currentTimeMillis();
        // A forced call skips the network check but still needs more than an hour since the last
        // send, which always holds when there is no entry because 0 is used. Otherwise the network
        // must be connected before isActionDue is even evaluated, since && short-circuits.
        if ((isForce && (time - lastTime) > 60 * 60 * 1000)
                || (NetworkHelper.isConnected(AppState.getApplication()) && isActionDue(actionType))) {
            Master master = MasterManager.getMaster();
            String localDeviceId = DeviceIdHelper.getUnid(AppState.getApplication());
            String localMac = DeviceIdHelper.getMacAddress(AppState.getApplication());
            // Action type 1 is also reported to LoginManager before the action is sent.
            if (actionType == 1) {
                LoginManager.report(1);
            }
            SessionCommands.sendAction(master.getUserId(), actionType, localMac, localDeviceId);
        }
    }
}
