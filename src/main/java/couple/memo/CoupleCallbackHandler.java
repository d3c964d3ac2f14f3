/*
 * Receives couple server callbacks and turns each into app-side effects. These effects are ending
 * a pending TransactionManager transaction with a Pair2 of result code and payload, broadcasting a
 * MessageProxy id with arguments, showing toasts, or saving a system tip through
 * CoupleMessageDispatcher. Partnership changes also update the static CoupleState and reload the
 * friend list through FriendApi. Tips are built by MessageFactory, several with a highlight in the
 * group tips highlight color. Some handlers act only when resultCode is 0; others forward the code
 * unchanged for listeners to interpret.
 */
package couple.memo;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.FriendApi;
import app2.GsonHolder;

import common.LiveDataHub;
import common.cache.Pair2;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import couple.cphouse2.CheckCoupleMessageResult;
import couple.cphouse2.CoupleDate;
import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseLeaveMsgNotify;
import couple.cphouse2.CpHouseLeaveMsgWrapper;
import couple.cphouse2.CpHouseLeaveRequest;
import couple.cphouse2.CpHouseSendRequest;
import couple.cphouse2.CpHouseUsingOrnament;
import couple.cphouse2.CpHouseUsingOrnamentWrapper;
import couple.cphouse2.CpHouseOrnament;
import couple.cphouse2.CpTipParams;
import couple.cphouse2.CpValueChange;
import couple.cphouse2.DealCoupleMessageResult;
import couple.cphouse2.MemoStat;
import couple.cphouse2.SendReplyResult;
import couple.cphouse2.WarmCoupleValueWrapper;

import java.util.List;

import message.data.RankedItem;
import message.chat.PendingManager;

public class CoupleCallbackHandler implements CoupleEventListener {
    @Override
    public void onCheckCoupleMessage(int resultCode, CheckCoupleMessageResult messageCallback) {
        // The waiter receives a Pair2 of the result code and the result.
        TransactionManager.endTransaction("TRANSACTION_KEY_CHECK_COUPLE_MESSAGE", new Pair2<>(resultCode, messageCallback));
    }

    /**
     * Codes 0 and 1020056 each show their own toast and then broadcast the ornament under
     * 40710017; any other code is dropped without a toast.
     */
    @Override
    public void onBuyCoupleOrnament(int resultCode, CpHouseUsingOrnament cpHouseUsingOrnament) {
        if (resultCode == 0) {
            ToastUtil.showToast(R.string.cp_house_ornament_buy_success);
            MessageProxy.sendMessage(40710017, cpHouseUsingOrnament);
        } else if (resultCode == 1020056) {
            ToastUtil.showToast(R.string.cp_house_has_buy_ornament);
            MessageProxy.sendMessage(40710017, cpHouseUsingOrnament);
        }
    }

    /**
     * On success, stored apply messages for userId are updated first, then 40710013 carries userId
     * and status. Status 1 saves a matched tip stamped now, broadcasts 40070306, records userId as
     * partner and reloads friends. Status 0 saves a refusal tip stamped now. Other status values
     * stop after the broadcast.
     */
    @Override
    public void onDealCoupleApply(int resultCode, int userId, int status) {
        if (resultCode == 0) {
            CoupleMessageDispatcher.updateMessageState(userId, status);
            MessageProxy.sendMessage(40710013, userId, status);
            if (status == 1) {//Y：同意成为CP
                CoupleMessageDispatcher.saveAndNotifyMessage(
                        MessageFactory.buildTipMessage(userId, new CpTipParams(
                                AppState.getApplication().getString(R.string.cp_mate_success),
                                AppState.getApplication().getString(R.string.cp_punch),
                                AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight)
                        ), -1, 1201, true));//系统消息

                MessageProxy.sendMessage(40070306, userId);
                CoupleState.setCoupleUserId(true, userId);
                FriendApi.getFriendList();
            } else if (status == 0) {//N：拒绝成为CP
                CoupleMessageDispatcher.saveAndNotifyMessage(
                        MessageFactory.buildTipMessageNoTime(userId, new CpTipParams(
                                AppState.getApplication().getString(R.string.cp_you_refuse)
                        ), true));//系统消息
            }
        } else {
            // Each listed failure code maps to its own hint; any other non-zero code shows
            // nothing.
            if (resultCode == 1040001) {
                ToastUtil.showHint(R.string.cp_you_had);
                return;
            }
            if (resultCode == 1020054) {
                ToastUtil.showHint(R.string.cp_you_clicked);
                return;
            }
            if (resultCode == 1040011) {
                ToastUtil.showHintText(AppState.getApplication().getString(R.string.cp_have_cp));
                return;
            }
            if (resultCode == 1020056) {
                ToastUtil.showHintText(AppState.getApplication().getString(R.string.cp_invite_out_of_time));
                return;
            }
        }
    }

    @Override
    public void onNotifyClockCouple(int resultCode, int userId, int canClock, int sendDt, int otherUserId) {
        // Echoes of the user's own check-in are ignored. canClock of 1 gives the "waiting for you"
        // tip; any other value gives the "checked in too" tip. Both are stamped with sendDt.
        if (resultCode == 0 && userId != MasterManager.getMasterId()) {//对方的信息
            // The two branches differ only in the content string; highlight text, color and
            // timestamp are the same.
            CoupleMessageDispatcher.saveAndNotifyMessage(canClock != 1 ?
                    MessageFactory.buildTipMessageAt(userId, new CpTipParams(
                            AppState.getApplication().getString(R.string.cp_i_punch_success_too),
                            AppState.getApplication().getString(R.string.cp_punch),
                            AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight)
                    ), sendDt, false)
                    :
                    MessageFactory.buildTipMessageAt(userId, new CpTipParams(
                            AppState.getApplication().getString(R.string.cp_i_punch_success_waiting_for_you),
                            AppState.getApplication().getString(R.string.cp_punch),
                            AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight)
                    ), sendDt, false)
            );//系统消息
        }
    }

    /**
     * Forwards result and opType unchanged, with no toast or state change.
     */
    @Override
    public void onSetCoupleShow(int resultCode, int opType) {
        MessageProxy.sendMessage(40710003, resultCode, opType);
    }

    @Override
    public void onQueryWarmCoupleValue(int resultCode, WarmCoupleValueWrapper valueCallback) {
        // Like the other pass-through query handlers here, this ends the transaction for every
        // code, so the waiter must check the pair's first value.
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_WARM_COUPLE_VALUE", new Pair2<>(resultCode, valueCallback));
    }

    /**
     * The broadcast goes out for every code. Codes 0, 1040001 and 1040011 are all handled as a
     * sent invitation: a success hint, then a tip built with isSender true and stamped now. Other
     * codes only broadcast.
     */
    @Override
    public void onApplyCouple(int resultCode, int userId) {
        MessageProxy.sendMessage(40710004, resultCode, userId);

        if (resultCode == 0 || resultCode == 1040001 || resultCode == 1040011) {
            ToastUtil.showHintText(AppState.getApplication().getString(R.string.cp_invite_success));
            CoupleMessageDispatcher.saveAndNotifyMessage(
                    MessageFactory.buildTipMessage(userId, new CpTipParams(
                            AppState.getApplication().getString(R.string.cp_invite_message_had_send)
                    ), -1, 1201, true));//系统消息
        }
    }

    @Override
    public void onDealCoupleMessage(int resultCode, DealCoupleMessageResult messageCallback) {
        TransactionManager.endTransaction("TRANSACTION_KEY_DEAL_COUPLE_MESSAGE", new Pair2<>(resultCode, messageCallback));
    }

    @Override
    public void onSendCoupleMessage(int resultCode, SendReplyResult messageCallback) {
        // Code 1020063 shows the limit toast and does not end the send transaction; every other
        // code ends it with the pair.
        if (resultCode == 1020063) {
            ToastUtil.showToast(R.string.cp_house_leave_msg_count);//次数已满
        } else {
            TransactionManager.endTransaction("TRANSACTION_KEY_SEND_COUPLE_MESSAGE", new Pair2<>(resultCode, messageCallback));
        }
    }

    @Override
    public void onNotifyDelCouple(int resultCode, int userId, int sendDt, int reason) {
        // 40710014 is sent for every code. On success the partner id is reset to 0 before the
        // friend reload and the tip. The agree flag for the current user is cleared before
        // 40070305 is broadcast.
        MessageProxy.sendMessage(40710014, resultCode, userId);
        if (resultCode == 0) {
            CoupleState.setCoupleUserId(false, 0);
            FriendApi.getFriendList();
            // The sendDt argument is used as the tip's timestamp.
            CoupleMessageDispatcher.saveAndNotifyMessage(
                    MessageFactory.buildTipMessage(userId, new CpTipParams(
                            AppState.getApplication().getString(R.string.cp_release_you)
                    ), sendDt, 1201, false));//系统消息
            UserSettings.setCpSetDialogShown(MasterManager.getMasterId(), false);//清除同意cp标志
            MessageProxy.sendMessage(40070305, userId);
        }
    }

    @Override
    public void onQueryCoupleMessage(int resultCode, CpHouseLeaveMsgWrapper leaveMessageCallback) {
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_COUPLE_MESSAGE", new Pair2<>(resultCode, leaveMessageCallback));
    }

    @Override
    public void onGetWarmCoupleValue(int resultCode, CpHouseGetCpValueResult valueCallback) {
        TransactionManager.endTransaction("TRANSACTION_KEY_GET_WARM_COUPLE_VALUE", new Pair2<>(resultCode, valueCallback));
    }

    @Override
    public void onNotifySetCoupleBackground(int resultCode, int userId, String background, int sendDt) {
        //xxx cp更换背景
        if (resultCode == 0) {
            // Only events with resultCode 0 are handled. userId is the peer whose name fills the
            // background-changed text.
            UserCard card = UserCardManager.getOrCreateCard(userId);
            CoupleMessageDispatcher.saveAndNotifyMessage(
                    MessageFactory.buildTipMessageAt(userId, new CpTipParams(
                            String.format(AppState.getApplication().getResources().getString(R.string.cp_cp_background_changed), card.getUserName())
                    ), sendDt, false));

            // The new background string is broadcast only after the tip has been saved.
            MessageProxy.sendMessage(40710012, userId, background);
        }
    }

    @Override
    public void onQueryCoupleOrnamentList(int resultCode, List<CpHouseOrnament> list) {
        //CP小屋查询我的装饰物列表返回信息
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_MY_ORNAMENT_LIST", new Pair2<>(resultCode, list));
    }

    @Override
    public void onNotifyTodayCoupleValue(int todayValue, int changeValue) {
        // Both values pass straight through under 40710019, whatever they are.
        MessageProxy.sendMessage(40710019, todayValue, changeValue);
    }

    @Override
    public void onUnlockCoupleHouse(int resultCode) {
        MessageProxy.sendMessage(40710016, resultCode);
    }

    @Override
    public void onNotifyCoupleMessage(int resultCode, CpHouseLeaveMsgNotify cpHouseLeaveMsgNotify) {
        // On success the notify object is serialized with the shared Gson and stored in settings,
        // then broadcast as 40710018. The sender's card is then queried to post an interaction
        // notice.
        if (resultCode == 0) {
            String json = GsonHolder.getGson().toJson(cpHouseLeaveMsgNotify);
            UserSettings.setCpHouseHasNewLeaveMsg(json);//保存数据

            MessageProxy.sendMessage(40710018, cpHouseLeaveMsgNotify);

            //获取用户信息
            int userId = cpHouseLeaveMsgNotify.getSendId();

            // A null card ends the callback. Otherwise the RankedItem matches
            // MessageFactory.buildNoticeMessage except for total 6: sender id as score, sender
            // name as label, send time as level.
            FriendUiHelper.queryUserInfo(userId, (userCard, userHonor) -> {
                if (userCard == null) {
                    return;
                }
                String name = userCard.getUserName();

                RankedItem rankedItem = new RankedItem();
                rankedItem.setTotal(6);
                rankedItem.setScore(userId);
                rankedItem.setLabel(name);
                rankedItem.setLevel(cpHouseLeaveMsgNotify.getSendDT());

                PendingManager.onInteractionNotify(rankedItem);
            });
        }
    }

    @Override
    public void onGetCoupleShow(int resultCode, int opType) {
        MessageProxy.sendMessage(40710002, resultCode, opType);
    }

    @Override
    public void onNotifyApplyCouple(int resultCode, int userId, int sendDt) {
        if (resultCode == 0) {
            // userId becomes the message's user id and sendDt its timestamp.
            CoupleMessageDispatcher.saveAndNotifyMessage(MessageFactory.buildStatusMessage(userId, sendDt));
        }
    }

    @Override
    public void onQueryCoupleCurOrnamentList(int resultCode, CpHouseUsingOrnamentWrapper houseUsingOrnamentCallback) {
        //CP小屋查询当前装饰物列表返回信息
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_CURRENT_ORNAMENT_LIST", new Pair2<>(resultCode, houseUsingOrnamentCallback));
    }

    @Override
    public void onClockCouple(int resultCode, int canClock, int addAccompany, long coupleId, int otherUserId, long clockDt, int addCoupleValue) {
        // Packs every clock-in field into one CpValueChange, so 40710010 carries the code plus a
        // single object; this runs for all codes.
        CpValueChange bean = new CpValueChange(canClock, addAccompany, coupleId, otherUserId, clockDt, addCoupleValue);
        MessageProxy.sendMessage(40710010, resultCode, bean);
    }

    @Override
    public void onSetCoupleOrnament(int resultCode, CpHouseUsingOrnament cpHouseUsingOrnament) {
        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_SET_CP_ORNAMENT", new Pair2<>(resultCode, cpHouseUsingOrnament));
    }

    @Override
    public void onSetCoupleName(int resultCode, String coupleName, long coupleId) {
        // postValue hands the result code to the setCoupleName LiveData for delivery on the main
        // thread. The name and id then go out with 40710015 whatever the code is.
        LiveDataHub.getInstance().getLiveData("setCoupleName").postValue(resultCode);
        MessageProxy.sendMessage(40710015,
                resultCode, new CpHouseSendRequest(coupleName, coupleId));
    }

    @Override
    public void onNotifyDealCoupleApply(int resultCode, int userId, int opType, int sendDt) {
        if (resultCode == 0) {
            // opType 1 means accepted and 0 means rejected. sendDt stamps the tip. On acceptance
            // the broadcasts precede recording the partner.
            if (opType == 1) {//Y：同意成为CP
                CoupleMessageDispatcher.saveAndNotifyMessage(
                        MessageFactory.buildTipMessage(userId, new CpTipParams(
                                AppState.getApplication().getString(R.string.cp_mate_success),
                                AppState.getApplication().getString(R.string.cp_punch),
                                AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight)
                        ), sendDt, 1201, true));//系统消息
                // Only broadcasts follow the tip on acceptance here; stored apply messages are
                // left as they are.
                MessageProxy.sendMessage(40070306, userId);
                MessageProxy.sendMessage(40710013, userId, opType);
                CoupleState.setCoupleUserId(true, userId);
                FriendApi.getFriendList();
            } else if (opType == 0) {//N：拒绝成为CP
                // buildTipMessageAt leaves the media type at -1, which falls back to 1201, with
                // isSender false.
                CoupleMessageDispatcher.saveAndNotifyMessage(
                        MessageFactory.buildTipMessageAt(userId, new CpTipParams(
                                AppState.getApplication().getString(R.string.cp_refuse_you)
                        ), sendDt, false));//系统消息
            }
        }

    }

    @Override
    public void onQueryCoupleValueLimit(int resultCode, long coupleId, int todayValue, List<MemoStat> memoStats) {
        // The transaction waiter receives coupleId and memoStats rather than the result code. On a
        // non-zero code nothing is ended or sent, so that waiter is not answered by this handler.
        if (resultCode == 0) {
            TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_CP_VALUE_LIMIT", new Pair2<>(coupleId, memoStats));
            // todayValue is sent as the first argument of 40710019, the same message id that
            // onFlagChanged uses.
            MessageProxy.sendMessage(40710019, todayValue, 0);
        }
    }

    @Override
    public void onNotifyPraiseCouple(int resultCode, int uid, String nickName, int sendDt) {
        // Notices about the current user's own praise are skipped; others go to PendingManager as
        // a RankedItem with total 2.
        if (resultCode == 0) {//互动通知
            if (uid != MasterManager.getMasterId()) {
                CoupleMessageDispatcher.sendNoticeMessage(MessageFactory.buildNoticeMessage(uid, nickName, sendDt));
            }
        }
    }

    @Override
    public void onQueryCoupleAccompanyFrequency(int resultCode, int failureReason, int year, int month) {
        // failureReason, year and month are wrapped in one CoupleDate and broadcast with the code,
        // whatever it is.
        MessageProxy.sendMessage(40710006, resultCode, new CoupleDate(failureReason, year, month));
    }

    @Override
    public void onPraiseCouple(int resultCode, long coupleId, int praiseCount) {
        if (resultCode == 0) {
            // The argument order here is praiseCount first, then coupleId.
            MessageProxy.sendMessage(40710009, praiseCount, coupleId);
        }
    }

    /**
     * Every reply fans out to one broadcast and three transaction keys, so the user card, CP house
     * and main screen waiters all get the same pair. CoupleState is set only for a successful
     * reply that describes the current user and has a non-zero partner; other replies leave the
     * stored couple as it was.
     */
    @Override
    public void onQueryCouple(int resultCode, CpHouseInfo coupleStatusCallback) {

        // CP信息发生变化，用这个传递
        MessageProxy.sendMessage(40710001, resultCode, coupleStatusCallback);

        TransactionManager.endTransaction("TRANSACTION_KEY_USER_CARD_QUERY_COUPLE",
                new Pair2<>(resultCode, coupleStatusCallback));

        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_QUERY_COUPLE",
                new Pair2<>(resultCode, coupleStatusCallback));

        TransactionManager.endTransaction("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE",
                new Pair2<>(resultCode, coupleStatusCallback));

        // The payload is dereferenced only after resultCode 0 passes, so a null payload that comes
        // with a failure code is only forwarded.
        if (resultCode == 0
                && coupleStatusCallback.getUserId() == MasterManager.getMasterId()
                && coupleStatusCallback.getPartnerId() != 0) {
            CoupleState.setCouple(true, coupleStatusCallback);
        }
    }

    /**
     * CP被解除
     *
     * @param resultCode   错误码
     * @param userId       用户Id
     * @param detainStatus 详细信息
     */
    @Override
    public void onDelCouple(int resultCode, int userId, int detainStatus) {
        // Broadcasts first for any code. On success a hint shows only when detainStatus is 0, then
        // a tip stamped now is saved with isSender false. The partner id is reset, friends reload
        // and the agree flag is cleared. Finally 40070305 is posted to the common thread instead
        // of being sent inline.
        MessageProxy.sendMessage(40710007, resultCode, userId);
        if (resultCode == 0) {
            if (detainStatus == 0) {
                ToastUtil.showHint(R.string.cp_release_success);
            }
            //通知
            CoupleMessageDispatcher.saveAndNotifyMessage(
                    MessageFactory.buildTipMessage(userId, new CpTipParams(
                            AppState.getApplication().getString(R.string.cp_release_you)
                    ), -1, 1201, false));//系统消息

            CoupleState.setCoupleUserId(false, 0);
            FriendApi.getFriendList();

            UserSettings.setCpSetDialogShown(MasterManager.getMasterId(), false);//清除同意cp标志
            Dispatcher.runOnCommonThread(() -> MessageProxy.sendMessage(40070305, userId)
            );
        }
    }

    /**
     * 留言投递结果
     *
     * @param resultCode 错误码
     * @param leaveId    留言Id
     * @param leaveStr   留言内容
     */
    @Override
    public void onSetCoupleBackground(int resultCode, long leaveId, String leaveStr) {
        // Wraps leaveId and leaveStr in a CpHouseLeaveRequest and broadcasts it with the code, for
        // every result.
        MessageProxy.sendMessage(40710008, resultCode, new CpHouseLeaveRequest(leaveId, leaveStr));
    }
}
