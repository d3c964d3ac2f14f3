/*
 * Keeps the red-dot flags and counts stored in RedDotSettings up to date. Counts come from
 * PendingManager totals and section flags, and each update ends by broadcasting message 40000024
 * through MessageProxy. The mark methods set a section flag unless that section's activity is
 * already on top. The clear methods and onActivityShown reset flags when a screen is shown. The
 * shared "me" flag is recomputed from the section flags after such changes. The static pending
 * flag is the value written into the about, settings and update flags when their screens are
 * shown.
 */
package common.util;

import android.app.Activity;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.ui.WithuUI;

import common.config.RedDotSettings;
import common.config.UserSettings;
import common.log.LogUtil;

import app.AppState;

import friend.FavoriteUI;

import gift.GiftNotifyUI;
import gift.MyGiftUI;

import group.GroupListUI;

import invitation.ui.InvitationUI;

import message.chat.PendingManager;

import moment.data.MomentManager;

import profile.functionui.VisitorUI;

import setting.AboutUI;
import setting.SettingUI;

import task.MedalUI;

public class RedDotManager {
    /**
     * Read by markAboutRead, clearSettingDot and markInvitationRead. Those flags are reset to this
     * value, not always to false.
     */
    private static boolean pending = false;

    /**
     * True when there is any moment news, the moment-friend flag is set, or any moment failed to
     * send.
     */
    private static boolean hasMomentDots() {
        return MomentManager.getMomentNews().size() > 0 || RedDotSettings.getMomentFriend() || MomentManager.getFailedMoments().size() > 0;
    }

    /**
     * Sum of seven PendingManager counts: empty item, group, message, official chat, default,
     * system item and system chat.
     */
    private static int totalRedDotCount() {
        return PendingManager.getEmptyItem().getCount() + 0 + PendingManager.getGroupPendingCount() + PendingManager.getMessagePendingTotal() + PendingManager.getOfficialChatCount()  + PendingManager.getDefaultCount() + PendingManager.getSystemItemCount() + PendingManager.getSystemChatCount();
    }

    public static void refreshMainDots() {
        // The circle flag depends only on the empty-item count, while the circle message number
        // uses the full total.
        RedDotSettings.setCircle(PendingManager.getEmptyItem().getCount() > 0);
        RedDotSettings.setCircleMessage(totalRedDotCount());
        RedDotSettings.setUnreadMessageNumber(countInvitationAndVisitor());
        sendRedDotMessage();
    }

    /**
     * This can only turn the discover flag off. If it is set, it stays set only while the discover
     * moment count is above zero; if it is unset, it is never turned on.
     */
    private static void refreshTaskDots() {
        if (RedDotSettings.getDiscover()) {
            RedDotSettings.setDiscover(RedDotSettings.getDiscoverMomentCount() > 0);
        }
        sendRedDotMessage();
    }

    public static void refreshSettingDots() {
        RedDotSettings.setMe(isAnySectionOpen());
        sendRedDotMessage();
    }

    /**
     * The message flag is true when any of six pending counts is positive. The empty-item count is
     * left out.
     */
    public static void refreshAllCounts() {
        RedDotSettings.setCircleMessage(totalRedDotCount());
        RedDotSettings.setUnreadMessageNumber(countInvitationAndVisitor());
        RedDotSettings.setMessage(PendingManager.getDefaultCount() > 0 || PendingManager.getSystemChatCount() > 0 || PendingManager.getSystemItemCount() > 0 || PendingManager.getGroupPendingCount() > 0
                || PendingManager.getMessagePendingTotal() > 0 || PendingManager.getOfficialChatCount() > 0);
        sendRedDotMessage();
    }

    public static void refreshMomentDots() {
        RedDotSettings.setMoment(hasMomentDots());
        sendRedDotMessage();
    }

    /**
     * Refreshes the moment, count and me values in one broadcast. It does not touch the circle or
     * message flags.
     */
    public static void refreshEveryDot() {
        RedDotSettings.setMoment(hasMomentDots());
        RedDotSettings.setCircleMessage(totalRedDotCount());
        RedDotSettings.setUnreadMessageNumber(countInvitationAndVisitor());
        RedDotSettings.setMe(isAnySectionOpen());
        sendRedDotMessage();
    }

    /**
     * Only stores the value; nothing is refreshed until one of the methods that reads pending
     * runs.
     */
    public static void setPendingFlag(boolean has) {
        pending = has;

    }

    public static void setVisitorDotState(boolean hasNewVisitor) {
        RedDotSettings.setVisitor(hasNewVisitor);
        refreshSettingDots();
    }

    /**
     * Recomputes only when the stored me flag differs from the live one, so an unchanged state
     * sends no broadcast.
     */
    public static void refreshIfNeeded() {
        if (RedDotSettings.getMe() != isAnySectionOpen()) {
            refreshSettingDotState();
        }
    }

    private static void markAboutRead() {
        RedDotSettings.setAbout(pending);
        refreshSettingDots();
    }

    /**
     * Zeroing the count first makes refreshTaskDots switch the discover flag off if it was on.
     */
    public static void clearTaskDot() {
        RedDotSettings.setDiscoverMomentCount(0);
        refreshTaskDots();
    }

    private static void clearGiftNotifyDot() {
        RedDotSettings.setGiftNotify(false);
        refreshSettingDots();
    }

    private static void clearGroupDot() {
        RedDotSettings.setGroup(false);
        refreshMainDots();
    }

    private static void clearMedalDot() {
        RedDotSettings.setMedal(false);
        refreshSettingDots();
    }

    /**
     * Sends two broadcasts, since refreshSettingDots already sends one.
     */
    public static void clearCoinDot() {
        RedDotSettings.setCoin(false);
        refreshSettingDots();
        sendRedDotMessage();
    }

    private static void clearSettingDot() {
        RedDotSettings.setSettings(pending);
        refreshSettingDots();
    }

    public static void markInvitationRead() {
        RedDotSettings.setUpdate(pending);
        refreshSettingDots();
    }

    public static void clearVisitorDot() {
        RedDotSettings.setVisitor(false);
        refreshSettingDots();
    }

    /**
     * Only the first matching type acts. WithuUI and InvitationUI match but change nothing, and
     * other activities are ignored.
     */
    public static void onActivityShown(Activity activity) {
        if (activity instanceof WithuUI) {
        } else if (activity instanceof AboutUI) {
            markAboutRead();
        } else if (activity instanceof SettingUI) {
            clearSettingDot();
        } else if (activity instanceof GroupListUI) {
            clearGroupDot();
        } else if (activity instanceof GiftNotifyUI) {
            clearGiftNotifyDot();
        } else if (activity instanceof MedalUI) {
            clearMedalDot();
        } else if (activity instanceof VisitorUI) {
            clearVisitorDot();
        } else if (activity instanceof InvitationUI) {

        }

    }

    private static void sendRedDotMessage() {
        // Every refresh and mark method here ends with this same message id.
        MessageProxy.sendEmptyMessage(40000024);
    }

    /**
     * The about flag is skipped while AboutUI is on top. The settings flag is marked either way,
     * which also recomputes the me flag.
     */
    public static void markAboutIfNotShown() {
        if (!(AppState.getTopActivity() instanceof AboutUI)) {
            RedDotSettings.setAbout(true);
            sendRedDotMessage();
        }
        markSettingIfNotShown();
    }

    public static void markFavoriteIfNotShown() {
        if (!(AppState.getTopActivity() instanceof FavoriteUI)) {
            RedDotSettings.setFollow(true);
            sendRedDotMessage();
        }
        refreshSettingDotState();
    }

    public static void markMyGiftIfNotShown() {
        if (!(AppState.getTopActivity() instanceof MyGiftUI)) {
            RedDotSettings.setGift(true);
            sendRedDotMessage();
        }
        refreshSettingDotState();
    }

    public static void markGiftNotifyIfNotShown() {
        if (!(AppState.getTopActivity() instanceof GiftNotifyUI)) {
            RedDotSettings.setGiftNotify(true);
            sendRedDotMessage();
        }
        refreshSettingDotState();
    }

    /**
     * Sets the invite flag, one of the inputs of isAnySectionOpen, and then recomputes the me
     * flag.
     */
    public static void markGiftDot() {
        RedDotSettings.setInvite(true);
        refreshSettingDotState();
    }

    /**
     * Does the same work as refreshSettingDots.
     */
    public static void refreshSettingDotState() {
        RedDotSettings.setMe(isAnySectionOpen());
        sendRedDotMessage();
    }

    public static void markMedalIfNotShown() {
        if (!(AppState.getTopActivity() instanceof MedalUI)) {
            RedDotSettings.setMedal(true);
            sendRedDotMessage();
        }
        refreshSettingDotState();
    }

    public static void markTaskAndVisitor() {
        // Forces the message flag on whatever the counts are, unlike refreshAllCounts, which
        // derives it from them.
        RedDotSettings.setMessage(true);
        RedDotSettings.setCircleMessage(totalRedDotCount());
        RedDotSettings.setUnreadMessageNumber(countInvitationAndVisitor());
        sendRedDotMessage();
    }

    public static void markCoinDot() {
        RedDotSettings.setCoin(true);
        refreshSettingDots();
        sendRedDotMessage();
    }

    public static void markVisitorDot() {
        // Broadcasts once here and again inside refreshSettingDotState.
        RedDotSettings.setVisitor(true);
        sendRedDotMessage();
        refreshSettingDotState();
    }

    public static void markSettingIfNotShown() {
        if (!(AppState.getTopActivity() instanceof SettingUI)) {
            RedDotSettings.setSettings(true);
            sendRedDotMessage();
        }
        refreshSettingDotState();
    }

    /**
     * Chains the update flag, then about, then settings, then a me recompute. One call can send up
     * to four broadcasts.
     */
    public static void markSettingAndAbout() {
        RedDotSettings.setUpdate(true);
        sendRedDotMessage();
        markAboutIfNotShown();
    }

    public static void markPetDot() {
        // Sets the privilege flag and recomputes the me flag from the section flags.
        RedDotSettings.setPrivilege(true);
        refreshSettingDots();
    }

    public static void clearPetRedDot() {
        RedDotSettings.setPrivilege(false);
        refreshSettingDots();
    }

    /**
     * Sum of four counts: group, message, official chat and system chat. Default, system item and
     * empty-item counts are left out.
     */
    private static int countInvitationAndVisitor() {
        return PendingManager.getGroupPendingCount() + 0 + PendingManager.getMessagePendingTotal() + PendingManager.getOfficialChatCount() + PendingManager.getSystemChatCount();
    }

    /**
     * The me flag is the OR of seven section states. The gift message state comes from a
     * UserSettings count above zero, and every state is logged at error level on each call.
     */
    private static boolean isAnySectionOpen() {
        boolean isAtSetting = RedDotSettings.getSettings();
        boolean isAtTask = RedDotSettings.getTask();
        boolean isAtVisitor = RedDotSettings.getVisitor();
        boolean isAtGiftMessage = UserSettings.getGiftMessageTotalNum() > 0;
        boolean isAtInvitation = RedDotSettings.getInvite();
        boolean isAtCoin = RedDotSettings.getCoin();
        boolean isAtPet = RedDotSettings.getPet();
        LogUtil.e2("RedDotsManager", "isAtSetting = " + isAtSetting + " isAtTask = " + isAtTask + " isAtVisitor = " + isAtVisitor
                + " isAtGiftMessage = " + isAtGiftMessage+ " isAtInvitation = " + isAtInvitation + " isAtCoin = " + isAtCoin
                + " isAtPet = " + isAtPet);
        return isAtSetting || isAtTask || isAtVisitor || isAtGiftMessage || isAtInvitation || isAtCoin || isAtPet;
    }
}
