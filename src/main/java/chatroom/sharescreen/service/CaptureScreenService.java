/*
 * Runs screen sharing or screen recording inside a foreground service. Companion.start packs the
 * projection result and a CaptureType into intent extras and starts the service. onStartCommand
 * reads the same extra keys back, posts an ongoing notification with startForeground, then hands
 * the capture to CaptureScreenServiceCompat's live or record method. The notification text and the
 * screen its tap opens depend on the capture kind and the current room state.
 */
package chatroom.sharescreen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.MusicRoomFrameworkUI;
import chatroom.sharescreen.service.CaptureScreenServiceCompat.CaptureType;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.NotificationHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureScreenService extends Service {

    public static final Companion companion = new Companion(null);


    private void showForegroundNotification(CaptureScreenServiceCompat.CaptureType captureType) {
        // The builder names channel "0x002", which createNotificationChannel2 sets up below before
        // startForeground posts the notification.
        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), "0x002").setSmallIcon(R.drawable.notification_transparent_icon);
        String contentText;
        if (captureType instanceof CaptureType.Live) {
            contentText = getString(R.string.vst_string_notification_sharing_screen);
        } else if (captureType instanceof CaptureType.Record) {
            contentText = getString(R.string.vst_string_notification_recording_screen);
        } else {
            // Reached only by a CaptureType subclass other than Live or Record.
            throw new NoWhenBranchMatchedException();
        }
        notificationBuilder.setContentText(contentText)
                .setContentIntent(createContentIntent())
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        NotificationHelper.createNotificationChannel2("0x002", "房间及直播", NotificationManager.IMPORTANCE_DEFAULT);
        Notification notification = notificationBuilder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "notificationBuilder.build()");

        int notificationId = 2000002;

        // Promotes the service to the foreground with the fixed id 2000002; stopForeground(true)
        // in onDestroy removes this notification.
        startForeground(notificationId, notification);
    }

    private PendingIntent createContentIntent() {
        // Tapping the notification opens the room UI matching the current room kind: a single room
        // goes to MusicRoomFrameworkUI, a solo room to AccompanyRoomFrameworkUI, and any other
        // room to RoomFrameworkUI. With no active room it opens the app's launcher activity.
        Intent intent = ChatRoomManager2.isInRoom() ? new Intent(getApplicationContext(), ChatRoomManager2.isSingleRoom() ? MusicRoomFrameworkUI.class : ChatRoomManager2.isSoloRoom() ? AccompanyRoomFrameworkUI.class : RoomFrameworkUI.class) : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getApplicationContext().getPackageName());

        // With a fixed request code and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and gets the new intent's extras.
        return PendingIntent.getActivity(getApplicationContext(), 2000001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        LogUtil.e2("CaptureScreenService", "onStartCommand");

        int requestCode = intent.getIntExtra("extra_request_code", 0);
        int resultCode = intent.getIntExtra("extra_result_code", 0);
        Intent data = intent.getParcelableExtra("extra_request_data");

        Object videoInfo = intent.getParcelableExtra("extra_video_info");
        CaptureType captureType = videoInfo instanceof CaptureType ? (CaptureType) videoInfo : null;

        LogUtil.e2("CaptureScreenService", Intrinsics.stringPlus("obtain video info, info=", captureType));

        // Without a CaptureType or the projection data nothing can be started, so the service
        // stops itself right away.
        if (captureType == null || data == null) {
            stopForeground(true);
            stopSelf();
            return START_REDELIVER_INTENT;
        }

        showForegroundNotification(captureType);

        if (captureType instanceof CaptureType.Live) {
            CaptureScreenServiceCompat.INSTANCE.startLiveCapture(
                requestCode,
                resultCode,
                data,
                ((CaptureType.Live) captureType).getInfo());
        } else if (captureType instanceof CaptureType.Record) {
            CaptureScreenServiceCompat.INSTANCE.startRecordCapture(
                requestCode,
                resultCode,
                data,
                ((CaptureType.Record) captureType).getPath());
        }

        // START_REDELIVER_INTENT makes the system deliver this same intent again if the process is
        // killed, so a restart reads the same extras.
        return START_REDELIVER_INTENT;
    }

    public static final class Companion {
        private Companion() {}

        public final void start(Context context, int requestCode, int resultCode, Intent data, CaptureType captureType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(captureType, "captureType");

            // These keys must match the ones read in onStartCommand.
            Intent intent = new Intent(context, CaptureScreenService.class)
                .putExtra("extra_request_code", requestCode)
                .putExtra("extra_result_code", resultCode)
                .putExtra("extra_request_data", data)
                .putExtra("extra_video_info", captureType);

            // startForegroundService can throw, for example when the app is not allowed to start a
            // foreground service; runQuietly logs and reports that failure instead of passing it
            // to the caller.
            RunQuietlyKt.runQuietly(this, new Function1<Companion, ComponentName>() {
                    @Override
                    public final ComponentName invoke(Companion receiver) {
                        Intrinsics.checkNotNullParameter(receiver, "$this$runQuietly");
                        return context.startForegroundService(intent);
                    }
                });
        }

        public Companion(Object marker) {
            this();
        }
    }
}
