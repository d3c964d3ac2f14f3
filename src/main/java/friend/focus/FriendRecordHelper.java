/*
 * Keeps local track records of shared moments and visited users in MyTrackTable. Each method
 * queues its table work on Dispatcher's common thread, and each queued task except the room-list
 * import then broadcasts a MessageProxy code. Callers therefore return at once and learn of
 * completion from the message. The class holds no state; any checks and field setup run on the
 * caller's thread before the work is queued.
 */
package friend.focus;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;

import database.FunctionDb;
import database.cache.MomentInfoTable;
import database.cache.MyTrackTable;

import friend.model.MomentTrackInfo;
import friend.model.TrackInfo;

import java.util.List;

import moment.model.MomentInfo;

public class FriendRecordHelper {
    /**
     * Moments by the master user are skipped. The record id is the moment id's hashCode, so
     * repeated shares of one moment get the same id. The type is fixed at 2, and the moment itself
     * is also stored with its attachments.
     */
    public static void saveShareRecord(MomentInfo moment, int trackType) {
        if (moment.getUserId() == MasterManager.getMasterId())
            return;
        MomentTrackInfo info = new MomentTrackInfo();
        info.setId(moment.getMomentId().hashCode());
        info.setType(2);
        info.setUserId(moment.getUserId());
        info.setUserName(moment.getUserName());
        info.setMomentId(moment.getMomentId());
        info.setMomentTrackType(trackType);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class).saveTrack(info);
                DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class).replaceMomentWithAttachments(moment);
                MessageProxy.sendEmptyMessage(40060019);
            }
        });
    }

    public static void saveVisitRecord(int userId, int type) {
        TrackInfo info = new TrackInfo();
        info.setSrcId(userId);
        info.setType(type);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class).saveTrack(info);
                MessageProxy.sendEmptyMessage(40060022);
            }
        });
    }

    public static void loadFriendRecords(long beforeTime, int limit) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MyTrackTable trackTable = DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class);
                // A beforeTime of 0 means now. The broadcast echoes beforeTime cast to int and the
                // limit, together with the result list.
                List<TrackInfo> trackInfos = trackTable.queryTracks(beforeTime == 0 ? System.currentTimeMillis() : beforeTime, limit);
                MessageProxy.sendMessage(40060017, (int) beforeTime, limit, trackInfos);
            }
        });
    }

    public static void clearFriendRecords() {
        // An empty stored list does nothing. The setting is cleared on the calling thread right
        // after scheduling, while the import uses the value captured beforehand.
        String roomList = UserSettings.getChatRoomRecentlyView();
        if (TextUtils.isEmpty(roomList))
            return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class).importRoomList(roomList);
            }
        });
        UserSettings.setChatRoomRecentlyView("");
    }

    public static void updateRecordState(int type, int srcId) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Deletes the track matching both type and srcId, and reports srcId with code
                // 40060020.
                DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class).deleteTrack(type, srcId);
                MessageProxy.sendMessage(40060020, 0, srcId);
            }
        });
    }

    public static void deleteRecordsByUser(int type) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Deletes every track of the type; code 40060020 then carries the type in the slot
                // updateRecordState uses for srcId.
                DatabaseManager.getDataTable(FunctionDb.class, MyTrackTable.class).deleteByType(type);
                MessageProxy.sendMessage(40060020, 0, type);
            }
        });
    }
}
