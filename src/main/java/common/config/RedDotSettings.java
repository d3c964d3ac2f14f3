/*
 * Stores red-dot flags and counters for the logged-in user in a SettingsObject file named after
 * that user's master id. Every getter and setter goes through openSettingsObject, which reads the
 * current id from MasterManager and opens a new file when it differs from the cached one, so
 * values never mix between accounts. Boolean flags default to false except the task flag, and
 * integer counters default to 0. No call order is needed, since the file is opened lazily on first
 * access.
 */
package common.config;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import app.AppContextHolder;
import common.log.LogUtil;

/**
 * Description：红点主配置文件
 */

public class RedDotSettings {

    /**
     * Open file for cachedMasterId; null until first access, then replaced, never cleared, when
     * the master id changes.
     */
    private static volatile SettingsObject settingsObject;
    /**
     * Master id the open file belongs to; it starts at 0, but a null settingsObject still forces
     * the first open even when the current id is 0.
     */
    private static volatile int cachedMasterId;
    /**
     * Guards the reopen step together with the method's class lock.
     */
    private static final Object settingsLock = new Object();

    public static void setUnreadMessageNumber(int number) {
        // Stored under an upper-case key, unlike the other entries; getUnreadMessageNumber reads
        // the same key with default 0.
        openSettingsObject().setInt("UNREAD_MESSAGE_NUMBER", number);
    }

    public static boolean getAbout() {
        // Boolean getters return false for a key never written, so a fresh per-user file reads as
        // no flag set.
        return openSettingsObject().getBoolean("about", false);
    }

    public static boolean getCircle() {
        return openSettingsObject().getBoolean("circle", false);
    }

    public static boolean getCircleAccompany() {
        // Key is spelled circle_acconpany, the same as in setCircleAccompany; both strings must
        // stay identical or stored values are not read back.
        return openSettingsObject().getBoolean("circle_acconpany", false);
    }

    public static int getCircleMessage() {
        // Integer counters read 0 when absent.
        return openSettingsObject().getInt("circle_message", 0);
    }

    public static boolean getCoin() {
        return openSettingsObject().getBoolean("coin", false);
    }

    public static boolean getDiscover() {
        return openSettingsObject().getBoolean("discover", false);
    }

    public static int getDiscoverMomentCount() {
        return openSettingsObject().getInt("discover_moment_count", 0);
    }

    public static boolean getFollow() {
        return openSettingsObject().getBoolean("follow", false);
    }

    /**
     * Any stored circle message count above zero means true.
     */
    public static boolean hasCircleMessages() {
        // A negative stored count also gives false.
        return getCircleMessage() > 0;
    }

    public static boolean getInteractionNotify() {
        return openSettingsObject().getBoolean("interaction_notify", false);
    }

    public static boolean getInvite() {
        return openSettingsObject().getBoolean("invite", false);
    }

    public static boolean getMe() {
        return openSettingsObject().getBoolean("me", false);
    }

    public static boolean getMessage() {
        return openSettingsObject().getBoolean("message", false);
    }

    public static boolean getMoment() {
        return openSettingsObject().getBoolean("moment", false);
    }

    public static boolean getMomentFriend() {
        return openSettingsObject().getBoolean("moment_friend", false);
    }


    public static boolean getPet() {
        return openSettingsObject().getBoolean("pet", false);
    }

    public static boolean getPrivilege() {
        return openSettingsObject().getBoolean("privilege", false);
    }

    public static boolean getSettings() {
        return openSettingsObject().getBoolean("settings", false);
    }

    public static boolean getTask() {
        // The only flag defaulting to true: a user whose file has no task entry reads as having it
        // set until setTask(false) is called.
        return openSettingsObject().getBoolean("task", true);
    }

    public static boolean getUpdate() {
        return openSettingsObject().getBoolean("update", false);
    }

    public static boolean getVisitor() {
        return openSettingsObject().getBoolean("visitor", false);
    }

    // Per-user settings file, reopened whenever the logged-in master changes
    private static synchronized SettingsObject openSettingsObject() {
        // Read on every call, so after an account switch the next get or set goes to the new
        // user's file, while values written for the previous id stay in that id's own file.
        int currentUserId = MasterManager.getMasterId();
        // Checked and returned under the class lock, so a call gets the file of the id it read.
        // The check is repeated inside the lock so two threads that both see a changed id open the file only once.
        if (settingsObject == null || cachedMasterId != currentUserId) {
            synchronized (settingsLock) {
                if (settingsObject == null || cachedMasterId != currentUserId) {
                    // File name example: master id 42 opens 42_user_red_dot_settings.
                    settingsObject = new SettingsObject(AppContextHolder.getApplication(), currentUserId + "_user_red_dot_settings");
                    cachedMasterId = currentUserId;
                    LogUtil.d4("load setting file, userId:" + cachedMasterId);
                }
            }
        }
        return settingsObject;
    }

    public static int getUnreadMessageNumber() {
        // Returns 0 until setUnreadMessageNumber writes a value for this user.
        return openSettingsObject().getInt("UNREAD_MESSAGE_NUMBER", 0);
    }

    public static void setAbout(boolean about) {
        openSettingsObject().setBoolean("about", about);
    }

    public static void setCircle(boolean circle) {
        openSettingsObject().setBoolean("circle", circle);
    }

    public static void setCircleAccompany(boolean circleAccompany) {
        openSettingsObject().setBoolean("circle_acconpany", circleAccompany);
    }

    public static void setCircleMessage(int circleMessage) {
        // Stored as given; hasCircleMessages treats only values above 0 as present.
        openSettingsObject().setInt("circle_message", circleMessage);
    }

    public static void setCoin(boolean coin) {
        openSettingsObject().setBoolean("coin", coin);
    }

    public static void setDiscover(boolean discover) {
        openSettingsObject().setBoolean("discover", discover);
    }

    public static void setDiscoverMomentCount(int discoverMomentCount) {
        openSettingsObject().setInt("discover_moment_count", discoverMomentCount);
    }

    public static void setFollow(boolean follow) {
        openSettingsObject().setBoolean("follow", follow);
    }

    public static void setGift(boolean gift) {
        // Writes go to the file of whichever master id openSettingsObject reads at that moment.
        openSettingsObject().setBoolean("gift", gift);
    }

    public static void setGiftNotify(boolean giftNotify) {
        openSettingsObject().setBoolean("gift_notify", giftNotify);
    }

    public static void setGroup(boolean group) {
        openSettingsObject().setBoolean("group", group);
    }

    public static void setInteractionNotify(boolean interactionNotify) {
        openSettingsObject().setBoolean("interaction_notify", interactionNotify);
    }

    public static void setInvite(boolean invite) {
        openSettingsObject().setBoolean("invite", invite);
    }

    public static void setMe(boolean me) {
        openSettingsObject().setBoolean("me", me);
    }

    public static void setMedal(boolean medal) {
        openSettingsObject().setBoolean("medal", medal);
    }

    public static void setMessage(boolean message) {
        openSettingsObject().setBoolean("message", message);
    }

    public static void setMoment(boolean moment) {
        openSettingsObject().setBoolean("moment", moment);
    }

    public static void setMomentFriend(boolean momentFriend) {
        openSettingsObject().setBoolean("moment_friend", momentFriend);
    }


    public static void setPet(boolean pet) {
        openSettingsObject().setBoolean("pet", pet);
    }

    public static void setPrivilege(boolean privilege) {
        openSettingsObject().setBoolean("privilege", privilege);
    }

    public static void setSettings(boolean settings) {
        openSettingsObject().setBoolean("settings", settings);
    }

    public static void setTask(boolean task) {
        // Writing false here is what turns the default-true task flag off for this user.
        openSettingsObject().setBoolean("task", task);
    }

    public static void setUpdate(boolean update) {
        openSettingsObject().setBoolean("update", update);
    }

    public static void setVisitor(boolean visitor) {
        openSettingsObject().setBoolean("visitor", visitor);
    }
}
