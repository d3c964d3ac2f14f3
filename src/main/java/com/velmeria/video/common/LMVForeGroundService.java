/*
 * Runs as a started service that becomes a foreground service when sent the start action and
 * leaves the foreground state and stops itself when sent the stop action. The notification it
 * shows is built from an otherwise empty builder.
 */
package com.velmeria.video.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

public class LMVForeGroundService extends Service {

    public LMVForeGroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are null or carry no action, and actions other than the two below, are
        // ignored.
        if (null != intent && null != intent.getAction()) {
            String action = intent.getAction();
            switch (action){
                case "ACTION_START_FOREGROUND_SERVICE" :
                    // Start foreground service.
                    startForegroundNotification();
                    break;

                case "ACTION_STOP_FOREGROUND_SERVICE" :
                    stopForegroundService();
                    break;

                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundNotification(){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // The notification id passed here must be non-zero; the same id 1 is used for every start.
        startForeground(1,builder.build());
    }

    private void stopForegroundService(){
        // Stop foreground service and remove the notification.
        stopForeground(true);
        // Stop the foreground service.
        stopSelf();
    }
}
