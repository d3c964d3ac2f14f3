/*
 * Keeps per-user preference values as typed key-value entries, one SettingsObject per master id,
 * named "<id>_user_settings". Every accessor that touches stored data calls getSettings first.
 * getSettings compares the id from MasterManager with the cached one and builds a new store only
 * when they differ, so each read or write reaches the store of the user who is current at that
 * moment. Most getters pair a fixed key with a default that comes back when nothing has been
 * saved. Some keys append a gift, user, group, account or bubble id so there is one entry per id.
 * The block at the end forwards other method names to the same keys.
 */
package common.config;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.AppContextHolder;
import common.log.LogUtil;

import java.util.Map;

/**
 * All members are static, and the settings field holds the one store in use, shared by every
 * thread that calls in.
 */
public class UserSettings {

    /**
     * Lazily built and replaced whenever the master id changes. getSettings reads and replaces it
     * only while holding the class lock.
     */
    private static SettingsObject settings;

    /**
     * Master id the current settings object was built for. It starts at 0, and because getSettings
     * also tests settings for null, the first call still loads a store even when the current id is
     * 0.
     */
    private static int cachedMasterId;

    /**
     * The string value is the key under which the data is saved. Entries written earlier are only
     * found again while the text stays exactly the same, and the same holds for the two KEY_
     * fields below.
     */
    private static String KEY_SHOW_VIDEO_FIRST_AT_GUIDE = "show_video_first_at_guide";

    private static String KEY_SHOW_LOCATION_OPEN_DIALOG = "showLocationOpenDialog";

    private static String KEY_ROOM_SCREEN_RECORD_GUIDE_SHOWN = "roomScreenRecordGuideShown";

    /**
     * The second argument is what comes back when the current user's store has no entry, so a user
     * who has never changed this starts with it on.
     */
    public static boolean isEnableLbs() {
        return getSettings().getBoolean("enable_lbs", true);
    }

    public static void setEnableLbs(boolean value){
        getSettings().setBoolean("enable_lbs", value);
    }

    /**
     * Defaults to true, like the two message flags below, so these features start enabled for a
     * new user.
     */
    public static boolean isEnableProximitySensor() {
        return getSettings().getBoolean("enable_proximity_sensor", true);
    }

    public static void setEnableProximitySensor(boolean value) {
        getSettings().setBoolean("enable_proximity_sensor", value);
    }

    public static boolean isMsgVibrate() {
        return getSettings().getBoolean("msg_vibrate", true);
    }

    public static void setMsgVibrate(boolean value) {
        getSettings().setBoolean("msg_vibrate", value);
    }

    public static boolean isMsgRemind() {
        return getSettings().getBoolean("msg_remind", true);
    }

    public static void setMsgRemind(boolean value) {
        getSettings().setBoolean("msg_remind", value);
    }

    /**
     * Returns null rather than an empty string when no number has been saved, so callers must
     * handle null before using the result.
     */
    public static String getPhoneNumber() {
        return getSettings().getString("phone_number", null);
    }

    public static void setPhoneNumber(String value) {
        getSettings().setString("phone_number", value);
    }

    /**
     * Stored as an int under "last_dark_mode"; 0 is returned until a value is saved.
     */
    public static int getLastDarkMode(){
        return getSettings().getInt("last_dark_mode", 0);
    }

    public static void setLastDarkMode(int value){
        getSettings().setInt("last_dark_mode",value);
    }

    /**
     * Kept as a long under its own key, separate from the mode value above; 0L means nothing has
     * been saved yet.
     */
    public static long getLastLogDarkModeDt(){
        return getSettings().getLong("last_log_dark_mode_dt", 0L);
    }

    public static void setLastLogDarkModeDt(long value){
        getSettings().setLong("last_log_dark_mode_dt",value);
    }

    /**
     * 按当前用户加载设置文件，用户切换时重新加载
     *
     * @return 当前用户的设置
     */
    private static synchronized SettingsObject getSettings() {
        // Read once per call. Both checks below compare against this snapshot, so the object
        // returned matches the id seen on entry. If the id moves from 1001 to 2002, the next call
        // builds the store named "2002_user_settings".
        int masterId = MasterManager.getMasterId();

        // A matching id skips the reload, so most calls only compare ids.
        if (settings == null || cachedMasterId != masterId) {
            // The whole method already runs under the class monitor because it is static
            // synchronized. This block also takes the private lock object before the store is
            // replaced.
            synchronized (lock) {
                // Repeats the outer test while holding the lock, so only one new object is built
                // for a given id change.
                if (settings == null || cachedMasterId != masterId) {
                    // The name joins the numeric id with a fixed suffix, so id 57 gives
                    // "57_user_settings" and each user's entries stay apart. The old object is no
                    // longer referenced from this class after this assignment.
                    settings = new SettingsObject(AppContextHolder.getApplication(), masterId + "_user_settings");
                    // Set after the new object is assigned and still inside the lock, so a later
                    // call with the same id finds both fields in step and skips the reload.
                    cachedMasterId = masterId;
                    // One log line per reload records which user id the store now belongs to.
                    LogUtil.log("load setting file, userId:" + cachedMasterId);
                }
            }
        }

        // Accessors use the result at once instead of keeping it, so a user switch between two
        // calls sends the second call to the new user's store.
        return settings;
    }

    /**
     * The key is spelled "voice_paly_mode" and must keep that spelling to find values saved under
     * it; 0 is returned when unset.
     */
    public static int getVoicePlayMode() {
        return getSettings().getInt("voice_paly_mode", 0);
    }

    // 先通知播放模式变更，再保存
    public static void setVoicePlayMode(int value) {
        // The same int goes to MessageProxy under this numeric message id and then to the store,
        // so both receive identical values.
        MessageProxy.sendMessage(40070015, value);
        getSettings().setInt("voice_paly_mode", value);
    }

    /**
     * The key uses mixed case ("UrgentMessage_Time"), and keys are matched exactly, so a different
     * case would name a separate entry. It returns 0 when unset.
     */
    public static long getUrgentMessageTime() {
        return getSettings().getLong("UrgentMessage_Time", 0);
    }

    public static void setUrgentMessageTime(long time) {
        getSettings().setLong("UrgentMessage_Time", time);
    }

    /**
     * Plain overwrite: the store does not compare with the previous value, so saving a smaller id
     * replaces a larger one. It returns 0 for a new user.
     */
    public static long getMaxRecvMsgId() {
        return getSettings().getLong("max_recv_msg_id", 0);
    }

    public static void setMaxRecvMsgId(long maxRecvMsgId) {
        getSettings().setLong("max_recv_msg_id", maxRecvMsgId);
    }

    /**
     * Saves the given long under "Last_SignIn_date". This is a separate entry from every key
     * above.
     */
    public static void setLastSignInDate(long maxRecvMsgId) {
        getSettings().setLong("Last_SignIn_date", maxRecvMsgId);
    }

    /**
     * Returns 0 until a count is saved. The value is a Java int, so a caller that adds one past
     * Integer.MAX_VALUE stores a negative number.
     */
    public static int getAnalyticsEventCount() {
        return getSettings().getInt("analytics_event_count", 0);
    }

    public static void setAnalyticsEventCount(int value) {
        getSettings().setInt("analytics_event_count", value);
    }

    /**
     * isMasterGender further down reads this key and returns true when nothing has been saved.
     */
    public static void setMasterGender(boolean on) {
        getSettings().setBoolean("master_gender", on);
    }

    public static void setRenlaliaDisplayType(int changeTo) {
        getSettings().setInt("renlalia_display_type", changeTo);
    }

    /**
     * Defaults to 1, unlike the order type below, which defaults to 0.
     */
    public static int getRenlaliaDisplayType() {
        return getSettings().getInt("renlalia_display_type", 1);
    }

    public static void setRenlaliaOrderType(int orderType) {
        getSettings().setInt("renlalia_order_type", orderType);
    }

    public static int getRenlaliaOrderType() {
        return getSettings().getInt("renlalia_order_type", 0);
    }

    public static void setTorvedorOfficialUserProtocolTips(boolean show) {
        getSettings().setBoolean("torvedor_official_user_protocol_tips", show);
    }

    /**
     * Returns true for a user with no saved entry, so the tips start visible until false is
     * written.
     */
    public static boolean isTorvedorOfficialUserProtocolTips() {
        return getSettings().getBoolean("torvedor_official_user_protocol_tips", true);
    }

    public static void setRoomOwnerThumbUpFlowerTips(boolean status) {
        getSettings().setBoolean("room_owner_thumb_up_flower_tips", status);
    }

    /**
     * Defaults to false. isRoomTipsDisabled and isLikeTipsShown both return this same value.
     */
    public static boolean isRoomOwnerThumbUpFlowerTips() {
        return getSettings().getBoolean("room_owner_thumb_up_flower_tips", false);
    }

    /** The owner has liked once already, so the room's praise tips stay off. */
    public static boolean isRoomTipsDisabled() {
        return isRoomOwnerThumbUpFlowerTips();
    }

    /**
     * Online and ranking order types are separate keys, so changing one leaves the other as it
     * was; both default to 0.
     */
    public static void setOnlineRoomOrderType(int orderType) {
        getSettings().setInt("online_room_order_type", orderType);
    }

    public static int getOnlineRoomOrderType() {
        return getSettings().getInt("online_room_order_type", 0);
    }

    public static void setRankingRoomOrderType(int orderType) {
        getSettings().setInt("ranking_room_order_type", orderType);
    }

    public static int getRankingRoomOrderType() {
        return getSettings().getInt("ranking_room_order_type", 0);
    }

    public static boolean isMasterGender() {
        return getSettings().getBoolean("master_gender", true);
    }

    /**
     * Whatever boolean is passed is stored as the red-dot flag; the getter below returns true when
     * nothing is stored.
     */
    public static void setCanShowRedDot(boolean isFirstPhoto) {
        getSettings().setBoolean("can_show_red_dot", isFirstPhoto);
    }

    public static boolean isCanShowRedDot() {
        return getSettings().getBoolean("can_show_red_dot", true);
    }

    /**
     * Stored as free text. The getter returns it as saved, without parsing, and gives "08:00" when
     * unset.
     */
    public static void setQuietEndTime(String quietEndTime) {
        getSettings().setString("jdoe_end_time", quietEndTime);
    }

    public static String getQuietEndTime() {
        return getSettings().getString("jdoe_end_time", "08:00");
    }

    public static void setQuietStartTime(String quietStartTime) {
        getSettings().setString("jdoe_start_time", quietStartTime);
    }

    /**
     * Defaults to "23:00", which is later in the day than the "08:00" end default above.
     */
    public static String getQuietStartTime() {
        return getSettings().getString("jdoe_start_time", "23:00");
    }

    /**
     * The "call_is_jdoe" flag is also returned by isDndEnabled, isTimeRangeEnabled and
     * isCallIsAaronli, and setCallIsAaronli writes to it.
     */
    public static boolean isCallQuietMode() {
        return getSettings().getBoolean("call_is_jdoe", false);
    }

    public static void setCallQuietMode(boolean isQuiet) {
        getSettings().setBoolean("call_is_jdoe", isQuiet);
    }

    public static void setCallRemind(boolean on) {
        getSettings().setBoolean("call_remind", on);
    }

    public static boolean isCallRemind() {
        return getSettings().getBoolean("call_remind", true);
    }

    public static void setCallLogReadDt(long logReadDt) {
        getSettings().setLong("call_log_read_dt", logReadDt);
    }

    /**
     * Timestamps here are longs whose default of 0 means none has been saved; the visitor time
     * below follows the same rule.
     */
    public static long getCallLogReadDt() {
        return getSettings().getLong("call_log_read_dt", 0);
    }

    public static long getLastVisitorDt() {
        return getSettings().getLong("last_visitor_dt", 0);
    }

    public static void setLastVisitorDt(long lastVisitorDt) {
        getSettings().setLong("last_visitor_dt", lastVisitorDt);
    }

    /**
     * Defaults to false, so a new user shows no unread pet message until true is written.
     */
    public static boolean getPetHaveUnreadMessage() {
        return getSettings().getBoolean("pet_have_unread_message", false);
    }

    public static void setPetHaveUnreadMessage(boolean haveUnreadMessage) {
        getSettings().setBoolean("pet_have_unread_message", haveUnreadMessage);
    }

    public static boolean getWerewolfFirstDanmaku() {
        return getSettings().getBoolean("werewolf_first_danmaku", true);
    }

    public static void setWerewolfFirstDanmaku(boolean show) {
        getSettings().setBoolean("werewolf_first_danmaku", show);
    }

    /**
     * Returns an empty string, not null, when unset; the time limit below behaves the same way.
     */
    public static String getWerewolfPointLimit() {
        return getSettings().getString("werewolf_point_limit", "");
    }

    public static void setWerewolfPointLimit(String pointLimit) {
        getSettings().setString("werewolf_point_limit", pointLimit);
    }

    public static String getWerewolfTimeLimit() {
        return getSettings().getString("werewolf_time_limit", "");
    }

    public static void setWerewolfTimeLimit(String timeLimit) {
        getSettings().setString("werewolf_time_limit", timeLimit);
    }

    /**
     * Writes "werewolf_time_lock", an entry separate from the time limit string above.
     */
    public static void setWerewolfTimeLock(boolean locked) {
        getSettings().setBoolean("werewolf_time_lock", locked);
    }

    public static void setLastGenerateSmsId(int lastGenerateSmsid) {
        getSettings().setInt("last_generate_sms_id", lastGenerateSmsid);
    }

    /**
     * The caller chooses the default. For example, getLastGenerateSmsIdDefault(-1) gives -1 for a
     * user whose store has no entry, and otherwise the saved id.
     */
    public static int getLastGenerateSmsIdDefault(int value){
        return getSettings().getInt("last_generate_sms_id", value);
    }

    /**
     * Defaults to true. The moment-state flag below has its own key with the same default.
     */
    public static boolean isMessageRecommendRoomState() {
        return getSettings().getBoolean("message_recommend_room_state", true);
    }

    public static void setMessageRecommendMomentState(boolean state) {
        getSettings().setBoolean("message_recommend_moment_state", state);
    }

    public static boolean isMessageRecommendMomentState() {
        return getSettings().getBoolean("message_recommend_moment_state", true);
    }

    public static void setMessageListReadDt(long readDt) {
        getSettings().setLong("message_list_read_dt", readDt);
    }

    public static void setMessageTipShowForMemberApply(boolean show) {
        getSettings().setBoolean("message_tip_show_for_member_apply", show);
    }

    public static void setMessageTipShowForMySetting(boolean show) {
        getSettings().setBoolean("message_tip_show_for_my_setting", show);
    }

    /**
     * The three "first record" flags each default to true. Writing false to one leaves the other
     * two unchanged.
     */
    public static void setFirstRecordMeGiftData(boolean isFirstClick) {
        getSettings().setBoolean("is_first_record_me_gift_data", isFirstClick);
    }

    public static boolean isFirstRecordMeGiftData() {
        return getSettings().getBoolean("is_first_record_me_gift_data", true);
    }

    public static void setFirstRecordMeRelationData(boolean isFirstClick) {
        getSettings().setBoolean("is_first_record_me_relation_data", isFirstClick);
    }

    public static boolean isFirstRecordMeRelationData() {
        return getSettings().getBoolean("is_first_record_me_relation_data", true);
    }

    public static void setFirstRecordMeVisitorData(boolean isFirstClick) {
        getSettings().setBoolean("is_first_record_me_visitor_data", isFirstClick);
    }

    public static boolean isFirstRecordMeVisitorData() {
        return getSettings().getBoolean("is_first_record_me_visitor_data", true);
    }

    /**
     * Defaults to true until false is saved, like most "show prompt" flags in this class.
     */
    public static void setShowPromptWhenFirstStartSolo(boolean isShowPromptWhenFirstStartSolo){
        getSettings().setBoolean("show_prompt_when_first_start_solo", isShowPromptWhenFirstStartSolo);
    }

    public static boolean isShowPromptWhenFirstStartSolo(){
        return getSettings().getBoolean("show_prompt_when_first_start_solo", true);
    }

    public static void setShowWithuAtGuide(boolean isShown){
        getSettings().setBoolean("show_withu_at_guide", isShown);
    }

    public static boolean isShowWithuAtGuide(){
        return getSettings().getBoolean("show_withu_at_guide", true);
    }

    /**
     * The key is written as an upper-case literal and is matched exactly. The getter returns true
     * when unset.
     */
    public static void setServerLocationServiceState(boolean isAllowGps) {
        getSettings().setBoolean("KEY_SERVER_LOCATION_SERVICE_STATE", isAllowGps);
    }

    public static boolean isServerLocationServiceState() {
        return getSettings().getBoolean("KEY_SERVER_LOCATION_SERVICE_STATE", true);
    }

    /**
     * Uses the KEY_SHOW_LOCATION_OPEN_DIALOG value. setLocationOpenDialogShown near the end writes
     * the same entry.
     */
    public static void setShowLocationOpenDialog(boolean show) {
        getSettings().setBoolean(KEY_SHOW_LOCATION_OPEN_DIALOG, show);
    }

    public static boolean isShowLocationOpenDialog() {
        return getSettings().getBoolean(KEY_SHOW_LOCATION_OPEN_DIALOG, true);
    }

    /**
     * There is no separator before the id, so giftId 12 gives the key "send_gift_type12". The
     * getter returns 0 for any gift id that has no saved entry.
     */
    public static void setSendGiftType(int giftId, int gitType) {
        getSettings().setInt("send_gift_type" + giftId, gitType);
    }

    public static int getSendGiftType(int giftId) {
        return getSettings().getInt("send_gift_type" + giftId, 0);
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static void setPetBackNotifyInfo(String value) {
        getSettings().setString("pet_back_notify_info", value);
    }

    public static String getPetBackNotifyInfo() {
        return getSettings().getString("pet_back_notify_info", "");
    }

    public static void setPersonalMomentNum(int personalMomentNum) {
        getSettings().setInt("personal_moment_num", personalMomentNum);
    }

    public static int getPersonalMomentNum() {
        return getSettings().getInt("personal_moment_num", 0);
    }

    /**
     * GIF and video auto-play are separate int entries, each returning 0 until set.
     */
    public static int getMomentGifAutoPlay() {
        return getSettings().getInt("moment_gif_auto_play", 0);
    }

    public static void setMomentGifAutoPlay(int autoPlay) {
        getSettings().setInt("moment_gif_auto_play", autoPlay);
    }

    public static int getMomentVideoAutoPlay() {
        return getSettings().getInt("moment_video_auto_play", 0);
    }

    public static void setMomentVideoAutoPlay(int autoPlay) {
        getSettings().setInt("moment_video_auto_play", autoPlay);
    }

    /**
     * Kept as a long under "update_member_ship_flag"; the getter returns 0L when unset.
     */
    public static void setUpdateMemberShipFlag(long updateDt) {
        getSettings().setLong("update_member_ship_flag", updateDt);
    }

    public static long getUpdateMemberShipFlag() {
        return getSettings().getLong("update_member_ship_flag", 0L);
    }

    /**
     * The masterId argument becomes part of the key inside the store of the current master, so
     * masterId 9 gives "update_chat_scene_state_flag_id9". The getter returns null when that key
     * is absent.
     */
    public static void setUpdateChatSceneStateFlagId(int masterId, String updateChatSceneStateFlagWhenClose) {
        getSettings().setString("update_chat_scene_state_flag_id" + masterId, updateChatSceneStateFlagWhenClose);
    }

    public static String getUpdateChatSceneStateFlagId(int masterId) {
        return getSettings().getString("update_chat_scene_state_flag_id" + masterId, null);
    }

    /**
     * The key joins both ids with fixed labels, so master 7 and user 42 give
     * "chat_scene_music_state_flag_masterId7_userId42". The getter returns true when unset.
     */
    public static void setChatSceneMusicStateFlag(int masterId, int userId, boolean chatSceneMusicStateFlag) {
        getSettings().setBoolean("chat_scene_music_state_flag_masterId" + masterId + "_userId" + userId, chatSceneMusicStateFlag);
    }

    public static boolean isChatSceneMusicStateFlag(int masterId, int userId) {
        return getSettings().getBoolean("chat_scene_music_state_flag_masterId" + masterId + "_userId" + userId, true);
    }

    /**
     * One entry per user id, for example "dynamic_set_privacy_flag_id5"; it returns false when
     * unset.
     */
    public static void setDynamicSetPrivacyFlag(int userId, boolean setPrivacyFlag) {
        getSettings().setBoolean("dynamic_set_privacy_flag_id" + userId, setPrivacyFlag);
    }

    public static boolean isDynamicSetPrivacyFlag(int userId) {
        return getSettings().getBoolean("dynamic_set_privacy_flag_id" + userId, false);
    }

    /**
     * The two thumb-up "first" flags use separate keys and both default to true.
     */
    public static void setFirstThumbUpFlower(boolean firstForThumbUpFlower) {
        getSettings().setBoolean("is_first_thumb_up_flower", firstForThumbUpFlower);
    }

    public static boolean isFirstThumbUpFlower() {
        return getSettings().getBoolean("is_first_thumb_up_flower", true);
    }

    public static void setFirstRoomMemberThumbUpFlower(boolean firstForRoomMemberThumbUpFlower) {
        getSettings().setBoolean("is_first_room_member_thumb_up_flower", firstForRoomMemberThumbUpFlower);
    }

    public static boolean isFirstRoomMemberThumbUpFlower() {
        return getSettings().getBoolean("is_first_room_member_thumb_up_flower", true);
    }

    /**
     * Uses the KEY_SHOW_VIDEO_FIRST_AT_GUIDE value; the getter returns true for a user with no
     * entry.
     */
    public static void setShowVideoFirstAtGuide(boolean isShown) {
        getSettings().setBoolean(KEY_SHOW_VIDEO_FIRST_AT_GUIDE, isShown);
    }

    public static boolean isShowVideoFirstAtGuide() {
        return getSettings().getBoolean(KEY_SHOW_VIDEO_FIRST_AT_GUIDE, true);
    }

    /**
     * Stored as an int rather than a boolean; it returns 0 when unset.
     */
    public static void setMatchGameMuteTips(int muteTips) {
        getSettings().setInt("match_game_mute_tips", muteTips);
    }

    public static int getMatchGameMuteTips() {
        return getSettings().getInt("match_game_mute_tips", 0);
    }

    /**
     * Defaults to false, so no sound plays until true is saved.
     */
    public static boolean isPlaySoundWhenEnterMatchGame() {
        return getSettings().getBoolean("is_play_sound_when_enter_match_game", false);
    }

    public static void setPlaySoundWhenEnterMatchGame(boolean playSound) {
        getSettings().setBoolean("is_play_sound_when_enter_match_game", playSound);
    }

    /**
     * Friend and stranger apply flags are separate keys, each false by default.
     */
    public static void setFriendApply(boolean friendApply) {
        getSettings().setBoolean("friend_apply", friendApply);
    }

    public static boolean isFriendApply() {
        return getSettings().getBoolean("friend_apply", false);
    }

    public static void setStrangerApply(boolean strangerApply) {
        getSettings().setBoolean("stranger_apply", strangerApply);
    }

    public static boolean isStrangerApply() {
        return getSettings().getBoolean("stranger_apply", false);
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public static void setNotUpdateMessageSeqIdV800(boolean notUpdateMessageSeqIdV800) {
        getSettings().setBoolean("not_update_message_seq_id_v800", notUpdateMessageSeqIdV800);
    }

    public static boolean isNotUpdateMessageSeqIdV800() {
        return getSettings().getBoolean("not_update_message_seq_id_v800", true);
    }

    /**
     * Writes "visitor_num". This is a different entry from "visitor_total_num", which
     * setVisitorTotalNum and getVisitorTotalNum use.
     */
    public static void setVisitorNum(int visitorTotalNum) {
        getSettings().setInt("visitor_num", visitorTotalNum);
    }

    /**
     * Own-pet and others' pet hints have separate keys, both true until false is stored.
     */
    public static boolean isPetFirstFeedHint() {
        return getSettings().getBoolean("pet_first_feed_hint", true);
    }

    public static void setPetFirstFeedHint(boolean hint) {
        getSettings().setBoolean("pet_first_feed_hint", hint);
    }

    public static boolean isPetFirstFeedHintOthers() {
        return getSettings().getBoolean("pet_first_feed_hint_others", true);
    }

    public static void setPetFirstFeedHintOthers(boolean hint) {
        getSettings().setBoolean("pet_first_feed_hint_others", hint);
    }

    /**
     * Defaults to false. isNoPeopleEnterTipEnabled near the end returns this value.
     */
    public static void setOpenChatRoomOnPeopleEnter(boolean open) {
        getSettings().setBoolean("open_chat_room_on_people_enter", open);
    }

    public static boolean isOpenChatRoomOnPeopleEnter() {
        return getSettings().getBoolean("open_chat_room_on_people_enter", false);
    }

    /**
     * Always writes true. isVoiceIntroTipEnabled reads the negation, so after this call it returns
     * false.
     */
    public static void setFirstVoiceIntro() {
        getSettings().setBoolean("first_voice_intro", true);
    }

    /**
     * Returns an empty string when no tag has been saved.
     */
    public static void setRoomCustomTag(String tag) {
        getSettings().setString("room_custom_tag", tag);
    }

    public static String getRoomCustomTag() {
        return getSettings().getString("room_custom_tag", "");
    }

    /**
     * Stores the list as a single string value under one key.
     */
    public static void setRoomFilterTopicTypeList(String value){
        getSettings().setString("room_filter_topic_type_list", value);
    }

    /**
     * Writes "room_list_first_guide", which differs from the "is_first_show_room_list_guide" key
     * that the two methods below read and write.
     */
    public static void setRoomListFirstGuide(boolean value) {
        getSettings().setBoolean("room_list_first_guide", value);
    }

    public static boolean isFirstShowRoomListGuide() {
        return getSettings().getBoolean("is_first_show_room_list_guide", true);
    }

    public static void setFirstShowRoomListGuide(boolean isFirst) {
        getSettings().setBoolean("is_first_show_room_list_guide", isFirst);
    }

    /**
     * An underscore separates the prefix from the id, so accountId 3 gives "new_label_token_3".
     * The getter returns 0 for accounts with no entry.
     */
    public static void setNewLabelToken(int accountId, int token) {
        String key = "new_label_token_" + accountId;
        getSettings().setInt(key, token);
    }

    public static int getNewLabelToken(int accountId) {
        String key = "new_label_token_" + accountId;
        return getSettings().getInt(key, 0);
    }

    /**
     * Reads "video_beauty_func", the same entry setVideoBeautyFunc writes near the end of the
     * class. It returns 0 when unset.
     */
    public static int getEmojiVideoFaceBeautyType() {
        return getSettings().getInt("video_beauty_func", 0);
    }

    /**
     * Defaults to 50, like getVideoBeautyLevel; the big-eye and face-lift levels default to 35.
     */
    public static int getVideoFaceBeautyDermabrasion() {
        return getSettings().getInt("video_face_beauty_dermabrasion", 50);
    }

    public static void setVideoFaceBeautyDermabrasion(int value) {
        getSettings().setInt("video_face_beauty_dermabrasion", value);
    }

    public static int getVideoBigEyeLevel() {
        return getSettings().getInt("video_big_eye_level", 35);
    }

    public static void setVideoBigEyeLevel(int value) {
        getSettings().setInt("video_big_eye_level", value);
    }

    public static int getVideoFaceLiftLevel() {
        return getSettings().getInt("video_face_lift_level", 35);
    }

    public static void setVideoFaceLiftLevel(int value) {
        getSettings().setInt("video_face_lift_level", value);
    }

    public static int getVideoBeautyLevel() {
        return getSettings().getInt("video_beauty_level", 50);
    }

    public static void setVideoBeautyLevel(int value) {
        getSettings().setInt("video_beauty_level", value);
    }

    /**
     * Returns the stored string unchecked, or "auto" when nothing is saved.
     */
    public static String getCameraFlashMode() {
        return getSettings().getString("camera_flash_mode", "auto");
    }

    public static void setCameraFlashMode(String value) {
        getSettings().setString("camera_flash_mode", value);
    }

    /**
     * Returns false until markMeetLabelEditDialogShown or setMeetGuideShown writes true. No method
     * in this class writes false to this key.
     */
    public static boolean isMeetShowLabelEditDialog() {
        return getSettings().getBoolean("KEY_MEET_SHOW_LABEL_EDIT_DIALOG", false);
    }

    public static void markMeetLabelEditDialogShown() {
        getSettings().setBoolean("KEY_MEET_SHOW_LABEL_EDIT_DIALOG", true);
    }

    /**
     * The current master id is fetched again here and placed in the key, so master 5 and user 8
     * give "chat_scene_music_have_masterId5_userId8". The getter returns false when the key is
     * absent.
     */
    public static void setChatSceneMusicHaveMasterIdUser(int userId, boolean chatSceneMusicHaveMasterIdUser) {
        getSettings().setBoolean("chat_scene_music_have_masterId" + MasterManager.getMasterId() + "_userId" + userId, chatSceneMusicHaveMasterIdUser);
    }

    public static boolean isChatSceneMusicHaveMasterIdUser(int userId) {
        return getSettings().getBoolean("chat_scene_music_have_masterId" + MasterManager.getMasterId() + "_userId" + userId, false);
    }

    /**
     * The value comes first and the user id second. User 12 gives the key
     * "profile_accompany_rank_yesterday12", and the getter returns 0 when it is absent.
     */
    public static void setProfileAccompanyRankYesterday(int isProfileAccompanyRankYesterday, int userId) {
        getSettings().setInt("profile_accompany_rank_yesterday" + userId, isProfileAccompanyRankYesterday);
    }

    public static int getProfileAccompanyRankYesterday(int userId) {
        return getSettings().getInt("profile_accompany_rank_yesterday" + userId, 0);
    }

    /**
     * Same layout as the yesterday entry, under the "profile_accompany_rank_today" prefix.
     */
    public static void setProfileAccompanyRankToday(int isProfileAccompanyRankToday, int userId) {
        getSettings().setInt("profile_accompany_rank_today" + userId, isProfileAccompanyRankToday);
    }

    public static int getProfileAccompanyRankToday(int userId) {
        return getSettings().getInt("profile_accompany_rank_today" + userId, 0);
    }

    /**
     * Defaults to false, while the "first" flag below defaults to true.
     */
    public static void setProfileAccompanyHasOldData(boolean isProfileAccompanyHasOldData) {
        getSettings().setBoolean("profile_accompany_has_old_data", isProfileAccompanyHasOldData);
    }

    public static boolean isProfileAccompanyHasOldData() {
        return getSettings().getBoolean("profile_accompany_has_old_data", false);
    }

    public static void setProfileAccompanyFirst(boolean isProfileAccompanyFirst) {
        getSettings().setBoolean("profile_accompany_first", isProfileAccompanyFirst);
    }

    public static boolean isProfileAccompanyFirst() {
        return getSettings().getBoolean("profile_accompany_first", true);
    }

    /**
     * Returns true when nothing is stored.
     */
    public static void setRandomMatchSingleSpeaker(boolean isSingleSpeaker) {
        getSettings().setBoolean("random_match_single_speaker", isSingleSpeaker);
    }

    public static boolean isRandomMatchSingleSpeaker() {
        return getSettings().getBoolean("random_match_single_speaker", true);
    }

    /**
     * Stores the avatar index as an int under "random_match_avatar".
     */
    public static void setRandomMatchAvatar(int index) {
        getSettings().setInt("random_match_avatar", index);
    }

    /**
     * On a static method, final only stops a subclass from hiding it. The getter returns 1 when no
     * bubble id is saved.
     */
    public static final void setCurrentBubbleId(int bubbleId) {
        getSettings().setInt("current_bubble_id", bubbleId);
    }

    public static final int getCurrentBubbleId() {
        return getSettings().getInt("current_bubble_id", 1);
    }

    /**
     * Returns false for any bubble id never passed to setVisitedBubble. That setter only ever
     * writes true.
     */
    public static boolean isVisitedBubble(int bubbleId) {
        return getSettings().getBoolean("visited_bubble_" + bubbleId, false);
    }

    public static void setVisitedBubble(int bubbleId) {
        getSettings().setBoolean("visited_bubble_" + bubbleId, true);
    }

    /**
     * Same pattern as the bubble entries, with keys such as "visited_ornament_4".
     */
    public static void setVisitedOrnament(int ornamentId) {
        getSettings().setBoolean("visited_ornament_" + ornamentId, true);
    }

    /**
     * Returns an empty string when nothing is saved.
     */
    public static String getEmojiUsedInfo() {
        return getSettings().getString("emoji_used_info", "");
    }

    public static void setEmojiUsedInfo(String emojiUsedInfo) {
        getSettings().setString("emoji_used_info", emojiUsedInfo);
    }

    /**
     * Stores the privacy choice as an int under "privacy_setting".
     */
    public static void setPrivacySetting(int privacySetting) {
        getSettings().setInt("privacy_setting", privacySetting);
    }

    /**
     * Always writes true. The getter below returns false until this has been called.
     */
    public static void markCpHouseFirstCollectCpValue() {
        getSettings().setBoolean("KEY_CP_HOUSE_FIRST_COLLECT_CP_VALUE", true);
    }

    public static boolean getCpHouseFirstCollectCpValue() {
        return getSettings().getBoolean("KEY_CP_HOUSE_FIRST_COLLECT_CP_VALUE", false);
    }

    /**
     * "Already shown" and "allow show" are separate keys, both false by default.
     */
    public static boolean isAlreadyShowChatMoreGuide() {
        return getSettings().getBoolean("is_already_show_chat_more_guide", false);
    }

    public static void setAlreadyShowChatMoreGuide(boolean alreadyShowChatMoreGuide) {
        getSettings().setBoolean("is_already_show_chat_more_guide", alreadyShowChatMoreGuide);
    }

    public static boolean isAllowShowChatMoreGuide() {
        return getSettings().getBoolean("is_allow_show_chat_more_guide", false);
    }

    public static void setAllowShowChatMoreGuide(boolean allowShowChatMoreGuide) {
        getSettings().setBoolean("is_allow_show_chat_more_guide", allowShowChatMoreGuide);
    }

    /**
     * Returns 0 until a total is saved.
     */
    public static void setFansTotalNum(int totalNum) {
        getSettings().setInt("fans_total_num", totalNum);
    }

    public static int getFansTotalNum() {
        return getSettings().getInt("fans_total_num", 0);
    }

    /**
     * Writes "gift_total_num", while the getter below reads "gift_message_total_num", a separate
     * entry.
     */
    public static void setGiftTotalNum(int totalNum) {
        getSettings().setInt("gift_total_num", totalNum);
    }

    public static int getGiftMessageTotalNum() {
        return getSettings().getInt("gift_message_total_num", 0);
    }

    public static void setGiftMessageTotalNum(int totalNum) {
        getSettings().setInt("gift_message_total_num", totalNum);
    }

    public static void setVisitorTotalNum(int totalNum) {
        getSettings().setInt("visitor_total_num", totalNum);
    }

    public static int getVisitorTotalNum() {
        return getSettings().getInt("visitor_total_num", 0);
    }

    /**
     * Each QQ value has its own key. Saving a new token leaves the stored expiry as it was until
     * setQqAccessExpiresIn is called too.
     */
    public static void setQqOpenId(String qqOpenId) {
        getSettings().setString("qq_open_id", qqOpenId);
    }

    public static void setQqAccessToken(String qqAccessToken) {
        getSettings().setString("qq_access_token", qqAccessToken);
    }

    public static void setQqAccessExpiresIn(long qqAccessExpiresIn) {
        getSettings().setLong("qq_access_expires_in", qqAccessExpiresIn);
    }

    /**
     * The Weibo token and its expiry are independent entries, like the QQ ones above.
     */
    public static void setSinaWeiboAccessToken(String sinaWeiboAccessToken) {
        getSettings().setString("sina_weibo_access_token", sinaWeiboAccessToken);
    }

    public static void setSinaWeiboAccessTokenExpiresIn(long sinaWeiboAccessTokenExpiresIn) {
        getSettings().setLong("sina_weibo_access_token_expires_in", sinaWeiboAccessTokenExpiresIn);
    }

    /**
     * Returns false when nothing is stored.
     */
    public static void setFirstSeeProfile(boolean isFirstSeeProfile) {
        getSettings().setBoolean("is_first_see_profile", isFirstSeeProfile);
    }

    public static boolean isFirstSeeProfile() {
        return getSettings().getBoolean("is_first_see_profile", false);
    }

    /**
     * The group id is appended with no separator, so group 30 gives
     * "group_chat_announcement_id30". The getter returns an empty string when unset.
     */
    public static void setGroupChatAnnouncementId(int groupId, String groupAnnouncementId) {
        getSettings().setString("group_chat_announcement_id" + groupId, groupAnnouncementId);
    }

    public static String getGroupChatAnnouncementId(int groupId) {
        return getSettings().getString("group_chat_announcement_id" + groupId, "");
    }

    /**
     * Stores an int flag under "has_first_buy".
     */
    public static void setHasFirstBuy(int hasFirst) {
        getSettings().setInt("has_first_buy", hasFirst);
    }

    public static void setNeedSetPwd(boolean needSetPwd) {
        getSettings().setBoolean("need_set_pwd", needSetPwd);
    }

    /**
     * The boolean gender flag and the int sex selection below use separate keys; the selection
     * returns 0 when unset.
     */
    public static void setSingleMatchIsBoy(boolean isBoy) {
        getSettings().setBoolean("single_match_is_boy", isBoy);
    }

    public static void setSingleMatchSelectSex(int sex) {
        getSettings().setInt("single_match_select_sex", sex);
    }

    public static int getSingleMatchSelectSex() {
        return getSettings().getInt("single_match_select_sex", 0);
    }

    /**
     * Defaults to true, so the cache counts as needing a clear until false is saved.
     */
    public static void setClearGiftCache(boolean clearGiftCache) {
        getSettings().setBoolean("clear_gift_cache", clearGiftCache);
    }

    public static boolean isClearGiftCache() {
        return getSettings().getBoolean("clear_gift_cache", true);
    }

    /**
     * Returns false until true is saved.
     */
    public static void setHaveShowChatSceneWelcome(boolean haveShow) {
        getSettings().setBoolean("have_show_chat_scene_welcome", haveShow);
    }

    public static boolean getHaveShowChatSceneWelcome() {
        return getSettings().getBoolean("have_show_chat_scene_welcome", false);
    }

    /**
     * The key is "is_open_Audio_mix" with a capital A, matched exactly. The getter returns false
     * when unset.
     */
    public static void setIsOpenAudioMix(boolean isOpenAudioMix) {
        getSettings().setBoolean("is_open_Audio_mix", isOpenAudioMix);
    }

    public static boolean isOpenAudioMix() {
        return getSettings().getBoolean("is_open_Audio_mix", false);
    }

    /**
     * Stores the whole list as a single string; it reads back as an empty string when unset.
     */
    public static void setChatRoomRecentlyView(String recentlyViewUserList) {
        getSettings().setString("chat_room_recently_view", recentlyViewUserList);
    }

    public static String getChatRoomRecentlyView() {
        return getSettings().getString("chat_room_recently_view", "");
    }

    /**
     * Returns 0 when no play order is saved.
     */
    public static void setChatRoomMusicPlayOrder(int playOrder) {
        getSettings().setInt("chat_room_music_play_order", playOrder);
    }

    public static int getChatRoomMusicPlayOrder() {
        return getSettings().getInt("chat_room_music_play_order", 0);
    }

    /**
     * Defaults to -1 when nothing is saved. The collect id below uses its own key with the same -1
     * default.
     */
    public static void setChatRoomMusicLastPlayMusicMemberCollectId(int musicId) {
        getSettings().setInt("chat_room_music_last_play_music_member_collect_id", musicId);
    }

    public static int getChatRoomMusicLastPlayMusicMemberCollectId() {
        return getSettings().getInt("chat_room_music_last_play_music_member_collect_id", -1);
    }

    public static int getChatRoomMusicLastPlayMusicCollectId() {
        return getSettings().getInt("chat_room_music_last_play_music_collect_id", -1);
    }

    /**
     * Returns an empty string when no path is saved.
     */
    public static void setChatRoomMusicLastPlayMusicPath(String lastPlayMusicPath) {
        getSettings().setString("chat_room_music_last_play_music_path", lastPlayMusicPath);
    }

    public static String getChatRoomMusicLastPlayMusicPath() {
        return getSettings().getString("chat_room_music_last_play_music_path", "");
    }

    /**
     * Returns 0 until a count is saved.
     */
    public static void setAccompanyShowClickHeartCount(int count) {
        getSettings().setInt("accompany_show_click_heart_count", count);
    }

    public static int getAccompanyShowClickHeartCount() {
        return getSettings().getInt("accompany_show_click_heart_count", 0);
    }

    /**
     * Defaults to true.
     */
    public static void setMusicRoomSendFlower(boolean isSendFlower) {
        getSettings().setBoolean("music_room_send_flower", isSendFlower);
    }

    public static boolean isMusicRoomSendFlower() {
        return getSettings().getBoolean("music_room_send_flower", true);
    }

    /**
     * Both ids join the key with underscores, so uid 100 and cpValue 3 give
     * "KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_100_3". The getter returns an empty string when unset.
     */
    public static void setCpHouseUnlockOrnamentIds(long uid, int cpValue, String unlockOrnamentIds) {
        getSettings().setString("KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_" + uid + "_" + cpValue, unlockOrnamentIds);
    }

    public static String getCpHouseUnlockOrnamentIds(long uid, int cpValue) {
        return getSettings().getString("KEY_CP_HOUSE_CAN_UNLOCK_ORNAMENT_IDS_" + uid + "_" + cpValue, "");
    }

    /**
     * Stored as a string rather than a boolean; it returns an empty string when unset.
     */
    public static void setCpHouseHasNewLeaveMsg(String cpHouseHasNewLeaveMsg) {
        getSettings().setString("KEY_CP_HOUSE_HAS_NEW_LEAVE_MSG", cpHouseHasNewLeaveMsg);
    }

    public static String getCpHouseHasNewLeaveMsg() {
        return getSettings().getString("KEY_CP_HOUSE_HAS_NEW_LEAVE_MSG", "");
    }

    /**
     * Stores the flag under the key "label_frist_enter_tag", spelled as written.
     */
    public static void setLabelFristEnterTag(boolean isFriststate) {
        getSettings().setBoolean("label_frist_enter_tag", isFriststate);
    }

    /**
     * The value is appended to the key, so 4 gives "is_cp_set_dialog_show_id4". The getter returns
     * false when unset.
     */
    public static void setCpSetDialogShown(int value, boolean shown) {
        getSettings().setBoolean("is_cp_set_dialog_show_id" + value, shown);
    }

    public static boolean isCpSetDialogShown(int value) {
        return getSettings().getBoolean("is_cp_set_dialog_show_id" + value, false);
    }

    /**
     * Returns true until false is saved.
     */
    public static void setShowClearTrackTips(boolean show) {
        getSettings().setBoolean("show_clear_track_tips", show);
    }

    public static boolean isShowClearTrackTips() {
        return getSettings().getBoolean("show_clear_track_tips", true);
    }

    /**
     * Stored as an int. isMeetBlocked treats only 1 as on.
     */
    public static void setUnderageModeState(int state) {
        getSettings().setInt("KEY_UNDERAGE_MODE_STATE", state);
    }

    /** Meeting strangers is shut while the underage mode is on. */
    public static boolean isMeetBlocked() {
        // Only the exact value 1 blocks. The default 0 gives false, and so does any other value
        // such as 2.
        return getUnderageModeState() == 1;
    }

    public static int getUnderageModeState() {
        return getSettings().getInt("KEY_UNDERAGE_MODE_STATE", 0);
    }

    /**
     * An int flag that returns 0 when unset.
     */
    public static void setUnderageDialogIsShow(int isShow) {
        getSettings().setInt("underage_dialog_is_show", isShow);
    }

    public static int getUnderageDialogIsShow() {
        return getSettings().getInt("underage_dialog_is_show", 0);
    }

    /**
     * Defaults to false.
     */
    public static void setWerewolfCanPlay12(boolean canPlay) {
        getSettings().setBoolean("werewolf_can_play_12", canPlay);
    }

    public static boolean isWerewolfCanPlay12() {
        return getSettings().getBoolean("werewolf_can_play_12", false);
    }

    /**
     * Defaults to true, while the transform prompt below defaults to false.
     */
    public static void setShowTipsWhileOpenAudioMix(boolean show) {
        getSettings().setBoolean("show_tips_while_open_audio_mix", show);
    }

    public static boolean isShowTipsWhileOpenAudioMix() {
        return getSettings().getBoolean("show_tips_while_open_audio_mix", true);
    }

    public static void setShowPromptWhileTransformThings(boolean show) {
        getSettings().setBoolean("show_prompt_while_transform_things", show);
    }

    public static boolean isShowPromptWhileTransformThings() {
        return getSettings().getBoolean("show_prompt_while_transform_things", false);
    }

    /**
     * Writes "show_red_dot_live_video_in_menu", separate from the room-tool and share-screen
     * red-dot keys below.
     */
    public static void setShowRedDotLiveVideoInMenu(boolean show) {
        getSettings().setBoolean("show_red_dot_live_video_in_menu", show);
    }

    /**
     * Both red-dot flags here default to true, so the dots show until false is saved.
     */
    public static boolean isShowRedDotRoomTool() {
        return getSettings().getBoolean("show_red_dot_room_tool", true);
    }

    public static void setShowRedDotRoomTool(boolean show) {
        getSettings().setBoolean("show_red_dot_room_tool", show);
    }

    public static boolean isShowRedDotShareScreenInTools() {
        return getSettings().getBoolean("show_red_dot_share_screen_in_tools", true);
    }

    public static void setShowRedDotShareScreenInTools(boolean show) {
        getSettings().setBoolean("show_red_dot_share_screen_in_tools", show);
    }

    /**
     * Uses the KEY_ROOM_SCREEN_RECORD_GUIDE_SHOWN value and returns false when unset.
     */
    public static boolean isRoomScreenRecordGuideShown() {
        return getSettings().getBoolean(KEY_ROOM_SCREEN_RECORD_GUIDE_SHOWN, false);
    }

    public static void setRoomScreenRecordGuideShown(boolean status) {
        getSettings().setBoolean(KEY_ROOM_SCREEN_RECORD_GUIDE_SHOWN, status);
    }

    /**
     * Defaults to true. The "When" variants near the end forward to this pair.
     */
    public static boolean isShowWarningWhileOpenLiveVideoNotInWifi() {
        return getSettings().getBoolean("show_warning_while_open_live_video_not_in_wifi", true);
    }

    public static void setShowWarningWhileOpenLiveVideoNotInWifi(boolean show) {
        getSettings().setBoolean("show_warning_while_open_live_video_not_in_wifi", show);
    }

    /**
     * Defaults to 1, so a new user starts at step 1 rather than 0.
     */
    public static int getFarmGuideStep() {
        return getSettings().getInt("FARM_GUIDE_STEP", 1);
    }

    public static void setFarmGuideStep(int guideStep) {
        getSettings().setInt("FARM_GUIDE_STEP", guideStep);
    }

    /**
     * This getter, isFarmNoticeRedDotVisible and both setters all use "FARM_NOTICE_RED_DOT". For
     * example, setFarmNoticeRedDot(true) makes isFarmNoticeRedDotVisible() return true.
     */
    public static boolean getFarmNoticeRedDot() {
        return getSettings().getBoolean("FARM_NOTICE_RED_DOT", false);
    }

    public static void setFarmNoticeRedDot(boolean noticeRedDot) {
        getSettings().setBoolean("FARM_NOTICE_RED_DOT", noticeRedDot);
    }

    public static boolean isFarmNoticeRedDotVisible() {
        return getSettings().getBoolean("FARM_NOTICE_RED_DOT", false);
    }

    public static void setFarmNoticeRedDotVisible(boolean isVisible) {
        getSettings().setBoolean("FARM_NOTICE_RED_DOT", isVisible);
    }

    /**
     * The three seat-expression strings have separate keys, each returning an empty string when
     * unset.
     */
    public static String getRoomSeatExpressionDefault() {
        return getSettings().getString("KEY_ROOM_SEAT_EXPRESSION_DEFAULT", "");
    }

    public static void setRoomSeatExpressionDefault(String roomSeatExpressionDefault) {
        getSettings().setString("KEY_ROOM_SEAT_EXPRESSION_DEFAULT", roomSeatExpressionDefault);
    }

    public static String getRoomSeatExpressionNoble() {
        return getSettings().getString("KEY_ROOM_SEAT_EXPRESSION_NOBLE", "");
    }

    public static void setRoomSeatExpressionNoble(String roomSeatExpressionNoble) {
        getSettings().setString("KEY_ROOM_SEAT_EXPRESSION_NOBLE", roomSeatExpressionNoble);
    }

    /**
     * The key is spelled "KEY_ROOM_SEAT_EXPRESSION_SPACIAL" and must keep that spelling to match
     * saved data.
     */
    public static String getRoomSeatExpressionSpecial() {
        return getSettings().getString("KEY_ROOM_SEAT_EXPRESSION_SPACIAL", "");
    }

    public static void setRoomSeatExpressionSpecial(String roomSeatExpressionSpecial) {
        getSettings().setString("KEY_ROOM_SEAT_EXPRESSION_SPACIAL", roomSeatExpressionSpecial);
    }

    /**
     * Saved as a long; the getter returns 0 when unset.
     */
    public static void setSignInCardEveryDay(long timeInMillis) {
        getSettings().setLong("KEY_SIGN_IN_CARD_EVERY_DAY", timeInMillis);
    }

    public static long getSignInCardEveryDay() {
        return getSettings().getLong("KEY_SIGN_IN_CARD_EVERY_DAY", 0);
    }

    /**
     * Returns a constant without calling getSettings, so it never triggers a reload or reads the
     * store.
     */
    public static String getZeroDefault() {
        return "0";
    }

    /**
     * Inverts the stored flag. With no entry the stored value is false, so this returns true until
     * setRoomCardUsedInRoom(true) is called.
     */
    public static boolean isRoomCardUnusedInRoom() {
        return !getSettings().getBoolean("KEY_USED_ROOM_CARD_IN_ROOM", false);
    }

    public static void setRoomCardUsedInRoom(boolean used) {
        getSettings().setBoolean("KEY_USED_ROOM_CARD_IN_ROOM", used);
    }

    /**
     * Same inversion for the meet entry, which is a separate key from the room one.
     */
    public static boolean isRoomCardUnusedInMeet() {
        return !getSettings().getBoolean("KEY_USED_ROOM_CARD_IN_MEET", false);
    }

    public static void setRoomCardUsedInMeet(boolean used) {
        getSettings().setBoolean("KEY_USED_ROOM_CARD_IN_MEET", used);
    }

    /**
     * Returns false until true is saved.
     */
    public static boolean getHasNewBackpackGift() {
        return getSettings().getBoolean("KEY_HAS_NEW_BACKPACK_GIFT", false);
    }

    public static void setHasNewBackpackGift(boolean has){
        getSettings().setBoolean("KEY_HAS_NEW_BACKPACK_GIFT", has);
    }

    /**
     * Returns -1 when nothing has been saved, so a saved 0 or 1 can be told apart from no entry.
     */
    public static int getHasPassword(){
        return getSettings().getInt("has_password",-1);
    }

    public static void setHasPassword(int hasPassword){
        getSettings().setInt("has_password",hasPassword);
    }

    /**
     * Monitor taken inside getSettings around the reload. It is assigned during class
     * initialization, which completes before outside code can call getSettings.
     */
    private static final Object lock = new Object();

    /**
     * Returns an empty string when no token is saved.
     */
    public static String getWatchManToken() {
        return getSettings().getString("KEY_WATCH_MAN_TOKEN", "");
    }

    public static void setWatchManTokenValue(String token) {
        getSettings().setString("KEY_WATCH_MAN_TOKEN", token);
    }

    /**
     * Reads any key in the current user's store. Passing a key used above gives the same entry,
     * for example getBooleanByKey("msg_vibrate", true) equals isMsgVibrate().
     */
    public static boolean getBooleanByKey(String  key,boolean defaultValue){
        return getSettings().getBoolean(key,defaultValue);
    }

    /**
     * Writes any key. setBooleanByKey("msg_vibrate", false) has the same effect as
     * setMsgVibrate(false), so a typed key that matches an existing one overwrites it.
     */
    public static void setBooleanByKey(String  key,boolean value){
        getSettings().setBoolean(key,value);
    }

    /**
     * The key is "draw_guess_first_throw_toy", whatever the method name; the getter returns true
     * when unset.
     */
    public static void setValbeVoFirstThrowToy(boolean isFirst) {
        getSettings().setBoolean("draw_guess_first_throw_toy", isFirst);
    }

    public static boolean isValbeVoFirstThrowToy() {
        return getSettings().getBoolean("draw_guess_first_throw_toy", true);
    }

    /**
     * Writes "draw_guess_hands_free".
     */
    public static void setValbeVoHandsFree(boolean handsFree) {
        getSettings().setBoolean("draw_guess_hands_free", handsFree);
    }

    /**
     * Both guide flags here default to true, so each guide shows until false is saved.
     */
    public static void setShowSingleMatchVideoGuide(boolean isShown){
        getSettings().setBoolean("is_show_single_match_video_guide", isShown);
    }

    public static boolean isShowSingleMatchVideoGuide(){
        return getSettings().getBoolean("is_show_single_match_video_guide", true);
    }

    public static void setShowVideoStickersBubbleView(boolean isShown){
        getSettings().setBoolean("is_show_video_stickers_bubble_view", isShown);
    }

    public static boolean isShowVideoStickersBubbleView() {
        return getSettings().getBoolean("is_show_video_stickers_bubble_view", true);
    }

    // 按 "键: 值" 逐行列出当前用户的全部设置
    public static String getAllSettingsString() {
        // Each entry is written with a leading newline. Two entries msg_vibrate=true and
        // last_dark_mode=2 give "\nmsg_vibrate: true\nlast_dark_mode: 2", in the map's iteration
        // order.
        StringBuilder builder = new StringBuilder();
        // Lists only the current user's store, which getSettings resolves at the moment of the
        // call.
        for (Map.Entry entry : getSettings().getAll().entrySet()) {
            builder.append("\n");
            // The raw entry's key is cast to String before appending.
            builder.append((String) entry.getKey());
            builder.append(": ");
            // StringBuilder.append(Object) writes the text "null" for a null value.
            builder.append(entry.getValue());
        }
        // An empty store yields an empty string, because the loop appends nothing.
        return builder.toString();
    }

    // 空实现，不保存任何内容
    public static void ignoreSetting(int value) {
    }

    // Other names callers use for the settings above.

    public static boolean isDndEnabled() { return isCallQuietMode(); }

    /**
     * Returns the stored start time or "23:00"; the period and Aaronli start getters below return
     * the same value.
     */
    public static String getDndStartTime() { return getQuietStartTime(); }

    public static String getDndEndTime() { return getQuietEndTime(); }

    /**
     * Reads the same "call_is_jdoe" flag as isDndEnabled and isCallIsAaronli, so one write changes
     * all three results.
     */
    public static boolean isTimeRangeEnabled() { return isCallQuietMode(); }

    public static String getPeriodStartTime() { return getQuietStartTime(); }

    public static String getPeriodEndTime() { return getQuietEndTime(); }

    public static boolean isCallIsAaronli() { return isCallQuietMode(); }

    /**
     * Writes "call_is_jdoe" through setCallQuietMode.
     */
    public static void setCallIsAaronli(boolean quiet) { setCallQuietMode(quiet); }

    public static String getAaronliStartTime() { return getQuietStartTime(); }

    /**
     * Start and end setters here write the same "jdoe_start_time" and "jdoe_end_time" keys as
     * setQuietStartTime and setQuietEndTime.
     */
    public static void setAaronliStartTime(String time) { setQuietStartTime(time); }

    public static String getAaronliEndTime() { return getQuietEndTime(); }

    public static void setAaronliEndTime(String time) { setQuietEndTime(time); }

    /**
     * Returns the same value as the "While" getter, which is true when unset.
     */
    public static boolean isShowWarningWhenOpenLiveVideoNotInWifi() { return isShowWarningWhileOpenLiveVideoNotInWifi(); }

    public static void setShowWarningWhenOpenLiveVideoNotInWifi(boolean show) { setShowWarningWhileOpenLiveVideoNotInWifi(show); }

    /**
     * Returns "0" without touching the store.
     */
    public static String getZeroValue() { return getZeroDefault(); }

    /**
     * The getter and setter here use the same "video_beauty_func" key, so a value set by
     * setVideoBeautyFunc comes back from both getVideoBeautyFunc and getEmojiVideoFaceBeautyType.
     */
    public static int getVideoBeautyFunc() { return getEmojiVideoFaceBeautyType(); }

    public static void setVideoBeautyFunc(int func) { getSettings().setInt("video_beauty_func", func); }

    /**
     * Returns the same value as isShowLocationOpenDialog, which is true for a user with no saved
     * entry.
     */
    public static boolean isLocationOpenDialogShown() { return isShowLocationOpenDialog(); }

    public static void setLocationOpenDialogShown(boolean show) { setShowLocationOpenDialog(show); }

    /**
     * Returns the room-owner thumb-up tips flag, which is false when unset.
     */
    public static boolean isLikeTipsShown() { return isRoomOwnerThumbUpFlowerTips(); }

    public static void setLikeTipsShown(boolean shown) { setRoomOwnerThumbUpFlowerTips(shown); }

    /**
     * Returns the "open_chat_room_on_people_enter" flag, which defaults to false.
     */
    public static boolean isNoPeopleEnterTipEnabled() { return isOpenChatRoomOnPeopleEnter(); }

    /**
     * Returns the clear-track tips flag, which is true when unset; the setter below writes the
     * same entry.
     */
    public static boolean isClearTrackTipsEnabled() { return isShowClearTrackTips(); }

    public static void setClearTrackTipsEnabled(boolean show) { setShowClearTrackTips(show); }

    /** The voice-intro hint shows until setFirstVoiceIntro records that it was seen. */
    public static boolean isVoiceIntroTipEnabled() { return !getSettings().getBoolean("first_voice_intro", false); }

    /**
     * Writes true to "KEY_MEET_SHOW_LABEL_EDIT_DIALOG", after which isMeetShowLabelEditDialog
     * returns true.
     */
    public static void setMeetGuideShown() { markMeetLabelEditDialogShown(); }

    /**
     * Produces the same newline-separated "key: value" text as getAllSettingsString.
     */
    public static String dumpSettings() { return getAllSettingsString(); }
}
