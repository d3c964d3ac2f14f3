/*
 * On any broadcast, whatever its action, starts the app manager and then asks the room reconnect
 * manager to reconnect if needed, but only when the device reports a network connection.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booter.app.AppManager;

import chatroom.core.room.RoomReconnectManager;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;

public class NetworkReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager.start();
        if (NetworkHelper.isConnected(AppUtils.getContext())) {
            RoomReconnectManager.reconnectIfNeed();
        }
    }
}
