/*
 * Runs as a foreground service while the screen is being captured. It receives the
 * media-projection permission result in its start intent and passes that result on to
 * ScreenCapture. When started with permission data, it posts an ongoing notification through
 * startForeground. Tapping that notification opens the current chat room's screen, or the app's
 * launcher activity when the user is in no room. Without permission data, the service stops
 * itself.
 */
package couple.cphouse;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.NotificationHelper;
import common.util.ScreenCapture;

/**
 * 录屏前台提示服务
 */
public final class CpCaptureService extends Service {

    public static final class Companion {
        private Companion() {
        }

        public final void start(@NonNull Context context, int requestCode, int resultCode, @NonNull Intent data) {
            Intent intent = new Intent(context, CpCaptureService.class)
                    .putExtra(EXTRA_REQUEST_CODE, requestCode)
                    .putExtra(EXTRA_RESULT_CODE, resultCode)
                    .putExtra(EXTRA_REQUEST_DATA, data);
            // Any exception from starting the service is logged and reported by runQuietly, not
            // thrown to the caller.
            RunQuietlyKt.runQuietly(Companion.this, companion -> context.startForegroundService(intent));
        }
    }

    private static final String EXTRA_REQUEST_CODE = "extra_request_code";
    private static final String EXTRA_RESULT_CODE = "extra_result_code";
    private static final String EXTRA_REQUEST_DATA = "extra_request_data";

    public static final Companion Companion = new Companion();

    private void showNotification() {
        Notification.Builder notificationBuilder = new Notification.Builder(this.getApplicationContext(), "0x002")
                .setSmallIcon(R.drawable.notification_transparent_icon)
                .setContentText(getString(R.string.vst_string_notification_recording_screen))
                .setContentIntent(obtainPendingIntent())
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        // The channel is created before startForeground, using the same channel ID given to the
        // builder above.
        NotificationHelper.createNotificationChannel2("0x002",
                "\u623f\u95f4\u53ca\u76f4\u64ad", NotificationManager.IMPORTANCE_DEFAULT);
        Notification notification = notificationBuilder.build();
        startForeground(2000002, notification);
    }
    // 录屏提示点击后跳转
    private static final int REQUEST_CODE = 2000001;
    private PendingIntent obtainPendingIntent() {
        Intent intent = null;
        // The room type checks run in order. A single room opens the music room screen and a solo
        // room opens the accompany room screen; any other room opens the general room screen.
        if (ChatRoomManager2.isInRoom()) {

            Class<?> cls;
            if (ChatRoomManager2.isSingleRoom()) {
                cls = MusicRoomFrameworkUI.class;
            } else if (ChatRoomManager2.isSoloRoom()) {
                cls = AccompanyRoomFrameworkUI.class;
            } else {
                cls = RoomFrameworkUI.class;
            }
            intent = new Intent(this.getApplicationContext(), cls);
        } else {
            // 不在房间时打开应用启动页
            intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(this.getApplicationContext().getPackageName());
        }

        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and swaps in the
        // newest intent, so the target follows the room the user is currently in.
        return PendingIntent.getActivity(this.getApplicationContext(), REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logWithTag("CaptureScreenService", "onStartCommand");
        int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        Intent data = intent.getParcelableExtra(EXTRA_REQUEST_DATA);
        // Without permission data there is nothing to capture, so the service stops itself and
        // posts no notification.
        if (data == null) {
            stopForeground(true);
            stopSelf();
        } else {
            showNotification();
            ScreenCapture.getInstance().onPermissionResult(resultCode, data);
        }

        // If the system kills the service, it restarts it with the same intent, so the permission
        // data is handed over again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
