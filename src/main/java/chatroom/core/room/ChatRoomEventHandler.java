/*
 * Handles server result callbacks for room praise, invites, settings, reports, online info,
 * recommendations, beckon counts, room info, room properties and tag queries. Each callback turns
 * its result into local cache or database updates and then a MessageProxy broadcast that other
 * screens react to. Many callbacks act only when the result code is 0 and otherwise just forward
 * the code. Three callbacks (onGetRoomInfo, onQueryRoomProperty, onQueryTagPower) also end
 * TransactionManager transactions, handing the returned object to whoever waits on that key.
 */
package chatroom.core.room;

import app.AppState;

import app.room.list.manager.RoomListManager;

import chatroom.core.model.BeckonInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomRecommend;
import chatroom.core.model.RoomSpecialFocusInfo;
import chatroom.core.model.RoomSubscriber;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.pengpeng.R;

import common.model2.LabelItem;
import common.toast.ToastUtil;

import database.FunctionDb;
import database.cache.RoomInfoTable;
import database.cache.RoomTable;

import java.util.List;

public class ChatRoomEventHandler implements GiftEventListener {
    @Override
    public void onPraise(final int resultCode, final int connType, final int transactionId) {
        // The praise state refresh and the count toast happen only on success; the broadcast below
        // is sent for every result code.
        if (resultCode == 0) {
            RoomUiManager.refreshPraiseState();
            // For connType 1 the third argument is used as the count in the toast, and only when
            // it exceeds 1: a value of 3 shows the tip formatted with 3, while 1 shows nothing.
            if (connType == 1) {
                if (transactionId > 1) {
                    // 点赞次数提示
                    ToastUtil.showToast(AppState.getApplication().getString(R.string.room_praise_cnt_tips, transactionId));
                }
            }
        }

        MessageProxy.sendMessage(40120056, resultCode, connType, transactionId);
    }

    @Override
    public void onInviteFriendJoinRoom(final int resultCode) {
        ChatRoomManager2.logRoom("----------onInviteFriendJoinRoom(), result:" + resultCode);
        // 邀请好友进房间
        MessageProxy.sendMessage(40120036, resultCode);
    }


    @Override
    public void onSaveSetting(final int type, final int accountId, RoomInfo roomInfo) {
        // roomInfo must be non-null here, since the log line calls toString on it before any
        // check.
        ChatRoomManager2.logRoom("----------onSaveChatRoomSetting(), result:" + type + ", uid:" + accountId + ", info:"
                + roomInfo.toString());

        // Only type 0 stores roomInfo under accountId; any other type is broadcast without saving
        // anything.
        if (type == 0) {
            RoomManager.saveRoomInfo(accountId, roomInfo);
        }

        // 设置房间
        MessageProxy.sendMessage(40120035, type);
    }

    @Override
    public void onReport(final int resultCode, final int giftId, final int accountId, final int transactionId) {
        // Only the result code and transactionId are forwarded; giftId and accountId are dropped.
        MessageProxy.sendMessage(40120087, resultCode, transactionId);
    }

    @Override
    public void onGetRoomOnlineInfo(final int resultCode, final RoomOnlineInfo roomOnlineInfo) {
        if (DebugConfig.isEnabled()) {
            ChatRoomManager2.logRoom("----------onGetRoomOnlineInfo(), result:" + resultCode + ", info:" + roomOnlineInfo.toString());
        }
        // Code 1100000 is cached just like success; any other code leaves the cache untouched and
        // sends no broadcast.
        if (resultCode == 0 || resultCode == 1100000) {
            RoomListManager.cacheRoomInfo(roomOnlineInfo);
        }
    }

    @Override
    public void onRecommendRoom(final int resultCode, RoomRecommend roomRecommend) {
        if (resultCode == 0) {
            MessageProxy.sendMessage(40120364, roomRecommend);
        }
    }

    @Override
    public void onGetMyRoomList(int resultCode, int inRoom, int isLeft, List<Room> roomList, int isOperator) {
        // Only logs; roomList must be non-null because size() is called on it.
        ChatRoomManager2.logRoom("----------onGetMyRoomList(), result:" + resultCode + ", type:" + inRoom + ", size:" + roomList.size());
    }

    @Override
    public void onQueryBeckonCount(int result, BeckonInfo info) {

        if (result == 0) {

            // Counts that belong to any user other than the logged-in master are ignored, so
            // listeners only receive the local user's count.
            int masterId = MasterManager.getMasterId();
            if (info.getUserId() != masterId) {
                return;
            }

            MessageProxy.sendMessage(40120291, info);
        }
    }

    @Override
    public void onGetRoomInfo(int resultCode, RoomInfo roomInfo) {
        ChatRoomManager2.logRoom("----------onGetChatRoomInfo(), result:" + resultCode + ", info:" + roomInfo.toString());

        if (resultCode == 0) {
            // The refresh time is stamped before caching, so the cached entry records when it was
            // fetched.
            roomInfo.setLastRefreshDT(System.currentTimeMillis());
            RoomManager.updateRoomInfoCache(roomInfo);
            RoomManager.clearRoomCache();

            // 当前房间的背景同步更新
            if (roomInfo.getOwnerId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) {
                if (ChatRoomManager2.getRoomBgId() != -1) {
                    ChatRoomManager2.setRoomBgId(roomInfo.getRoomBgId());
                }
            }

            // The database receives a copy made with the copy constructor, not the same object
            // that went into the in-memory cache.
            RoomInfo roomInfoCache = new RoomInfo(roomInfo);
            DatabaseManager.getDataTable(FunctionDb.class, RoomInfoTable.class).saveRoomInfo(roomInfoCache);
        } else {
            // On failure the room's cached info is removed by room id rather than left stale.
            RoomManager.removeRoomInfo(roomInfo.getRoomId());
        }

        // Runs for success and failure alike, after the cache and database writes; owner 1234
        // gives the key "1234_getChatRoomInfo".
        String key = String.format("%s_getChatRoomInfo", roomInfo.getOwnerId());
        TransactionManager.endTransaction(key, roomInfo);

        MessageProxy.sendMessage(40120037, resultCode, roomInfo.getOwnerId());
    }

    @Override
    public void onGetSpecialFocusRoomList(int resultCode, List<RoomSpecialFocusInfo> roomSpecialFocusInfos) {
        if (resultCode == 0) {
            RoomListManager.onRoomsUpdated(roomSpecialFocusInfos);
        }
    }

    @Override
    public void onQueryRoomProperty(int resultCode, RoomSubscriber roomProperty) {
        ChatRoomManager2.logRoom("----------onQueryRoomPropertyInfo(), result:" + resultCode);

        if (resultCode == 0) {
            // The transaction is ended only on success, with a key derived from the room id by
            // RoomListManager; a failed query leaves it open.
            String key = RoomListManager.getRoomPropertyKey(roomProperty.getRoomId());
            TransactionManager.endTransaction(key, roomProperty);

            // 保存或更新到本地数据库
            DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class).updateRoom(roomProperty);
        }
        // Broadcast for every result code, with whatever roomProperty object came back.
        MessageProxy.sendMessage(40120076, resultCode, roomProperty);
    }

    @Override
    public void onQueryTagPower(int resultCode, List<LabelItem> labelItems) {
        if (resultCode == 0) {
            // Listeners are notified before the transaction with the fixed label key is ended.
            MessageProxy.sendMessage(40120294, labelItems);
            TransactionManager.endTransaction("QUERY_ROOM_LABEL_TRANSACTION_KEY", labelItems);
        }
    }

    @Override
    public void onBeckonUser(int resultCode, int giftId) {
        if (resultCode == 0) {
            MessageProxy.sendMessage(40120292, giftId);
        }
    }
}
