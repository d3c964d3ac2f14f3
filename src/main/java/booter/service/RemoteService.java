/*
 * Exposes an AIDL binder so that another process can send requests through this app's PpcpClient.
 * processRequest first makes sure a client session is open, then forwards the JSON payload and
 * user id and returns the reply string. When a client unbinds, every settings manager is closed
 * through SettingsApi.
 */
package booter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import booter.aidl.RemoteAudioServiceCallback;
import booter.aidl.RemoteServiceCallback;
import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import app.request.SettingsApi;

import common.log.LogUtil;

public class RemoteService extends Service {

    private final booter.aidl.RemoteService.Stub binder = new booter.aidl.RemoteService.Stub() {
        @Override
        public void registerCallback(RemoteServiceCallback callback) {
        }

        @Override
        public void registerAudioCallback(RemoteAudioServiceCallback callback) {
        }

        // Called across processes on a binder thread. It reopens the session if needed, then
        // returns whatever PpcpClient.request produces.
        @Override
        public String processRequest(String jsonData, String userId) {
            ensureSessionAlive();
            return PpcpClient.request(jsonData, userId);
        }
    };

    /**
     * The client is reopened only when the app has started and the client is closed; otherwise the
     * request goes out on the existing state.
     */
    private void ensureSessionAlive() {
        if (AppManager.isAppStarted())
            if (!PpcpClient.isClientOpen())
                PpcpClient.initClient();
    }

    @Override
    public void onCreate() {
        LogUtil.d2("====== RemoteService.onCreate() ======", false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d2("====== RemoteService.onBind() ======", false);
        return binder;
    }




    @Override
    public void onDestroy() {
        LogUtil.d2("====== RemoteService.onDestroy() ======", false);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtil.d2("====== RemoteService.onRebind() ======", false);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d2("====== RemoteService.onUnbind() ======", false);
        // All managers are closed on each unbind, before the default result is returned.
        SettingsApi.closeAllMgr();
        return super.onUnbind(intent);
    }

}
