/*
 * Started service that binds AssistService on creation. When that binding connects, it posts a
 * foreground notification whose type comes from the current room, call, match or voice state, then
 * unbinds right away. Callers go through the static startService and stopService helpers, which
 * log and report failures. The only instance state is assistConnection: it is created lazily when
 * binding and cleared when unbinding. onDestroy drops the foreground notification.
 */
package chatroom.common.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;

public class RoomForegroundService extends Service {

    private static final String TAG = "RoomForegroundService";

    private AssistServiceConnection assistConnection;

    /**
     * Only SecurityException and IllegalStateException are caught, logged and reported here; any
     * other exception from startService reaches the caller.
     */
    public static void startService(Context context) {
        try {
            LogUtil.log("RoomForegroundService.startService");
            context.startService(new Intent(context, RoomForegroundService.class));
        } catch (SecurityException | IllegalStateException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
    }

    /**
     * Unlike startService, this catches every Exception, so a failed stop is only logged and
     * reported.
     */
    public static void stopService(Context context) {
        try {
            LogUtil.log("RoomForegroundService.stopService");
            context.stopService(new Intent(context, RoomForegroundService.class));
        } catch (Exception e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
    }

    @SuppressWarnings("all")
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logTag(TAG, "RoomForegroundService.onCreate");
        bindAssistService();
    }

    @Override
    public void onDestroy() {
        LogUtil.logTag(TAG, "RoomForegroundService.onDestroy");
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logTag(TAG, "RoomForegroundService.onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reuses an existing connection object if one is held. BIND_AUTO_CREATE creates AssistService
     * if it is not running, which leads to onServiceConnected.
     */
    private void bindAssistService() {
        if (assistConnection == null) {
            assistConnection = new AssistServiceConnection();
        }
        bindService(new Intent(RoomForegroundService.this, AssistService.class), assistConnection, BIND_AUTO_CREATE);
    }

    private void unbindAssistService() {
        if (assistConnection != null) {
            unbindService(assistConnection);
            assistConnection = null;
        }
    }

    private class AssistServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logTag(TAG, "AssistServiceConnection.onServiceConnected");
            // Checks run in priority order: in room gives 3, else an active call gives 1, else
            // matching gives 4, else active voice gives 5, else 1000002. Being in a room during a
            // call yields 3.
            int notifyUpdType = ChatRoomManager2.isInRoom() ? 3 : CallManager.isCallActive2() ? 1 :
                    SingleMatchManager.isMatching() ? 4 : MatchGameManager.isVoiceActive() ? 5 : 1000002;
            NotifyUtil.INSTANCE.startForegroundNotification(notifyUpdType, RoomForegroundService.this);
            // The binding is only needed to reach this point. Clearing the field lets a later
            // bindAssistService build a fresh connection.
            unbindAssistService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logTag(TAG, "AssistServiceConnection.onServiceDisconnected");
        }
    }
}
