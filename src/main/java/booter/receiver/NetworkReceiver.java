/*
 * Reacts to connectivity changes once the app has started, and ignores every other action. When
 * the network comes up, it starts an auto-login on the Dispatcher's single thread if the user is
 * marked offline, then sends a local ACTION_NET_CONNECTED broadcast. When the network goes down,
 * it disconnects the canvas, multiplayer particle and session links, marks the user offline and
 * sends ACTION_NET_DISCONNECTED. Because the user is now marked offline, the next reconnect
 * triggers auto-login again.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.AppState;
import app.session.SessionCommands;

import booter.app.AppManager;
import booter.netstate.NetworkType;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;

import com.torvedor.particle.MultiplayerParticleManager;
import com.yw.canvas.YWCanvasManager;

import common.log.LogUtil;

import java.util.Objects;

import login.auth.LoginManager;

/**
 * 网络状态改变监听
 */
public class NetworkReceiver extends BroadcastReceiver {
    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e3("NetworkReceiver RECV ACTION: " + intent.getAction());

        // 应用未启动
        if (!AppManager.isAppStarted()) {
            return;
        }

        NetworkType.isNetworkConnected();

        if (Objects.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkHelper.isConnected(AppState.getApplication())) {
                LogUtil.e3("Network changed, isConnected: true");

                if (!MasterManager.isUserOnline()) {
                    LogUtil.e3("user is offline, ready to login.");
                    // This runs off the broadcast thread and is skipped while the user is still
                    // marked online.
                    Dispatcher.runOnSingleThread(LoginManager::autoLogin);
                }

                LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(new Intent("ACTION_NET_CONNECTED"));

            } else {
                LogUtil.e3("Network changed, isConnected: false");

                YWCanvasManager.getInstance().disconnectGds();
                MultiplayerParticleManager.getInstance().disconnect();
                SessionCommands.disconnect();
                // The flag is cleared before the local broadcast, so receivers of
                // ACTION_NET_DISCONNECTED already read the user as offline.
                MasterManager.setUserOnline(false);
                LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(new Intent("ACTION_NET_DISCONNECTED"));
            }
        }
    }
}
