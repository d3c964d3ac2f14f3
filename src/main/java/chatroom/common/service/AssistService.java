/*
 * Bound helper service that only logs its creation and destruction and hands each bind a new,
 * empty binder. RoomForegroundService binds it as a step toward starting its foreground
 * notification, then unbinds.
 */
package chatroom.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import common.log.LogUtil;

public class AssistService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AssistBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d3("RoomForegroundService", "AssistService onCreate");
    }

    public class AssistBinder extends Binder {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d3("RoomForegroundService", "AssistService onDestory");
    }
}
