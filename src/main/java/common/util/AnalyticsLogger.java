/*
 * Reports user-behaviour tracking events to the server through TraceLogApi, one static method per
 * event kind. Most methods pass their arguments on unchanged and attach a callback that only
 * writes the response message and code to the local log, so a failed report has no other effect.
 * reportOnlineState keeps its own state in UserSettings, the last reported theme value and the
 * time of that report, so an unchanged theme is sent at most once per calendar day.
 * logTraceTempOnCommonThread moves its check and report onto the common worker thread.
 */
package common.util;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DateUtil;

import common.config.UserSettings;
import common.log.LogUtil;

import message.manager.SceneManager;
import app.webapi.TraceLogApi;

/**
 * 行为日志上报
 */
public class AnalyticsLogger {

    //聊天房间好友消息列表
    public static void logChatRoomFriendMsg(int chatRoomId, long userId) {
        // The callback receives the server response; both lines log the same response object, one
        // for its message and one for its code.
        TraceLogApi.logChatroomFriendMsg(chatRoomId, userId, o -> {
            LogUtil.info("YWLogHelper", "addLogChatRoomFriendMsg result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogChatRoomFriendMsg code: "+o.getCode());
        });
    }

    //附近人列表
    public static void logNearbyPeopleList(int gender) {
        TraceLogApi.logNearbyPeopleList(gender, o -> {
            LogUtil.info("YWLogHelper", "addLogNearbyPeopleList result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogNearbyPeopleList code: "+o.getCode());
        });
    }

    //搜索点击
    public static void logSearchClick(int escort, String matchName) {
        TraceLogApi.logSearch(escort, matchName, o -> {
            LogUtil.info("YWLogHelper", "addLogSearchClick result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogSearchClick code: "+o.getCode());
        });
    }

    //点击动作
    public static void logTraceClick(int action) {
        TraceLogApi.logClick(action, o -> {
            LogUtil.info("YWLogHelper", "addLogTraceClick result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogTraceClick code: "+o.getCode());
        });
    }

    /**
     * Alias of logTraceClick: the action goes to the same click endpoint with the same logging.
     */
    public static void logEvent(int action) {
        logTraceClick(action);
    }

    public static void logTraceTemp(int action) {
        TraceLogApi.logTemp(action, o -> {
            LogUtil.info("YWLogHelper", "addLogTraceTemp result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogTraceTemp code: "+o.getCode());
        });
    }

    // 用户聊天场景切换
    public static void logUserChatSceneSwitch(int origTime, int termTime, int sceneType) {
        TraceLogApi.logUserChatSceneSwitch(origTime, termTime, sceneType, o -> {
            LogUtil.info("YWLogHelper", "addLogUserChatSceneSwitch result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "addLogUserChatSceneSwitch code: "+o.getCode());
        });
    }

    /**
     * True only when an earlier dark-theme report time exists and falls on a different calendar
     * day than now. A stored time of 0 gives false, so an unchanged theme is never re-sent before
     * a first report has been recorded.
     */
    private static boolean isLastLoginNotToday() {
        long lastLogDarkModeDt = UserSettings.getLastLogDarkModeDt();
        return lastLogDarkModeDt != 0 && !DateUtil.isSameDay(lastLogDarkModeDt, System.currentTimeMillis());
    }

    /**
     * Unlike the methods above, no result callback is passed here or in logUserFlag, so responses
     * are not logged.
     */
    public static void logUserData(long eventCode, int times) {
        TraceLogApi.logCpHouseAction(eventCode, times);
    }

    public static void logUserFlag(int flag) {
        TraceLogApi.logCustomEmojiAction(flag);
    }

    public static void reportOnlineState(boolean darkMode) {
        // Dark maps to state 2, otherwise 1, and nothing is reported while the user is offline.
        // Example: stored 1 and darkMode true gives 2 != 1, so the state and time are saved and
        // the event is sent. Stored 2 with yesterday's report time is sent again, and stored 2
        // already reported today is skipped.
        int currentState = darkMode ? 2 : 1;
        if (MasterManager.isUserOnline()) {
            if (UserSettings.getLastDarkMode() != currentState) {
                UserSettings.setLastDarkMode(currentState);
                UserSettings.setLastLogDarkModeDt(System.currentTimeMillis());
                TraceLogApi.logDarkTheme(darkMode);
            } else if (isLastLoginNotToday()) {
                UserSettings.setLastDarkMode(currentState);
                UserSettings.setLastLogDarkModeDt(System.currentTimeMillis());
                TraceLogApi.logDarkTheme(darkMode);
            }
        }
    }

    public static void logTraceTempOnCommonThread(final int everyAction) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The scene mode is read when the task runs, not when it is posted, so the mode at
                // run time decides whether anything is logged.
                if (SceneManager.getSceneMode() == 1) {
                    logTraceTemp(everyAction);
                }

            }
        });

    }

    /**
     * 使用系统昵称
     */
    public static void logSysNameUse(String channel, int type) {
        TraceLogApi.logUseSysName(channel, type, 0, o -> {
            LogUtil.info("YWLogHelper", "logUseSysName result: "+o.getMessage());
            LogUtil.info("YWLogHelper", "logUseSysName code: "+o.getCode());
        });
    }

    public static void logTextEvent(String textEvent, int origAudit, int newAudit) {
        // A null event text is dropped without a report.
        if (textEvent == null) {
            return;
        }
        TraceLogApi.logUserLabelClick(textEvent, origAudit, newAudit);
    }
}
