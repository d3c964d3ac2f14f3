/*
 * Records network connectivity events as PingRecord rows in a local table and uploads them in
 * batches. onConnectionChanged marks the start of an outage and stores a record when the link is
 * lost. When the link returns within 20 000 ms, it stores another record with the outage length in
 * seconds. uploadPingRecords sends the latest rows, and its callback deletes exactly those rows on
 * success and starts the next batch. The static uploading flag keeps one upload in flight.
 * reportOffline runs a blocking ping to the master's PES address on a new thread and only logs the
 * result.
 */
package ping;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.config.SystemSettings;
import common.debug.logs.AppLogger;
import common.log.LogUtil;
import common.util.VersionManager;

import app.AppState;
import app.CarrierInfo;
import app.video.VideoManager;
import app.webapi.ApiResult;
import app.webapi.NetworkPingApi;

import booter.state.AppStateTracker;

import database.FunctionDb;
import database.cache.PingRecordTable;

import ping.data.PingQuery;
import ping.data.PingRecord;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PingManager {

    /**
     * Single shared instance; all state lives in the static fields below, so instance and static
     * calls see the same values.
     */
    public static final PingManager INSTANCE = new PingManager();

    private static final Pinger pingHelper = new Pinger();

    /**
     * Wall-clock millis of the last disconnect, or 0 when no outage is being timed; every
     * reconnect resets it to 0.
     */
    private static long offlineStartTime = 0;

    /**
     * Set before a request is sent and cleared only in onUploadResult or on an empty read, so a
     * call made while a request is pending returns at once.
     */
    private static boolean uploading = false;

    private PingManager() {
    }

    public static void onConnectionChanged(Boolean connected) {
        // A null Boolean throws here instead of being treated as offline.
        Intrinsics.checkNotNull(connected);
        if (!connected) {
            offlineStartTime = System.currentTimeMillis();
            PingManager.INSTANCE.savePingRecord(2, 0);
        } else {
            long offlineAvgRtt = System.currentTimeMillis() - offlineStartTime;
            // With no recorded disconnect, offlineStartTime is 0 and the difference is the whole
            // epoch time, far above the limit, so nothing is stored. Example: a reconnect 7 500 ms
            // after the drop passes and is saved under reason 3 as 7500 / 1000 = 7; a 25 000 ms
            // outage is not saved.
            if (offlineAvgRtt > 0 && offlineAvgRtt < 20000L) {
                PingManager.INSTANCE.savePingRecord(3, offlineAvgRtt / 1000);
            }
            offlineStartTime = 0;
        }
    }

    public static void uploadPingRecords() {
        if (uploading || !NetworkHelper.isConnected(AppState.getApplication())) {
            return;
        }

        PingManager.INSTANCE.uploading = true;
        PingRecordTable pingTable = INSTANCE.getPingTable();
        // A missing table and an empty result are handled alike: the flag is cleared so a later
        // call can try again.
        List latest = pingTable == null ? null : pingTable.getLatest(5);
        if (latest == null || latest.isEmpty()) {
            uploading = false;
            return;
        }
        INSTANCE.logMessage("uploadPingRecord start");
        // The sent list is captured for the callback so only those rows are deleted.
        NetworkPingApi.reportNetworkPing(latest, result -> onUploadResult(latest, result));
    }

    /**
     * On failure the rows stay for a later call. The flag must be cleared before the recursive
     * uploadPingRecords, or that call would see uploading still true and return at once. Success
     * therefore drains the table batch by batch until getLatest returns nothing.
     */
    private static final void onUploadResult(List list, ApiResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.isSuccess()) {
            PingRecordTable pingRecordTable = PingManager.INSTANCE.getPingTable();
            if (pingRecordTable != null) {
                pingRecordTable.deleteAll(list);
            }
        }
        PingManager.INSTANCE.uploading = false;
        PingManager.INSTANCE.logMessage(Intrinsics.stringPlus("uploadPingRecord result:", Boolean.valueOf(result.isSuccess())));
        if (result.isSuccess()) {
            uploadPingRecords();
        }
    }

    /**
     * May return null; every caller checks before use.
     */
    private final PingRecordTable getPingTable() {
        return DatabaseManager.getDataTable(FunctionDb.class, PingRecordTable.class);
    }

    /**
     * Builds one record from current device and app state and inserts it; avgRtt arrives in
     * seconds from a reconnect and is 0 for a disconnect.
     */
    private final void savePingRecord(int triggerReason, long avgRtt) {
        PingRecord pingRecord = new PingRecord();
        pingRecord.setTriggerReason(triggerReason);
        pingRecord.setNetworkType(NetworkHelper.getNetworkType(AppState.getApplication()));
        String lastGkIp = SystemSettings.getLastGkIp();
        Intrinsics.checkNotNullExpressionValue(lastGkIp, "getLGKIP()");
        pingRecord.setGkIP(lastGkIp);
        Master master = MasterManager.getMaster();
        // pesIP is set only for a master with a non-empty address; otherwise the record keeps its
        // empty default.
        if (master != null && !TextUtils.isEmpty(master.getPesAddr())) {
            String pesAddr = master.getPesAddr();
            Intrinsics.checkNotNullExpressionValue(pesAddr, "master.pesAddr");
            pingRecord.setPesIP(pesAddr);
        }
        pingRecord.setHost("");
        pingRecord.setMethod(0);
        String simMcc = "";
        String simMnc = "";
        // Carrier codes are read only with phone-state permission; without it both stay empty.
        if (ContextCompat.checkSelfPermission(AppState.getApplication(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            Application application = AppState.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getContext()");
            simMcc = CarrierInfo.getMcc(application);
            simMnc = CarrierInfo.getMnc(application);
        }
        // TextUtils.isEmpty is also true for null, so a null code becomes an empty string, which
        // setMcc and setMnc accept while rejecting null.
        if (TextUtils.isEmpty(simMcc)) {
            simMcc = "";
        }
        pingRecord.setMcc(simMcc);
        if (TextUtils.isEmpty(simMnc)) {
            simMnc = "";
        }
        pingRecord.setMnc(simMnc);
        pingRecord.setClientVersion(VersionManager.getCurrentVersion());
        // In a room, sendPacket takes the room id and lostRate is 1.0 with active video or 0.0
        // without; outside a room both keep 0.
        if (ChatRoomManager2.isInRoom()) {
            pingRecord.setSendPacket((int) ChatRoomManager2.getCurrentRoom().getRoomId());
            pingRecord.setLostRate(VideoManager.hasVideoActive() ? 1.0F : 0.0F);
        }
        // recvPacket holds 1 while the app is in the background, otherwise 0.
        pingRecord.setRecvPacket(AppStateTracker.INSTANCE.isInBackground() ? 1 : 0);
        pingRecord.setAvgRtt(avgRtt);
        pingRecord.setInsertDt(System.currentTimeMillis());
        PingRecordTable pingRecordTable = getPingTable();
        if (pingRecordTable != null) {
            pingRecordTable.insert(pingRecord);
        }
    }

    private final void logMessage(String message) {
        LogUtil.logWithTag("NetworkPingManager", message);
    }

    public final void reportOffline(final int offlineReason) {
        Dispatcher.runOnNewThread(() -> sendOfflineQuery(offlineReason));
    }

    /**
     * Runs on its own thread from reportOffline because the ping blocks; it returns early when no
     * master is set.
     */
    private static final void sendOfflineQuery(int reason) {
        AppLogger.logPingTestStart("PES", Intrinsics.stringPlus("offline_reason_", reason));
        Master master = MasterManager.getMaster();
        if (master == null) {
            return;
        }
        String pesAddr = master.getPesAddr();
        Intrinsics.checkNotNullExpressionValue(pesAddr, "master.pesAddr");
        // The returned query is used only for its raw output, logged against the PES address.
        PingQuery pingQuery = pingHelper.ping(10, 10, pesAddr);
        AppLogger.logPingResult(master.getPesAddr(), pingQuery.getRawData());
    }
}
