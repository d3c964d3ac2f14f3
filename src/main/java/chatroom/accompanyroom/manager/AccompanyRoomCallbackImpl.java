/*
 * Turns room callbacks into app state and broadcasts. Most methods act only on a zero type or
 * result code, update static state in AccompanyRoomManager, RoomUiManager or ChatRoomManager2, and
 * then post a numbered message through MessageProxy for listeners. The magic-finger callbacks keep
 * AccompanyRoomManager's room model and its lastTime stamp in step, because getRoomInfo advances
 * progress from that stamp. onBackgroundUploaded clears the same RoomUiManager upload flags that
 * uploadBackground clears on failure.
 */
package chatroom.accompanyroom.manager;

import android.text.TextUtils;

import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.model.CoupleTieState;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.chatroom.cache.DataCache;

import common.LiveDataHub;
import common.toast.ToastUtil;

import java.util.List;

public class AccompanyRoomCallbackImpl implements AccompanyRoomCallback{

    /**
     * Only type 0 is forwarded, and message 40120415 carries only the operator id; the from and to
     * states are not passed on.
     */
    @Override
    public void onSeatChanged(int seatUpdatedType, int fromState, int toState, int operatorUserId) {
        if (seatUpdatedType == 0) {
            MessageProxy.sendMessage(40120415, operatorUserId);
        }
    }

    /**
     * Type 0 posts message 40120414 with the user id and the new value; other types post nothing.
     */
    @Override
    public void onPopularityUpdated(int popularityUpdatedType, int fromUserId, int campPowerValue) {
        if (popularityUpdatedType == 0) {
            MessageProxy.sendMessage(40120414, fromUserId, campPowerValue);
        }
    }

    /**
     * Other kick types post nothing.
     */
    @Override
    public void onUserKicked(int userKickedType, int operatorId) {
        if (userKickedType == 0) {
            MessageProxy.sendMessage(40120416, operatorId);
        }
    }

    /**
     * For type 0, an empty url means the default background, so the custom url is cleared and the
     * bg id set to 0; a non-empty url is stored with bg id -1.
     */
    @Override
    public void onBackgroundUploaded(int backgroundType, int operatorId, String backgroundUrl) {
        if (backgroundType == 0) {
            if (!TextUtils.isEmpty(backgroundUrl)) { // 设置自定义背景图
                RoomUiManager.setCustomBgUrl(backgroundUrl);
                ChatRoomManager2.setRoomBgId(-1);
            } else {                                // 设置默认背景图
                RoomUiManager.setCustomBgUrl("");
                ChatRoomManager2.setRoomBgId(0);
            }
            // Upload state is reset only for type 0; the other branch leaves the pending path and
            // flags as they are.
            RoomUiManager.setPendingBgPath("");
            RoomUiManager.setBgUploading(false);
            RoomUiManager.setBgUploadPending(false);
            // Message 40120406 carries the operator id only when another user made the change; the
            // current user's own change posts nothing here, and a non-zero type posts it with no
            // argument.
            if (operatorId != MasterManager.getMasterId()) {
                MessageProxy.sendMessage(40120406, operatorId);
            }
        }else {
            MessageProxy.sendMessage(40120406);
        }
        // Posted on both branches, whatever the type.
        MessageProxy.sendMessage(40120264);
    }

    @Override
    public void onBackgroundSettingResult(int resultCode, String backgroundUrl, int fromState, int toState) {
        // Only the toast depends on the result; no state is changed here.
        if (resultCode == 0) {
            ToastUtil.showToast(R.string.chat_room_background_setting_success);
        } else {
            ToastUtil.showToast(R.string.chat_room_background_setting_faild);
        }
    }

    @Override
    public void onGiftListLoaded(int resultCode, boolean moreMessage, List<MemberInfo> giftList) {
        // A failed load changes nothing. When moreMessage is true the held list is cleared first,
        // so the batch replaces it; otherwise the batch is appended.
        if (resultCode == 0) {
            if (moreMessage) {
                AccompanyRoomManager.getGiftList().clear();
            }
            AccompanyRoomManager.getGiftList().addAll(giftList);
            // DataCache is always reset to this batch alone, even when the held list was appended
            // to, so it can hold fewer items than getGiftList.
            DataCache.clear();
            DataCache.addItems(giftList);
            // The flag is sent as 1 or 0 next to the list.
            MessageProxy.sendMessage(40120419, moreMessage ? 1 : 0, giftList);
        }
    }

    @Override
    public void onCpStateChanged(int operator, CoupleTieState coupleTieState) {
        // The game counts as enabled only for state 1; any other state disables it before the
        // state goes to the "cpState" channel and to message 40120421.
        AccompanyRoomManager.setGameEnabled(coupleTieState.getState() == 1);
        LiveDataHub.getInstance().getChannel("cpState").postValue(coupleTieState);
        MessageProxy.sendMessage(40120421, operator, coupleTieState);
    }

    @Override
    public void onMagicFingerStarted(int resultCode, int percent, int cid) {
        if (resultCode == 0) {
            // Only the starter (cid equal to the current user) or the room owner acts on a start;
            // for anyone else the callback does nothing.
            if (cid == MasterManager.getMasterId() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                // The held room info is updated only when one is set.
                AccompanyApproachModel accompanyApproachModel = AccompanyRoomManager.getRoomInfo();
                // getRoomInfo has already advanced the progress by the seconds since lastTime, but
                // those values are overwritten here, with both current and total progress set to
                // percent.
                if (accompanyApproachModel != null) {
                    accompanyApproachModel.setCanClickApproach(true);
                    accompanyApproachModel.setCurProgress(percent);
                    accompanyApproachModel.setTotalProgress(percent);
                    accompanyApproachModel.setClickApproach(false);

                    AccompanyRoomManager.setRoomInfo(accompanyApproachModel);
                }
                // lastTime is stamped even when no model is held, so the next getRoomInfo counts
                // elapsed seconds from this start.
                AccompanyRoomManager.setLastTime((int) (System.currentTimeMillis() / 1000));

                MessageProxy.sendMessage(40120405, percent, cid);
            }
        }

    }

    @Override
    public void onMagicFingerStateChanged(int resultCode, AccompanyApproachModel accompanyApproachModel) {
        if (resultCode == 0) {
            // canClickApproach is cleared on the incoming model before the switch, so it is false
            // on every model stored below.
            accompanyApproachModel.setCanClickApproach(false);

            // Reasons 0 to 3 store the model and restart the lastTime clock, and they differ only
            // in the empty message they post. Reason 4 drops the model as clearRoom does. Any
            // other reason stores nothing and posts nothing.
            switch (accompanyApproachModel.getReason()) {
                case 0:
                    AccompanyRoomManager.setRoomInfo(accompanyApproachModel);
                    AccompanyRoomManager.setLastTime((int) (System.currentTimeMillis() / 1000));

                    MessageProxy.sendEmptyMessage(40120420);
                    break;
                case 1:
                    AccompanyRoomManager.setRoomInfo(accompanyApproachModel);
                    AccompanyRoomManager.setLastTime((int) (System.currentTimeMillis() / 1000));

                    MessageProxy.sendEmptyMessage(40120403);
                    break;
                case 2:
                    AccompanyRoomManager.setRoomInfo(accompanyApproachModel);
                    AccompanyRoomManager.setLastTime((int) (System.currentTimeMillis() / 1000));

                    MessageProxy.sendEmptyMessage(40120404);
                    break;
                case 3:
                    AccompanyRoomManager.setRoomInfo(accompanyApproachModel);
                    AccompanyRoomManager.setLastTime((int) (System.currentTimeMillis() / 1000));

                    MessageProxy.sendEmptyMessage(40120401);
                    break;
                case 4:
                    // Resetting lastTime to 0 makes the next getRoomInfo apply no offset.
                    AccompanyRoomManager.setRoomInfo(null);
                    AccompanyRoomManager.setLastTime(0);
                    MessageProxy.sendEmptyMessage(40120402);
                    break;
            }
        }
    }
}
