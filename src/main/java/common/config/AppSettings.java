/*
 * Static facade over one named preference store, "app_settings", plus pass-through accessors that
 * read or write values kept in UserSettings. Each setter writes one key and each getter reads it
 * with a fixed default, so the key strings are the persisted format: renaming one orphans stored
 * values. A few entries derive their key from an argument such as an app id, user id or type
 * number. Several methods are alternative names that forward to another method here.
 */
package common.config;

import android.os.Build;
import android.text.TextUtils;

import app.AppState;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import common.log.LogUtil;
import common.screen.DeviceIdHelper;
import common.server.config.ConfigRefresher;
import farm.model.vegetable.SortType;

import java.util.Map;

public class AppSettings {

    /**
     * Created when the class loads, so AppState.getApplication() must already return the
     * application before any method here is first called.
     */
    private static SettingsObject settings = new SettingsObject(AppState.getApplication(), "app_settings");

    /**
     * Exposes the shared store; writes through it bypass the typed methods and their defaults.
     */
    public static SettingsObject getSettings() {
        return settings;
    }

    /**
     * 记录最后一次应用崩溃的时间
     */
    public static void setLastCrashTime(long time) {
        // Overwrites any earlier value, so only the latest crash time is kept.
        AppSettings.getSettings().setLong("last_crash_time", time);
    }

    public static long getLastCrashTime() {
        // 0 is returned when no crash time has been stored.
        return AppSettings.getSettings().getLong("last_crash_time", 0L);
    }

    /**
     * @param loginID 当前的登录用户ID
     */
    public static void setLastLoginId(int loginID) {
        LogUtil.logMessage("setLastLoginID id:" + loginID);
        getSettings().setInt("last_login_id", loginID);
    }

    /**
     * @return 返回最后一个登录的ID, 默认为0
     */
    public static int getLastLoginId() {
        // The id is logged on every read as well as on every write.
        int loginID = getSettings().getInt("last_login_id", 0);
        LogUtil.logMessage("getLastLoginID id:" + loginID);
        return loginID;
    }

    public static void setDarkMode(int mode) {
        getSettings().setInt("dark_mode", mode);
    }

    public static int getDarkMode() {
        // With no stored value, the default depends on the platform: 1 below Android 10 (Q), and
        // -1 from Android 10 on.
        return getSettings().getInt("dark_mode", Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? 1 : -1);
    }

    public static void setLastLoginName(String loginName) {
        getSettings().setString("last_login_name", loginName);
    }

    public static String getLastLoginName() {
        return getSettings().getString("last_login_name", "");
    }

    public static void setClientVersion(int clientVersion) {
        getSettings().setInt("client_version", clientVersion);
    }

    public static int getClientVersion() {
        // -1 is returned until setClientVersion has been called.
        return getSettings().getInt("client_version", -1);
    }

    public static void setBaseMessageSeqId(int seqId) {
        getSettings().setInt("base_message_seq_id", seqId);
    }

    public static int getBaseMessageSeqId() {
        // Defaults to 0 when no sequence id has been saved.
        return getSettings().getInt("base_message_seq_id", 0);
    }

    public static void setExpectDialogBackgroundId(int prizeId) {
        getSettings().setInt("EXPECT_DIALOG_BACKGROUND_ID", prizeId);
    }

    public static int getExpectDialogBackgroundId() {
        return getSettings().getInt("EXPECT_DIALOG_BACKGROUND_ID", 0);
    }

    public static void setExpectDialogSwitchBgTips(boolean value) {
        getSettings().setBoolean("expect_dialog_switch_bg_tips", value);
    }

    public static void setExpectFirstPublish(boolean value) {
        getSettings().setBoolean("expect_first_publish", value);
    }

    public static boolean isExpectFirstPublish() {
        return getSettings().getBoolean("expect_first_publish", false);
    }

    public static void setInRegister(boolean value) {
        getSettings().setBoolean("in_register", value);
    }

    public static void markAlreadyUsedCustomEmoji() {
        getSettings().setBoolean("ALREADY_USED_CUSTOM_EMOJI", true);
    }

    public static boolean isAlreadyUsedCustomEmoji() {
        // markAlreadyUsedCustomEmoji only stores true, and no dedicated method here sets it back;
        // the generic putBoolean can still write this key.
        return getSettings().getBoolean("ALREADY_USED_CUSTOM_EMOJI", false);
    }

    public static boolean isUserProtocolDialogShown() {
        return getSettings().getBoolean("user_protocol_dialog_show", false);
    }

    public static void setUserProtocolDialogShown(boolean shown) {
        // Besides persisting the flag, this sets AppState's foreground state to the same value, so
        // the two change together.
        AppState.setForeground(shown);
        getSettings().setBoolean("user_protocol_dialog_show", shown);
    }

    public static void setEmojiCurrentSelectIndex(int index) {
        getSettings().setInt("EMOJI_CURRENT_SELECT_INDEX", index);
    }

    public static int getEmojiCurrentSelectIndex() {
        // Defaults to 1, not 0, when no index was saved.
        return getSettings().getInt("EMOJI_CURRENT_SELECT_INDEX", 1);
    }

    public static void setVideoOrientationMode(int mode) {
        getSettings().setInt("video_orientation_mode", mode);
    }

    public  static int getVideoOrientationMode(){
        return getSettings().getInt("video_orientation_mode", 0);
    }


    public static void setLimitVersion(int version) {
        getSettings().setInt("limit_version", version);
    }
    public static void markDanmakuDisplay(boolean display) {
        getSettings().setBoolean("danmaku_display", display);
    }

    public static boolean isDanmakuDisplay() {
        // Danmaku display reads true when it was never set.
        return getSettings().getBoolean("danmaku_display", true);
    }

    public static void setShowChatRoomLeftInviteTip(boolean value) {
        getSettings().setBoolean("show_chat_room_left_invite_tip", value);
    }

    public static boolean isShowChatRoomLeftInviteTip() {
        return getSettings().getBoolean("show_chat_room_left_invite_tip", true);
    }

    public static void markFarmKeyLotteryOnce() {
        // Each lottery mark here only stores true, and its flag reads false until marked.
        getSettings().setBoolean("FARM_KEY_LOTTERY_ONCE", true);
    }

    public static boolean isFarmKeyLotteryOnce() {
        return getSettings().getBoolean("FARM_KEY_LOTTERY_ONCE", false);
    }

    public static void markFarmKeyLotteryFiftyTimes() {
        getSettings().setBoolean("FARM_KEY_LOTTERY_FIFTY_TIMES", true);
    }

    public static boolean isFarmKeyLotteryFiftyTimes() {
        return getSettings().getBoolean("FARM_KEY_LOTTERY_FIFTY_TIMES", false);
    }

    public static void markFarmKeyLotteryFiveTimes() {
        getSettings().setBoolean("FARM_KEY_LOTTERY_FIVE_TIMES", true);
    }

    public static boolean isFarmKeyLotteryFiveTimes() {
        return getSettings().getBoolean("FARM_KEY_LOTTERY_FIVE_TIMES", false);
    }

    public static void setFarmSortType(SortType sortType) {
        // Stored as the enum's native int; getFarmSortType maps it back with fromNativeInt and
        // falls back to LEVEL when nothing is stored.
        getSettings().setInt("FARM_SORT_TYPE", sortType.getNativeInt());
    }

    public static SortType getFarmSortType() {
        return SortType.fromNativeInt(getSettings().getInt("FARM_SORT_TYPE", SortType.LEVEL.getNativeInt()));
    }

    public static void setFarmPlayUpdate(boolean isUpdate) {
        getSettings().setBoolean("FARM_PLAY_UPDATE", isUpdate);
    }

    public static boolean isFarmPlayUpdate() {
        return getSettings().getBoolean("FARM_PLAY_UPDATE", false);
    }

    public static void setFarmStoreFirstBuyFertilizer(boolean isEnable) {
        getSettings().setBoolean("FARM_STORE_FIRST_BUY_FERTILIZER", isEnable);
    }


    public static boolean isFarmStoreFirstBuyFertilizer() {
        // Defaults to true, so this reads true until false is stored.
        return getSettings().getBoolean("FARM_STORE_FIRST_BUY_FERTILIZER", true);
    }


    public static void markAppStartSent() {
        // A one-way flag here: markAppStartSent stores true, and the flag reads false before that.
        getSettings().setBoolean("is_app_start_sent", true);
    }

    public static boolean isAppStartSent() {
        return getSettings().getBoolean("is_app_start_sent", false);
    }

    public static void setStartPageAdInfo(String json) {
        // Stores the ad JSON as given; getStartPageAdInfo returns it unparsed, or an empty string
        // when none was saved.
        getSettings().setString("start_page_ad_info", json);
    }

    public static void setExplainSingleMatchCostRule() {
        // Takes no argument and always stores true.
        getSettings().setBoolean("explain_single_match_cost_rule", true);
    }

    public static boolean isExplainSingleMatchCostRule() {
        return getSettings().getBoolean("explain_single_match_cost_rule", false);
    }

    public static String getStartPageAdInfo() {
        return getSettings().getString("start_page_ad_info", "");
    }

    public static void setOaid(String oaid) {
        LogUtil.log(DeviceIdHelper.TAG, "setOAID = " + oaid);
        getSettings().setString("oaid", oaid);
    }

    public static String getOaid() {
        // A null or empty stored value comes back as an empty string, so callers get a non-null
        // result.
        String oaid = getSettings().getString("oaid", "");
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        return oaid;
    }

    public static void setApkSize(long fileSize) {
        // Update details are kept as separate keys for apk size, md5, new version code and name;
        // only the version code has a getter here.
        getSettings().setLong("apk_size", fileSize);
    }

    public static void setMd5(String md5) {
        getSettings().setString("md5", md5);
    }

    public static void setNewVersionCode(int versionCode) {
        getSettings().setInt("new_version_code", versionCode);
    }

    public static int getNewVersionCode() {
        return getSettings().getInt("new_version_code", 0);
    }

    public static void setNewVersionName(String versionName) {
        getSettings().setString("new_version_name", versionName);
    }

    public static void setNewVersionDlgState(boolean showDlg) {
        getSettings().setBoolean("new_version_dlg_state", showDlg);
    }

    public static boolean isNewVersionDlgState() {
        return getSettings().getBoolean("new_version_dlg_state", false);
    }

    public static void setFeature(String feature) {
        getSettings().setString("feature", feature);
    }

    /**
     * Writes an arbitrary key into the same store that the dedicated methods use.
     */
    public static void putString(String key, String value) {
        getSettings().setString(key, value);
    }

    public static boolean isRoomListDisplayGrid() {
        // Defaults to grid display when never set.
        return getSettings().getBoolean("room_list_display_grid", true);
    }

    public static void setRoomListDisplayGrid(boolean grid) {
        getSettings().setBoolean("room_list_display_grid", grid);
    }

    public static void setMarketGradeHasShown(boolean shown) {
        // The market grade shown flag, reject count and state are stored without getters here;
        // only the app start count is read back.
        getSettings().setBoolean("market_grade_has_shown", shown);
    }

    public static void setMarketGradeRejectTimes(int rejectTimes) {
        getSettings().setInt("market_grade_reject_times", rejectTimes);
    }

    public static void markMarketGradeAppStart() {
        // Reads the current count and writes it plus one: from an unset store, the first call
        // stores 1 and the second stores 2.
        getSettings().setInt("market_grade_app_start", getMarketGradeAppStart() + 1);
    }

    public static void setMarketGradeAppStart(int startTimes) {
        getSettings().setInt("market_grade_app_start", startTimes);
    }

    public static int getMarketGradeAppStart() {
        return getSettings().getInt("market_grade_app_start", 0);
    }

    public static void setMarketGradeState(int state) {
        getSettings().setInt("market_grade_state", state);
    }

    public static void setNeedShowUserFirstLogin(boolean value) {
        getSettings().setBoolean("need_show_user_first_login", value);
    }

    public static void setCreateShort(boolean value) {
        getSettings().setBoolean("create_short", value);
    }

    public static boolean isCreateShort() {
        return getSettings().getBoolean("create_short", false);
    }

    public static void setMipushSubscribe(int appId) {
        // One flag per app id: app id 7 uses the key "mipush_subscribe_7", and an id never set
        // reads false.
        getSettings().setBoolean("mipush_subscribe_" + appId, true);
    }

    public static boolean isMipushSubscribe(int appId) {
        return getSettings().getBoolean("mipush_subscribe_" + appId, false);
    }

    public static int getKeyBoardHeight() {
        // 0 when no height has been saved.
        return getSettings().getInt("key_board_height", 0);
    }

    /**
     * 软键盘设置
     */
    public static void setKeyBoardHeight(int keyBoardHeight) {
        // Writes only when the height differs from the stored one, so repeated calls with the same
        // height cause no write.
        if (getKeyBoardHeight() != keyBoardHeight) {
            getSettings().setInt("key_board_height", keyBoardHeight);
        }
    }

    /**
     * 是否启用内存监控
     */
    public static boolean isMemoryMonitorEnabled() {
        return getSettings().getBoolean("is_enable_memory_monitor", false);
    }

    public static void setMemoryMonitorEnabled(boolean e) {
        getSettings().setBoolean("is_enable_memory_monitor", e);
    }

    public static String dumpAll() {
        StringBuilder sb = new StringBuilder();
        // Each entry is written as a newline followed by "key: value". Two entries give a leading
        // newline, "k1: v1", another newline, then "k2: v2"; an empty store gives an empty string.
        for (Map.Entry<String, ?> entry : getSettings().getAll().entrySet()) {
            sb.append("\n");
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    public static void setSignInRemind(boolean remind) {
        getSettings().setBoolean("sign_in_remind", remind);
    }

    public static boolean isSignInRemind() {
        return getSettings().getBoolean("sign_in_remind", true);
    }

    public static void setLoginOnce(boolean once) {
        getSettings().setBoolean("login_once", once);
    }

    public static boolean isLoginOnce() {
        return getSettings().getBoolean("login_once", false);
    }

    public static int getWerewolfRankMonth() {
        return getSettings().getInt("werewolf_rank_month", 0);
    }

    public static void setWerewolfRankMonth(int month) {
        getSettings().setInt("werewolf_rank_month", month);
    }

    public static void setRecommend(boolean isRecommend) {
        getSettings().setBoolean("KEY_RECOMMEND", isRecommend);
    }
    public static boolean isRecommend() {
        return getSettings().getBoolean("KEY_RECOMMEND", true);
    }
    public static String getTabbarModuleInfo() {
        return getSettings().getString("tabbar_module_info", "");
    }

    public static void setTabbarModuleInfo(String jsonStr) {
        // Null or empty JSON is ignored, which keeps whatever module info was stored before.
        if (!TextUtils.isEmpty(jsonStr)){
            getSettings().setString("tabbar_module_info", jsonStr);
        }
    }

    public static void setSplashInfo(String jsonStr) {
        getSettings().setString("splash_info", jsonStr);
    }

    public static String getSplashInfo() {
        return getSettings().getString("splash_info", "");
    }

    public static void setHadGuideForMeetCard(boolean hadGuide){
        getSettings().setBoolean("had_guide_for_meet_card", hadGuide);
    }
    public static boolean isHadGuideForMeetCard() {
        return getSettings().getBoolean("had_guide_for_meet_card", false);
    }

    public static void setNeedReUploadAppLogRecord(boolean value){
        getSettings().setBoolean("need_re_upload_app_log_record", false);
    }

    public static boolean isNeedReUploadAppLogRecord(){
        return getSettings().getBoolean("need_re_upload_app_log_record", false);
    }

    /**
     * 发送心跳异常上报
     */
    public static void setSendHeartbeatErrReport(boolean bool) {
        getSettings().setBoolean("send_heartbeat_err_report", bool);
    }

    public static boolean isSendHeartbeatErrReport() {
        // All three heartbeat report flags default to true until set.
        return getSettings().getBoolean("send_heartbeat_err_report", true);
    }

    /**
     * 发送心跳异常上报正式环境
     */
    public static void setSendHeartbeatErrReportNormal(boolean bool) {
        getSettings().setBoolean("send_heartbeat_err_report_normal", bool);
    }

    public static boolean isSendHeartbeatErrReportNormal() {
        return getSettings().getBoolean("send_heartbeat_err_report_normal", true);
    }

    /**
     * 发送心跳异常上报测试环境
     */
    public static void setSendHeartbeatErrReportTest(boolean bool) {
        getSettings().setBoolean("send_heartbeat_err_report_test", bool);
    }

    public static boolean isSendHeartbeatErrReportTest() {
        return getSettings().getBoolean("send_heartbeat_err_report_test", true);
    }

    public static boolean isAppCrashHappened() {
        // The stored key is spelled "app_crash_was_happend", and it must stay that way for stored
        // values to be found.
        return getSettings().getBoolean("app_crash_was_happend", false);
    }

    public static void setAppCrashHappened(boolean wasHappened) {
        getSettings().setBoolean("app_crash_was_happend", wasHappened);
    }

    public static boolean isNeedRequestPermissions() {
        // Defaults to true; clearNeedRequestPermissions stores false.
        return getSettings().getBoolean("need_request_permissions", true);
    }

    public static void clearNeedRequestPermissions() {
        getSettings().setBoolean("need_request_permissions", false);
    }

    public static void enableExplainAllRoomMsg() {
        getSettings().setBoolean("EXPLAIN_ALL_ROOM_MSG", true);
    }

    public static boolean isExplainAllRoomMsg() {
        return getSettings().getBoolean("EXPLAIN_ALL_ROOM_MSG", false);
    }
    /**
     * App蓝牙录音功能
     */
    public static void setBluetoothRecordEnabled(boolean enabled) {
        // Bluetooth recording reads false until enabled.
        getSettings().setBoolean("enable_bluetooth_record", enabled);
    }

    public static boolean isBluetoothRecordEnabled() {
        return getSettings().getBoolean("enable_bluetooth_record", false);
    }

    public static void markDeniedLbsPermissions() {
        getSettings().setBoolean("denied_lbs_permissions", true);
    }

    public static boolean isDeniedLbsPermissions() {
        return getSettings().getBoolean("denied_lbs_permissions", false);
    }

    /**
     * CP小屋饰品配置
     */
    public static void setCpHouseOrnamentConfig(String json) {
        // Kept as raw JSON; an empty string is returned until a config is stored.
        getSettings().setString("CP_HOUSE_ORNAMENT_CONFIG", json);
    }

    public static String getCpHouseOrnamentConfig() {
        return getSettings().getString("CP_HOUSE_ORNAMENT_CONFIG", "");
    }


    public static void setCpHouseUsingOrnaments(long queryUserId, String json) {
        // One entry per queried user, keyed by id: user 42 is stored under
        // "CP_HOUSE_USING_ORNAMENTS_42", and a user never stored reads as an empty string.
        getSettings().setString("CP_HOUSE_USING_ORNAMENTS_" + queryUserId, json);
    }

    public static String getCpHouseUsingOrnaments(long queryUserId) {
        return getSettings().getString("CP_HOUSE_USING_ORNAMENTS_" + queryUserId, "");
    }

    public static void setCanQuerySayHello(int boujeeType, boolean value) {
        // Keyed by the type number, so each type keeps its own flag; types never set read false.
        getSettings().setBoolean("can_query_count_say_hello_" + boujeeType, value);
    }

    public static boolean canQuerySayHello(int boujeeType) {
        return getSettings().getBoolean("can_query_count_say_hello_" + boujeeType, false);
    }

    /**
     * Generic accessors for keys with no dedicated method; they share the same store as every
     * typed method above.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSettings().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSettings().setBoolean(key, value);
    }

    // Room prompts: the values live in the user's settings, under the names UserSettings gives them.

    public static boolean isChatRoomTipEnabled() {
        return UserSettings.isOpenChatRoomOnPeopleEnter();
    }

    public static boolean isNoPeopleTipEnabled() {
        return UserSettings.isOpenChatRoomOnPeopleEnter();
    }

    public static boolean isProximitySensorEnabled() {
        return UserSettings.isEnableProximitySensor();
    }

    public static boolean isLocationPromptEnabled() {
        return UserSettings.isShowLocationOpenDialog();
    }

    public static void setLocationPromptEnabled(boolean enabled) {
        UserSettings.setShowLocationOpenDialog(enabled);
    }

    public static boolean isShowLocation() {
        // Reads the server location service state from UserSettings, not a key in this store.
        return UserSettings.isServerLocationServiceState();
    }

    public static boolean isFirstSendFlower() {
        // First-send-flower reads and writes the music room send-flower setting in UserSettings.
        return UserSettings.isMusicRoomSendFlower();
    }

    public static void setFirstSendFlower(boolean first) {
        UserSettings.setMusicRoomSendFlower(first);
    }

    /** True when the chosen single-match sex (1 boy, 2 girl) is the user's own. */
    public static boolean isSameSexPreferred() {
        int sex = UserSettings.getSingleMatchSelectSex();
        // Trace: sex 0 gives false whatever the gender; sex 2 gives true only when isMasterGender
        // is true; sex 1 gives true only when it is false.
        return sex != 0 && (sex == 2) == UserSettings.isMasterGender();
    }

    public static boolean hasOwnerLiked() {
        // The owner-liked flag lives in this store, unlike the prompts above.
        return getSettings().getBoolean("room_owner_liked", false);
    }

    public static void setOwnerLiked(boolean liked) {
        getSettings().setBoolean("room_owner_liked", liked);
    }

    public static boolean needTimeLimitGuide() {
        // Inverted read: true until setTimeLimitGuideShown has stored true.
        return !getSettings().getBoolean("room_time_limit_guide_shown", false);
    }

    public static void setTimeLimitGuideShown() {
        getSettings().setBoolean("room_time_limit_guide_shown", true);
    }

    public static boolean shouldShowPasterTips() {
        return getSettings().getBoolean("show_paster_tips", true);
    }

    public static void setShowPasterTips(boolean show) {
        getSettings().setBoolean("show_paster_tips", show);
    }

    // Room music: the collect last played, opened and shared, and the song last played.

    public static String getLastPlayCollectId() {
        // Kept here as a string, while the opened and shared collects below are ints read from
        // UserSettings.
        return getSettings().getString("music_last_play_collect_id", "");
    }

    public static void setLastPlayCollectId(String collectId) {
        getSettings().setString("music_last_play_collect_id", collectId);
    }

    public static int getLastOpenedCollect() {
        // The opened collect comes from the member collect id in UserSettings, and the shared one,
        // below, comes from the music collect id.
        return UserSettings.getChatRoomMusicLastPlayMusicMemberCollectId();
    }

    public static int getLastSharedCollect() {
        return UserSettings.getChatRoomMusicLastPlayMusicCollectId();
    }

    public static String getLastPlayerMusic() {
        return UserSettings.getChatRoomMusicLastPlayMusicPath();
    }

    // Other names callers use for settings kept above or in UserSettings.

    public static int getLastCollectId() {
        // This and the next three are alternative names that all return the member collect id that
        // getLastOpenedCollect returns.
        return UserSettings.getChatRoomMusicLastPlayMusicMemberCollectId();
    }

    public static int getMusicCollectId() {
        return UserSettings.getChatRoomMusicLastPlayMusicMemberCollectId();
    }

    public static int getLastCollectFolder() {
        return UserSettings.getChatRoomMusicLastPlayMusicMemberCollectId();
    }

    public static int getCollectFolderId() {
        return UserSettings.getChatRoomMusicLastPlayMusicMemberCollectId();
    }

    public static String getLastMusicPath() {
        return UserSettings.getChatRoomMusicLastPlayMusicPath();
    }

    public static void setLastMusicPath(String path) {
        // Writes the same UserSettings path that getLastMusicPath and getLastPlayerMusic read.
        UserSettings.setChatRoomMusicLastPlayMusicPath(path);
    }

    /** Reloads the server config (room switches and tables) when it has expired. */
    public static void syncRoomConfig() {
        ConfigRefresher.INSTANCE.refreshIfExpired(true);
    }

    public static int getMomentVideoSetting() {
        // Returns the UserSettings auto-play value unchanged.
        return UserSettings.getMomentVideoAutoPlay();
    }

    public static boolean isAudioMixEnabled() {
        return UserSettings.isOpenAudioMix();
    }

    public static void setAudioMixEnabled(boolean enabled) {
        UserSettings.setIsOpenAudioMix(enabled);
    }

    public static void setVoiceMode(int mode) {
        UserSettings.setVoicePlayMode(mode);
    }

    public static int getCircleMessageTab() {
        // Defaults to tab 0 when never set.
        return getSettings().getInt("circle_message_tab", 0);
    }

    public static void setCircleMessageTab(int tab) {
        getSettings().setInt("circle_message_tab", tab);
    }

    public static void incrementMarketGradeAppStart() {
        // Like the three methods below, this forwards to an older-named method; here it adds one
        // to the stored start count.
        markMarketGradeAppStart();
    }

    public static void enableExplainSingleMatchCostRule() {
        // Forwards to setExplainSingleMatchCostRule, so it stores true.
        setExplainSingleMatchCostRule();
    }

    public static boolean isMipushSubscribed(int appId) {
        return isMipushSubscribe(appId);
    }

    public static void setDanmakuDisplay(boolean display) {
        // Forwards to markDanmakuDisplay, so both names write the same key.
        markDanmakuDisplay(display);
    }
}
