/*
 * Static entry points that pet screens, chat rooms and other callers use to feed, call, show and
 * open pets. Most actions do one of three things: open a web page built from
 * ServerUrls.getClientUrl() through BrowserUI, show a dialog or toast, or send a PetRequests
 * request after local checks on coins, config flags and PetAttributes values. feedPet and
 * showFeedCostDialog call each other, and one-time hint flags in UserSettings decide when the cost
 * dialog comes first. The pet-back notice is kept in UserSettings as JSON, read back by
 * readPetBackNotify, and cleared when a diary page opens. The lower half only forwards to the
 * methods above.
 */
package app.pet;

import android.content.Context;
import android.view.View;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;

import app.request.PetRequests;

import common.ServerUrls;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import java.util.Locale;

import org.json.JSONException;

import pet.widget.PetDivinationDialog;
import pet.widget.PetInfoDialog;
import pet.widget.PetLeaveMessageDialog;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

import app.pet2.PetEntryParams;
import app.pet2.PetInfoParams;
import app.pet2.PetRequestInfo;
import app.pet2.PetAttributes;
import app.pet2.PetDetailInfo;
import app.pet2.PetMessageInfo;

/**
 * Holds no state: every method is static and reaches shared state only through UserSettings,
 * MasterManager, ConfigKey and AppState.
 */
public class ChatActions {

    public static boolean isPetGiveTabOpen() {
        // The tab counts as open only when PET_GIVE_TAB_OPEN is exactly 1. The default of 0
        // applies when the key is unset, and any other value, such as 2, also reads as closed.
        return ConfigKey.getInt(ConfigKey.PET_GIVE_TAB_OPEN, 0) == 1;
    }

    /**
     * Feeds a pet after up to two gates: a one-time cost hint, then a coin check. The master and
     * other users each have their own hint flag, picked by whether accountID is the master. The
     * flag is cleared before the dialog shows, so when the dialog's OK button calls feedPet again
     * the hint is skipped and the call goes on to the coin check. A null petDetailInfo does
     * nothing.
     */
    public static void feedPet(final Context context, PetDetailInfo petDetailInfo, int accountID) {
        if (petDetailInfo == null) return;
        if (MasterManager.isMaster(accountID)) {
            if (UserSettings.isPetFirstFeedHint()) {
                UserSettings.setPetFirstFeedHint(false);
                showFeedCostDialog(context, petDetailInfo, accountID);
                return;
            }
        } else if (UserSettings.isPetFirstFeedHintOthers()) {
            UserSettings.setPetFirstFeedHintOthers(false);
            showFeedCostDialog(context, petDetailInfo, accountID);
            return;
        }

        // The same stamina value is the first value in showFeedCostDialog's hint text. With too
        // few coins, the buy-coin dialog shows and no request is sent.
        if (!CoinManager.hasEnoughCoins(petDetailInfo.getStamina())) {
            showLackCoinDialog(context);
            return;
        }

        // getMaxHp is the value used as the pet id elsewhere here (openPetHelp's pet_id and
        // MessageHelper's cache key). getCoins is the value openPetHelp compares with the master.
        // Both go to the request along with the master's name.
        PetRequests.feedPet(petDetailInfo.getMaxHp(), petDetailInfo.getCoins(), MasterManager.getMasterName());
    }

    public static String formatPetId(int petId) {
        // Pads with zeros to at least four digits: 7 gives "0007", and 12345 stays "12345". The
        // digits follow the default locale.
        return String.format(Locale.getDefault(), "%04d", petId);
    }

    /**
     * Returns the seconds since the notice's send time, never less than 1. With the clock at 1000
     * s and a send time of 1005, the raw -5 becomes 1. A null info also yields 1.
     */
    public static long getPetBackDuration(PetMessageInfo info) {
        long duration = 1L;
        if (info != null) {
            duration = System.currentTimeMillis() / 1000L - info.getSendTime();
            if (duration <= 0) {
                duration = 1L;
            }
        }
        return duration;
    }

    /**
     * Parses the notice that PetCallbackImpl.onPetBackNotify saved. A JSONException is printed and
     * turns into null, so callers such as getFeedTime must handle null.
     */
    public static PetMessageInfo readPetBackNotify() {
        try {
            String json = UserSettings.getPetBackNotifyInfo();
            LogUtil.log("PetHelper", "PetBackNotify json = " + json);
            return PetMessageInfo.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void openPetDiary(int petId, int userId, long cpId) {
        // The unread flag and the stored notice are cleared before the page opens, so later
        // readPetBackNotify calls no longer return this notice. c_type is fixed at 1, and cp_id
        // carries the couple id.
        UserSettings.setPetHaveUnreadMessage(false);
        UserSettings.setPetBackNotifyInfo("");
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        // Locale.US keeps the %d fields in ASCII digits whatever the device locale. The gender
        // comes from the user's card.
        String url = String.format(Locale.US, ServerUrls.getClientUrl() + "/pet/diary?ywuid=%d&pet_id=%d&gender=%d&c_type=%d&ywver=%d&ywsid=%s&cp_id=%d", userId, petId, userCard.getGenderType(), 1, VersionManager.getCurrentVersion(),
                MasterManager.getSessionId(), cpId);
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Opens the store page tagged with the caller's from value. Unlike the diary URLs, this one
     * carries no session or user parameters and is formatted with the default locale.
     */
    public static void openPetStore(String from) {
        String url = String.format(Locale.getDefault(), ServerUrls.getClientUrl() + "/pet/store?from=%s", from);
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Opens the help page for the pet. is_owner is 1 when MasterManager.isMaster accepts getCoins,
     * else 0. A null info does nothing.
     */
    public static void openPetHelp(PetDetailInfo info) {
        if (info == null) return;
        String url = String.format(Locale.US, ServerUrls.getClientUrl() + "/pet/help?pet_id=%d&is_owner=%d",
                info.getMaxHp(), MasterManager.isMaster(info.getCoins()) ? 1 : 0);
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Does the same as openPetDiary without the cp_id parameter, and also clears the unread flag
     * and the stored notice first.
     */
    public static void openPetDiaryBasic(int petId, int userId) {
        UserSettings.setPetHaveUnreadMessage(false);
        UserSettings.setPetBackNotifyInfo("");
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        String url = String.format(Locale.US, ServerUrls.getClientUrl() + "/pet/diary?ywuid=%d&pet_id=%d&gender=%d&c_type=%d&ywver=%d&ywsid=%s", userId, petId, userCard.getGenderType(), 1, VersionManager.getCurrentVersion(),
                MasterManager.getSessionId());
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * Opens the couple store for the master. The user id comes from MasterManager, and adopt_reach
     * is passed through. It opens on the given context rather than the top activity, and a null
     * context does nothing.
     */
    public static void openCpStore(Context context, long cpId, int adoptReach) {
        if (context == null) return;
        String url = String.format(Locale.US, ServerUrls.getClientUrl() + "/pet/cpStore?from=cp_room&c_type=%d&ywver=%d&ywsid=%s&ywuid=%d&cp_id=%d&adopt_reach=%d",
                1, VersionManager.getCurrentVersion(), MasterManager.getSessionId(), MasterManager.getMasterId(), cpId, adoptReach);
        BrowserUI.openUrlLegacy(context, url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    public static void callPet(int petId) {
        // PetManager.tryAcquireRequest gates every hit; when it refuses, only the
        // pet_hit_pet_too_often toast shows. Otherwise a local message carrying the pet id is
        // posted before the hit request goes out.
        if (PetManager.tryAcquireRequest()) {
            MessageProxy.sendMessage(40320006, petId);
            PetRequests.hitPet(petId, MasterManager.getMasterName());
        } else {
            ToastUtil.show(R.string.pet_hit_pet_too_often);
        }
    }

    /**
     * Calls the user's own pet, whose id is held in getHp, into the current room. A null info, or
     * an id outside the pet range, does nothing. Otherwise canBeckonIn chooses between sending the
     * request and showing why it cannot.
     */
    public static void checkBeckonIn(PetAttributes detailInfo) {
        if (detailInfo == null) return;
        if (!MessageHelper.isValidPetId(detailInfo.getHp())) return;
        if (canBeckonIn(detailInfo)) {
            // The room id is narrowed to int, so only its low 32 bits are sent.
            PetRequests.beckonPet(detailInfo.getHp(), (int) (ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId()));
        } else {
            showBeckonFailTip(detailInfo);
        }
    }

    /**
     * The couple-pet counterpart of checkBeckonIn: it takes the pet id from getLuck and decides
     * with canBeckonOut.
     */
    public static void checkBeckonOut(PetAttributes detailInfo) {
        if (detailInfo == null) return;
        if (!MessageHelper.isValidPetId(detailInfo.getLuck())) return;
        if (canBeckonOut(detailInfo)) {
            PetRequests.beckonPet(detailInfo.getLuck(), (int) (ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId()));
        } else {
            showBeckonFailTipOut(detailInfo);
        }
    }

    /**
     * Returns true only when all four conditions hold: getLuck is a pet id, mood is 0, getCrit
     * holds no pet id (so no pet is already in the room), and energy exceeds hunger. For example,
     * energy 3 and hunger 3 give a balance of 0, so the call is refused. detailInfo must not be
     * null.
     */
    public static boolean canBeckonOut(PetAttributes detailInfo) {
        boolean greyState = false;
        boolean roomNoPet = false;
        if (detailInfo.getMood() == 0) {
            greyState = true;
        }
        if (!MessageHelper.isValidPetId(detailInfo.getCrit())) {
            roomNoPet = true;
        }
        int balance = detailInfo.getEnergy() - detailInfo.getHunger();
        return MessageHelper.isValidPetId(detailInfo.getLuck()) && greyState && roomNoPet && balance > 0;
    }

    /**
     * Applies the same four-part test to the user's own pet, using other fields: getHp must be a
     * pet id, exp must be 0, getCrit must hold no pet id, and speed must exceed defense. For
     * example, speed 5 and defense 2 pass the last check.
     */
    public static boolean canBeckonIn(PetAttributes detailInfo) {
        boolean greyState = false;
        boolean roomNoPet = false;
        if (detailInfo.getExp() == 0) {
            greyState = true;
        }
        if (!MessageHelper.isValidPetId(detailInfo.getCrit())) {
            roomNoPet = true;
        }
        int balance = detailInfo.getSpeed() - detailInfo.getDefense();
        return MessageHelper.isValidPetId(detailInfo.getHp()) && greyState && roomNoPet && balance > 0;
    }

    public static void showLeaveMessageDialog(final Context context, int petId) {
        PetLeaveMessageDialog petFragment = new PetLeaveMessageDialog();
        // The dialog targets petId and is shown on the current top activity.
        petFragment.setTargetId(petId);
        petFragment.showSafely(AppState.getTopActivity(), "PetLeaveMessageDialog");
    }

    public static void openPetGift(Context context, int petId) {
        if (context == null) return;
        // An id outside the pet range opens nothing. Otherwise the gift dialog opens with the pet
        // as recipient and GiftSource.FROM_PET as the source.
        if (!MessageHelper.isValidPetId(petId)) return;
        GiftSendDialog.showForUser(context, petId, GiftSource.FROM_PET);
    }

    /**
     * The positive button starts BuyCoinUI on the given context, while the dialog itself is shown
     * on the top activity. Cancel only closes it.
     */
    public static void showLackCoinDialog(final Context context) {
        if (context == null) return;

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.gift_lack_gold_message);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.go_buy_coin, (view, isChecked) -> BuyCoinUI.startActivity(context));
        AlertDialog2 dialog = builder.build(false);
        dialog.showSafely(AppState.getTopActivity(), "alert_feed_pet_lack_of_coins");
    }

    public static void showPetDialog(Context context, PetDetailInfo petDetailInfo) {
        if (context == null || petDetailInfo == null) return;
        new PetDivinationDialog(context, petDetailInfo).show();
    }

    /**
     * Shows the feed hint with OK and Cancel, and OK calls feedPet with the same arguments.
     * petDetailInfo must not be null. The master sees pet_feed_hint_dialog; for another user,
     * pet_feed_hint_dialog_other also includes that user's name from UserCardManager.
     */
    public static void showFeedCostDialog(final Context context, final PetDetailInfo petDetailInfo, final int userId) {
        if (context == null) return;
        String dialog_content = AppState.getApplication().getString(R.string.pet_feed_hint_dialog, petDetailInfo.getStamina(), petDetailInfo.getSpeed());
        if (!MasterManager.isMaster(userId)) {
            String other_nickname = UserCardManager.getUserName2(userId);
            dialog_content = AppState.getApplication().getString(R.string.pet_feed_hint_dialog_other, petDetailInfo.getStamina(), other_nickname, petDetailInfo.getSpeed());
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(dialog_content);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View v, boolean checkOn) {
                feedPet(context, petDetailInfo, userId);
            }
        });
        AlertDialog2 dialog = builder.build(false);
        dialog.showSafely(AppState.getTopActivity(), "alert_feed_pet_cost_coins");
    }

    /**
     * Shows one reason a user-pet call failed, checked in order. Speed not above hunger gives
     * pet_beckon_fail. Otherwise a nonzero exp gives pet_beckon_fail_traveling, whether or not a
     * pet is in the room. Otherwise a pet id in getCrit gives pet_beckon_fail_room_have_pet, and
     * if none of these applies, nothing shows. For example, speed 4, hunger 1, exp 0 and a pet id
     * in getCrit show the room-has-pet text.
     */
    public static void showBeckonFailTip(PetAttributes detailInfo) {
        int balance = detailInfo.getSpeed() - detailInfo.getHunger();
        if (balance <= 0) {
            ToastUtil.showText(AppState.getApplication().getString(R.string.pet_beckon_fail));
            return;
        }

        if (detailInfo.getExp() != 0) {
            if (MessageHelper.isValidPetId(detailInfo.getCrit())) {
                ToastUtil.show(R.string.pet_beckon_fail_traveling);
                return;
            }
        }
        if (detailInfo.getExp() != 0) {
            ToastUtil.show(R.string.pet_beckon_fail_traveling);
            return;
        }
        if (MessageHelper.isValidPetId(detailInfo.getCrit())) {
            ToastUtil.show(R.string.pet_beckon_fail_room_have_pet);
        }
    }

    /**
     * Runs the couple-pet version of the same ordered checks, comparing energy against hunger and
     * testing mood in place of exp.
     */
    public static void showBeckonFailTipOut(PetAttributes detailInfo) {
        int balance = detailInfo.getEnergy() - detailInfo.getHunger();
        if (balance <= 0) {
            ToastUtil.showText(AppState.getApplication().getString(R.string.pet_beckon_fail));
            return;
        }

        if (detailInfo.getMood() != 0) {
            if (MessageHelper.isValidPetId(detailInfo.getCrit())) {
                ToastUtil.show(R.string.pet_beckon_fail_traveling);
                return;
            }
        }
        if (detailInfo.getMood() != 0) {
            ToastUtil.show(R.string.pet_beckon_fail_traveling);
            return;
        }
        if (MessageHelper.isValidPetId(detailInfo.getCrit())) {
            ToastUtil.show(R.string.pet_beckon_fail_room_have_pet);
        }
    }

    public static void showPetBeckonDialog(Context context, int productId, int accountID, int actionType) {
        // actionType goes into the fourth slot of PetInfoParams and 0 into the fifth. A null
        // context shows nothing.
        if (context == null) return;
        showPetWidget(new PetInfoParams(context, productId, accountID, actionType, 0));
    }

    public static void showPetWidget(PetInfoParams bindingBase) {
        // A null params shows nothing. The swap below changes the passed object itself, so
        // afterwards the caller's PetInfoParams holds the swapped ids.
        if (bindingBase == null) return;
        // The owner's own view swaps to show the peer, with the master as the other side
        if (MasterManager.isMaster(bindingBase.getUserId())) {
            bindingBase.setUserId(bindingBase.getPeerId());
            bindingBase.setPeerId(MasterManager.getMasterId());
        }
        new PetInfoDialog(bindingBase).show();
    }

    // Pets shown from rooms, ranks and gift lists.

    /** Shows the pet's info dialog; callers pass the pet id first or, with -1 there, second. */
    public static void startChat(Context context, int petId, int userId, int from) {
        // A petId of 0 or below falls back to userId. For example, startChat(ctx, -1, 2000000005,
        // from) opens 2000000005, with 0 in the third slot.
        int id = petId > 0 ? petId : userId;
        showPetWidget(new PetInfoParams(context, id, 0, from, 0));
    }

    public static void openChat(Context context, int petId, int userId, int from) {
        startChat(context, petId, userId, from);
    }

    public static void openPetProfile(Context context, int petId) {
        showPetWidget(new PetInfoParams(context, petId, 0, 0, 0));
    }

    public static void openPetProfile(Context context, int petId, int ownerId, int from) {
        showPetWidget(new PetInfoParams(context, petId, ownerId, from, 0));
    }

    /** The owner's page of the pet: its diary. */
    public static void openPetHome(Context context, int petId, int ownerId, int from) {
        // ownerId fills the diary's ywuid, and the URL carries no cp_id.
        openPetDiaryBasic(petId, ownerId);
    }

    public static void openPetEntry(PetEntryParams params) {
        // params must not be null. Its couple id goes into the diary URL's cp_id.
        openPetDiary(params.getPetId(), params.getOwnerId(), params.getCpId());
    }

    /** A couple's pet, shown with both partners. */
    public static void requestPet(PetRequestInfo info) {
        // The six-argument PetInfoParams takes the target id after the mode and 1. showPetWidget
        // may then swap the user and peer ids when the user is the master.
        showPetWidget(new PetInfoParams(info.getContext(), info.getPetId(), info.getUserId(), info.getMode(), 1,
                info.getTargetId()));
    }

    // The same actions under the names other screens use.

    public static boolean isPetEnabled() {
        return isPetGiveTabOpen();
    }

    public static String formatShowId(int petId) {
        return formatPetId(petId);
    }

    public static void hitPet(int petId) {
        callPet(petId);
    }

    public static void open(String from) {
        openPetStore(from);
    }

    public static void openPetShop(String from) {
        openPetStore(from);
    }

    public static void showPetHelp(PetDetailInfo info) {
        openPetHelp(info);
    }

    public static void showPetDetail(Context context, PetDetailInfo info) {
        showPetDialog(context, info);
    }

    public static void showCoinNotEnough(Context context) {
        showLackCoinDialog(context);
    }

    public static void leaveMessage(Context context, int petId) {
        showLeaveMessageDialog(context, petId);
    }

    public static void sendGift(Context context, int petId) {
        openPetGift(context, petId);
    }

    public static void showFeedDialog(Context context, PetDetailInfo info, int userId) {
        showFeedCostDialog(context, info, userId);
    }

    public static void showFeedGuide(Context context, PetDetailInfo info, int accountId) {
        feedPet(context, info, accountId);
    }

    /** The pet's diary with its messages. */
    public static void openPetMessages(int petId, int userId) {
        openPetDiaryBasic(petId, userId);
    }

    public static void openOwnPetChat(int petId, int userId) {
        openPetDiaryBasic(petId, userId);
    }

    public static void openPetChat(Context context, int petId, int userId, int from) {
        openPetDiaryBasic(petId, userId);
    }

    public static PetMessageInfo getLatestMessage() {
        return readPetBackNotify();
    }

    /** When the last pet-back notice was sent (seconds), 0 without one. */
    public static long getFeedTime() {
        // Each call parses the stored JSON again, so a parse failure also gives 0.
        PetMessageInfo info = readPetBackNotify();
        return info != null ? info.getSendTime() : 0;
    }

    /** Seconds since feedTime, at least 1. */
    public static long getUnFeedTime(long feedTime) {
        // For example, a feedTime of 0, which getFeedTime returns when there is no notice, gives
        // the whole current epoch time in seconds.
        long duration = System.currentTimeMillis() / 1000L - feedTime;
        return duration > 0 ? duration : 1L;
    }

    // Calling pets into the room: the user's own pet (in) and the couple's pet (out).

    public static boolean canCallUserPet(PetAttributes attributes) {
        // attributes must not be null here, unlike in isBeckoned and isBeckoning; a null throws
        // NullPointerException inside canBeckonIn.
        return canBeckonIn(attributes);
    }

    public static boolean canCallCpPet(PetAttributes attributes) {
        return canBeckonOut(attributes);
    }

    public static boolean canBeckon(PetAttributes attributes) {
        return canBeckonIn(attributes);
    }

    public static void callUserPet(PetAttributes attributes) {
        checkBeckonIn(attributes);
    }

    public static void callCpPet(PetAttributes attributes) {
        checkBeckonOut(attributes);
    }

    public static void beckon(PetAttributes attributes) {
        checkBeckonIn(attributes);
    }

    public static void showPetCall(PetAttributes attributes) {
        showBeckonFailTip(attributes);
    }

    public static void showCpCall(PetAttributes attributes) {
        showBeckonFailTipOut(attributes);
    }

    public static void showBeckonError(PetAttributes attributes) {
        showBeckonFailTip(attributes);
    }

    /** A pet is in the room (crit holds a pet id). */
    public static boolean isBeckoned(PetAttributes attributes) {
        return attributes != null && MessageHelper.isValidPetId(attributes.getCrit());
    }

    /** The user's pet is busy being called (its exp flag is set). */
    public static boolean isBeckoning(PetAttributes attributes) {
        return attributes != null && attributes.getExp() != 0;
    }
}
