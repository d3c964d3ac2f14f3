/*
 * Static helpers for a single random-call match cover ending or leaving the match, throttled score
 * and truth queries, conversion between points and scores, a reminder dialog, building local chat
 * messages and uploading a picture. Ending and exiting share one branch on SingleMatchManager's
 * exit mode: they either reset the manager or reopen SingleMatchNewUI. Outgoing chat messages go
 * through SingleMatchMessageCache.sendNewMessage, which assigns ids and sends them. addTextMessage
 * instead writes a local tip straight into the cache's list.
 */
package call.singlematch.manager;

import android.content.Context;

import booter.lifecycle.ActivityTracker;

import call.singlematch.ui.SingleMatchNewUI;
import call.singlematch.widget.SingleMatchDialog;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.RandomCallRequests;
import common.toast.ToastUtil;
import common.upload.NetworkHelper2;
import common.util.UserCardManager;
import gift.model.GiftSendItem;
import message.data.GiftChatData2;
import message.data.Message2;
import message.data.TextData;
import message.data.TipsData;
import message.manager.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SingleMatchHelper {

    /**
     * Runs the same exit as exitMatchUi and then, for a non-zero match id, reports the score. The
     * argument is converted with pointsToScore, so an argument of 4 is sent as 80.
     */
    public static void endMatch(int score) {
        // Read before the match state is cleared, so the score request below uses the id of the
        // match being ended.
        int matchId = SingleMatchManager.getMatchId();
        SingleMatchManager.clearMatchState();

        // END and STOP reset the manager. Any other mode unmutes, restarts SingleMatchNewUI with
        // mode 2, then finishes the activity found for that class, if one is tracked.
        if (SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_END ||
                SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_STOP) {
            SingleMatchManager.resetAfterMatch();
        } else {
            SingleMatchManager.setSilence(false, true);
            SingleMatchNewUI.startActivity(AppState.getTopActivity(), 2);
            ActivityTracker.ActivityRecord activityRecord = ActivityTracker.findRecordOfClass(SingleMatchNewUI.class);
            if (activityRecord != null) {
                activityRecord.getActivity().finish();
            }
        }
        if (matchId != 0) {
            RandomCallRequests.addUserRandomCallScore(matchId, pointsToScore(score));
        }
    }

    public static void queryUserCallScore(int matchId) {
        if (matchId != 0) {
            // The key ties the transaction to the match; for example, match 42 gives
            // "42_queryUserRandomCallScore". While newTransaction reports that key as repeated, no
            // request is sent.
            String loadKey = String.format(Locale.getDefault(), "%d_queryUserRandomCallScore", matchId);
            boolean isRepeated = TransactionManager.newTransaction(loadKey, matchId, 1000L * 15, null).isRepeated();
            if (!isRepeated) {
                RandomCallRequests.queryUserRandomCallScore(matchId);
            }

        }
    }

    public static void queryMyCallTruth() {
        int userId = MasterManager.getMasterId();
        // Keyed by the current user's id in the same way, so a call is skipped while a transaction
        // with this key is reported as repeated.
        String loadKey = String.format(Locale.getDefault(), "%d_getUserRandomCallTruth", userId);
        boolean isRepeated = TransactionManager.newTransaction(loadKey, userId, 1000L * 15, null).isRepeated();
        if (!isRepeated) {
            RandomCallRequests.getUserRandomCallTruth();
        }

    }


    /**
     * Divides by 20 in float and rounds half up: 50 gives 2.5 and then 3, 30 gives 2, and 9 gives
     * 0. It undoes pointsToScore exactly only for multiples of 20, so 60 gives 3 and back 60.
     */
    public static int scoreToPoints(int score) {
        return Math.round(1.0f * score / 20);
    }

    public static void exitMatchUi() {
        SingleMatchManager.clearMatchState();
        if (SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_END ||
                SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_STOP) {
            SingleMatchManager.resetAfterMatch();
        } else {
            SingleMatchManager.setSilence(false, true);
            SingleMatchNewUI.startActivity(AppState.getTopActivity(), 2);
            ActivityTracker.ActivityRecord activityRecord = ActivityTracker.findRecordOfClass(SingleMatchNewUI.class);
            if (activityRecord != null) {
                activityRecord.getActivity().finish();
            }
        }
    }

    public static SingleMatchDialog showPublicIdRemindDialog(Context context) {
        SingleMatchDialog.Builder builder = new SingleMatchDialog.Builder(context, 2);
        builder.setContent(context.getString(R.string.single_match_public_id_remind));
        SingleMatchDialog dialog = builder.build();
        dialog.setListener(new SingleMatchDialog.DialogListener() {
            // The match id is read when the user confirms, not when the dialog is built;
            // cancelling changes nothing here.
            @Override
            public void onConfirm() {
                dialog.dismiss();
                RandomCallRequests.randomMatchPublicizeIdentity(SingleMatchManager.getMatchId());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
        return dialog;
    }

    public static void sendGiftMessage(int receiverId, GiftSendItem giftSendItem) {
        // Media type 18 is the one the cache parses as a gift. The current user is the giver, and
        // the receiver's name comes from UserCardManager.
        Message2 msg = new Message2();
        msg.setMediaType(18);
        GiftChatData2 giftChatData = new GiftChatData2();
        giftChatData.setReceiverId(receiverId);
        giftChatData.setReceiverName(UserCardManager.getUserName2(receiverId));
        giftChatData.setGiverId(MasterManager.getMasterId());
        giftChatData.setGiverName(MasterManager.getMasterName());
        giftChatData.setProductId(giftSendItem.getPrice());
        giftChatData.setProductType(giftSendItem.getPoint());
        giftChatData.setItemId(giftSendItem.getCount());
        giftChatData.setItemSubId(giftSendItem.getCharm());
        msg.addData(giftChatData);
        // sendNewMessage assigns fresh message and sequence ids, adds the message to the list,
        // sends it and posts 40260024.
        SingleMatchMessageCache.sendNewMessage(msg);
    }

    public static void addTextMessage(String content) {
        Message2 sms = new Message2();
        sms.setSeqId(MessageUtils.generateSeqId());
        sms.setState(2);
        sms.setMediaType(8);
        TipsData tipData = new TipsData();
        tipData.setContent(content);
        sms.addData(tipData);
        // Copying first lets the loop run over a snapshot. The copy of the synchronized list is
        // taken under its lock, whereas iterating the list itself would need that lock held.
        List<Message2> data = new ArrayList<>(SingleMatchMessageCache.getMessageList());
        // skip tips whose text is already shown
        for (Message2 message : data) {
            if (message.getMediaType() == 8 && message.hasData(TipsData.class)) {
                TipsData defaultTip = message.findData(TipsData.class);
                // A match returns before the add, so the same tip text appears only once; non-tip
                // messages with equal text do not count.
                if (defaultTip != null && tipData.getContent().equals(defaultTip.getContent())) {
                    return;
                }
            }
        }
        // Added locally only: unlike sendNewMessage, nothing is sent over the network, and the tip
        // starts directly in state 2.
        SingleMatchMessageCache.getMessageList().add(sms);
        MessageProxy.sendMessage(40260024);
    }

    public static void addStringMessage(String content) {
        Message2 message = new Message2();
        // Media type 21 carries plain text and is parsed back as TextData on receipt, just as type
        // 0 is.
        message.setMediaType(21);
        message.addData(new TextData(content));
        SingleMatchMessageCache.sendNewMessage(message);
    }


    public static void uploadFile(String filePath) {
        NetworkHelper2.submit(new SingleMatchBgUploadTask(MasterManager.getMasterName(), filePath,
                (code, info) -> {
                    if (code == 0) {
                        RandomCallRequests.fightUserRandomCallPicture(info);
                    } else {
                        ToastUtil.show(AppState.getApplication().getString(R.string.chat_room_modify_failed));
                    }
                    // Returning null satisfies the Function2 return type the upload task expects.
                    return null;
                }));
    }


    /**
     * Multiplies by 20, so 3 becomes 60; inputs above Integer.MAX_VALUE / 20 wrap around without a
     * check.
     */
    public static int pointsToScore(int price) {

        return price * 20;

    }
}
