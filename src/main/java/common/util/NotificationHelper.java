/*
 * Builds, posts and cancels the app's status-bar notifications for calls, match-game calls, rooms,
 * private, group, official and moment messages, and friend, member and gift requests, each under a
 * fixed integer id. Most show methods pick a target activity, usually wrap it through
 * Router.wrapIntent into a PendingIntent, build with Notification.Builder on Android O and later
 * (registering a channel first) or NotificationCompat.Builder before O, then cancel the old id and
 * post through postNotification. Sound and vibration pass through shouldPlaySound and
 * shouldVibrate, which combine the caller's wish with the ringer mode and the do-not-disturb
 * window. On O and later that outcome is fixed into a channel whose id encodes it. The static
 * talkingCallNotification is shared by the call and match-game paths so the duration updaters can
 * edit and re-post it.
 */
package common.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import booter.router.Router;

import call.CallUI;
import call.control.CallManager;
import call.matchgame.MatchGameCallUI;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchStageInfo;
import call.matchgame.model.MatchGameMember;
import call.matchgame.manager.MatchGameCallManager;
import call.matchgame.manager.MatchGameCache;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomNotifyUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.image.RoomImageCache;
import chatroom.core.model.Room;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.log.LogUtil;

import app.AppContextHolder;
import app.device.DeviceChecker;
import app.image.WebImageFacade;

import friend.NewFriendUI;
import friend.focus.FriendManager;

import gift.MyGiftUI;

import group.GroupChatUI;

import home.FrameworkUI;

import java.util.Locale;

import message.ChatUI;
import message.OfficialChatUI;
import message.SystemChatUI;
import message.chat.ChatListItem;
import message.chat.ChatNoticeMessage;
import message.chat.ChatOfficialMessage;
import message.chat.ChatSessionMessage;
import message.chat.PendingManager;
import message.data.RingData;

import moment.ui.MomentDetailsNewUI;

import setting.session.LocationReporter;

/**
 * Notification工具类
 */
public class NotificationHelper {

    /**
     * Last ongoing call notification built by showTalkingCallNotification or
     * showMatchGameCallNotification, written only inside their UI-thread callbacks.
     * updateTalkingDuration edits its content view and re-posts it, so whichever call path built
     * it most recently owns the value being updated.
     */
    private static Notification talkingCallNotification; // 通话中通知
    /**
     * Read only by cancelPendingNotification, which treats a non-null value as meaning id 12 is
     * showing and resets it to null after cancelling.
     */
    private static Notification pendingNotification; // 挂起通知

    /**
     * 是否不在免打扰时间
     *
     * @return true表示不在免打扰时间，否则表示在免打扰时间
     */
    private static boolean isNotQuietHours() {
        // True when the current time lies outside the window from the stored DND start time to end
        // time, as judged by LocationReporter.isNowInRange; both callers consult it only after
        // confirming that DND is enabled.
        return !LocationReporter.isNowInRange(UserSettings.getDndStartTime(), UserSettings.getDndEndTime());
    }

    /**
     * 是否需要播放铃声
     *
     * @param needRing 默认是否需要播放讯息
     * @return true表示需要播放铃声，否则表示不需要
     */
    private static boolean shouldPlaySound(boolean needRing) {
        // The audio service is fetched on every call, so a ringer-mode change takes effect for the
        // very next notification.
        AudioManager audioManager = (AudioManager) AppContextHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_NORMAL allows sound; silent and vibrate modes force false whatever the
        // caller asked for.
        boolean soundState = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        // The non-short-circuit & on booleans gives the same result as &&. Example: ringer normal
        // and needRing true gives true; if DND is then enabled and now is inside the quiet window,
        // isNotQuietHours returns false and so does this method.
        needRing = soundState & needRing;
        if (UserSettings.isDndEnabled()) {
            needRing = needRing && isNotQuietHours();
        }
        return needRing;
    }

    /**
     * 是否需要振动
     *
     * @param needVibrate 默认是否需要振动
     * @return true表示需要振动，否则表示不需要
     */
    private static boolean shouldVibrate(boolean needVibrate) {
        AudioManager audioManager = (AudioManager) AppContextHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Unlike sound, vibration is allowed in both vibrate and normal ringer modes; only silent
        // mode blocks it. Example: ringer in vibrate mode, needVibrate true, DND off returns true
        // here, while shouldPlaySound for the same state returns false.
        boolean vibrateState = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) || (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
        needVibrate = needVibrate & vibrateState;
        if (UserSettings.isDndEnabled()) {
            needVibrate = needVibrate && isNotQuietHours();
        }
        return needVibrate;
    }

    /**
     * 挑战赛通知
     *
     * @param roomInfo  房间信息
     * @param nickName  昵称
     * @param challenge 挑战并显示角标
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showRoomChallengeNotification(Room roomInfo, String nickName, int challenge) {
        Context context = AppContextHolder.getApplication();

        // Tapping always opens the party-room screen, with no check of the room type;
        // showChatRoomNotification chooses among three room screens instead.
        Intent intent = new Intent(context, RoomFrameworkUI.class);
        Intent wrapped = Router.wrapIntent(context, intent, true);
        // Request code 3 is also used by showChatRoomNotification and
        // showShareScreenClosedNotification. With FLAG_UPDATE_CURRENT, a matching existing
        // PendingIntent is reused and its extras replaced rather than a second one created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        // The same RemoteViews serves as the collapsed content and, on devices that pass
        // isCustomViewSupported, as the expanded bigContentView below, so both show the formatted
        // challenge text and the app icon.
        RemoteViews contentViews = new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.custom_notification_chat_room);
        contentViews.setTextViewText(R.id.chat_room_notification_room_name, String.format(context.getString(R.string.chat_room_challenge_notification), nickName));
        int icon = R.drawable.notification_icon;
        contentViews.setImageViewResource(R.id.chat_room_notification_avatar, icon);

        Notification notification;
        // On O and later a channel must exist before the post, so the low-importance channel 0x002
        // is registered here first; registering an id that already exists does not create a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x002", "\u623f\u95f4\u53ca\u76f4\u64ad", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context, "0x002");
            int drawableId = icon;
            // Some devices take the transparent variant of the small icon; the pre-O branch makes
            // the same choice inline.
            if (DeviceChecker.isTransparentIconDevice()) {
                drawableId = R.drawable.notification_transparent_icon;
            }
            builder.setSmallIcon(drawableId);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setCustomContentView(contentViews);
            builder.setContentIntent(pendingIntent);
            // Ongoing means the user cannot swipe it away; it stays until
            // cancelChallengeNotification or cancelMainNotifications removes id 11.
            builder.setOngoing(true);
            builder.setTicker(String.format(context.getString(R.string.chat_room_challenge_notification), nickName));
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : icon);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setContent(contentViews);
            builder.setContentIntent(pendingIntent);
            builder.setOngoing(true);
            builder.setTicker(String.format(context.getString(R.string.chat_room_challenge_notification), nickName));
            notification = builder.build();
        }

        if (DeviceChecker.isCustomViewSupported()) {
            notification.bigContentView = contentViews;
        }

        // Removes any earlier id 11 entry so the new notification replaces it outright instead of
        // updating it in place.
        cancelChallengeNotification();
        postNotification(11, notification);
    }

    /**
     * 通话中通知
     *
     * @param startType 开始类型
     * @param callUid   通话用户id
     * @param nickName  通话用户昵称
     * @param duration  已经通话时长
     * @param first     是否第一次显示，如果是则显示滚动条，否则不显示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showTalkingCallNotification(final int startType, final int callUid, String nickName, String duration, boolean first) {
        final Context context = AppContextHolder.getApplication();

        // NEW_TASK with CLEAR_TOP brings CallUI forward and drops activities stacked above an
        // existing instance. StartType is fixed to 1, while UIType carries the caller's startType
        // through.
        final Intent intent = new Intent(context, CallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PPCallUI.UIType", startType);
        intent.putExtra("PPCallUI.StartType", 1);
        Intent wrapped = Router.wrapIntent(context, intent, true);
        // Request code 1 and notification id 1 are shared with showIncomingCallNotification, so
        // whichever of the two posts last replaces the other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        final RemoteViews contentViews = new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.custom_notification_calling);
        contentViews.setTextViewText(R.id.call_notification_name, nickName);
        // The duration text is set here but hidden on O and later inside the callback; only pre-O
        // keeps it visible and refreshes it through updateCallDuration.
        contentViews.setTextViewText(R.id.call_talking_duration, duration);

        // The avatar is loaded on a worker thread, then building and posting hop back to the UI
        // thread. The method returns before anything is posted, and the notification appears only
        // after the image load finishes.
        Dispatcher.runOnCommonThread(() -> {
            Bitmap avatar = WebImageFacade.getEmptyDisplayCompanion().load(callUid, "s");
            // A null avatar from WebImageFacade falls back to the bundled default call icon, so
            // the rounded image is derived from a picture either way.
            if (avatar == null) {
                avatar = BitmapGenerator.decodeResource(
                        AppContextHolder.getApplication().getResources(), R.drawable.icon_notification_call_default);
            }
            final Bitmap roundedAvatar = ImageUtil.getRoundedBitmap(avatar, 0, 0);
            Dispatcher.runOnUiThread(() -> {
                contentViews.setImageViewBitmap(R.id.call_notification_avatar, roundedAvatar);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel2("0x001", "\u901a\u8bdd\u76f8\u5173", NotificationManager.IMPORTANCE_LOW);
                    contentViews.setViewVisibility(R.id.call_talking_duration, View.GONE);
                    Notification.Builder builder = new Notification.Builder(context, "0x001");
                    builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : R.drawable.notification_icon);
                    builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
                    builder.setContentText(context.getString(R.string.call_click_return_talking));
                    builder.setCustomContentView(contentViews);
                    builder.setContentIntent(pendingIntent);
                    builder.setOngoing(true);
                    // setOnlyAlertOnce stops re-posts under the same id from alerting again, and
                    // ticker text is attached only when first is true, so later refreshes do not
                    // scroll it again.
                    builder.setOnlyAlertOnce(true);
                    if (first) {
                        builder.setTicker(context.getString(R.string.call_notification_in_talking));
                    }
                    // Stored in the shared static field so updateCallDuration can later edit its
                    // content view and re-post it.
                    talkingCallNotification = builder.build();
                } else {
                    contentViews.setViewVisibility(R.id.call_talking_duration, View.VISIBLE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x001");
                    builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : R.drawable.notification_icon);
                    builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
                    builder.setContentText(context.getString(R.string.call_click_return_talking));
                    builder.setContent(contentViews);
                    builder.setContentIntent(pendingIntent);
                    builder.setOngoing(true);
                    builder.setOnlyAlertOnce(true);
                    if (first) {
                        builder.setTicker(context.getString(R.string.call_notification_in_talking));
                    }
                    talkingCallNotification = builder.build();
                }
                if (DeviceChecker.isCustomViewSupported()) {
                    talkingCallNotification.bigContentView = contentViews;
                }
                // Cancelling id 1 first also removes an incoming-call notification before the
                // talking one takes its place.
                cancelCallNotification();
                postNotification(1, talkingCallNotification);
            });
        });
    }

    /**
     * 新的好友邀请通知
     *
     * @param nickName 昵称
     */
    public static void showNewFriendApplyNotification(String nickName) {
        Context context = AppContextHolder.getApplication();
        // No notification is built or cancelled while NewFriendUI is running.
        if (ActivityHelper.isActivityRunning(context, NewFriendUI.class.getName())) {
            return;
        }

        // The nickname is joined directly to the localized suffix with no separator in between.
        String msg = nickName + context.getString(R.string.message_notify_new_friend_apply);

        Intent intent = new Intent(context, NewFriendUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 8, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelNotification(8);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Alert flags are decided once in createFriendApplyChannel and fixed into the channel
            // id; on this branch the builder itself carries no sound or vibration.
            ChannelConfig config = createFriendApplyChannel();
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // createChannel registers the channel before postNotification at the end, so the
            // channel exists when notify runs.
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // Before O there are no channels, so alerts go on the builder, and they are skipped
            // entirely during an active call or while in a room, the same test the channel
            // factories apply.
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
            }
            notification = builder.build();
        }

        postNotification(8, notification);
    }

    /**
     * Follows the same flow as showNewFriendApplyNotification, but under id and request code 7,
     * opening MyGiftUI and suppressed while that screen is running.
     */
    public static void showNewGiftNotification(String nickName, String giftName) {
        Context context = AppContextHolder.getApplication();
        if (ActivityHelper.isActivityRunning(context, MyGiftUI.class.getName())) {
            return;
        }

        String template = context.getString(R.string.message_notify_new_gift);
        // The template takes the nickname and then the gift name as its two format arguments,
        // formatted with the default locale.
        String msg = String.format(Locale.getDefault(), template, nickName, giftName);

        Intent intent = new Intent(context, MyGiftUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 7, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelNotification(7);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createGiftChannel yields the same 0x004-based ids as the friend, member, group and
            // moment factories, so all five share one channel per alert combination.
            ChannelConfig config = createGiftChannel();
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
            }
            notification = builder.build();
        }

        postNotification(7, notification);
    }

    /**
     * 新的群组申请通知
     *
     * @param nickName 昵称
     */
    public static void showNewMemberApplyNotification(String nickName) {
        Context context = AppContextHolder.getApplication();
        // Checks for and opens NewFriendUI, the same screen as friend requests, but posts under id
        // 9 so a member request and a friend request do not replace each other.
        if (ActivityHelper.isActivityRunning(context, NewFriendUI.class.getName())) {
            return;
        }

        String msg = nickName + context.getString(R.string.message_notify_new_member_apply);

        Intent intent = new Intent(context, NewFriendUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 9, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelNotification(9);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelConfig config = createMemberChannel();
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
            }
            notification = builder.build();
        }

        postNotification(9, notification);
    }

    /**
     * 群组消息通知
     *
     * @param gid     群id
     * @param msgBody 群消息内容
     */
    public static void showGroupMessageNotification(int gid, String msgBody) {
        // Null or empty bodies produce no notification and leave any existing id 4 entry in place,
        // since the cancel below is never reached.
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }
        Context context = AppContextHolder.getApplication();
        Intent intent;

        // In the background the tap goes to FrameworkUI with switch_tab_position 2; in the
        // foreground it goes straight to GroupChatUI with the given gid.
        if (!ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())) {
            intent = new Intent(context, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 2);
        } else {
            intent = new Intent(context, GroupChatUI.class);
            intent.putExtra("group_id", gid);
        }
        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelNotification(4);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelConfig config = createGroupChannel();
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // Green light, 1000 ms on and 5000 ms off. On O and later the channel's settings
            // govern lights, so the call mainly matters for the pre-O builder.
            builder.setLights(Color.GREEN, 1000, 5000);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setLights(Color.GREEN, 1000, 5000);
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
            }
            notification = builder.build();
        }
        postNotification(4, notification);
    }

    /**
     * 房间通知
     *
     * @param roomInfo 房间信息
     * @param first    是否是第一次显示通知，如果是则显示滚动提示，否则不显示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showChatRoomNotification(Room roomInfo, boolean first) {
        Context context = AppContextHolder.getApplication();
        Intent intent;
        // Room type picks the screen; when none of party, single or solo applies, the method
        // returns without building, cancelling or posting anything.
        if (ChatRoomManager2.isPartyRoom()) {
            intent = new Intent(context, RoomFrameworkUI.class);
        } else if (ChatRoomManager2.isSingleRoom()) {
            intent = new Intent(context, MusicRoomFrameworkUI.class);
        } else if (ChatRoomManager2.isSoloRoom()) {
            intent = new Intent(context, AccompanyRoomFrameworkUI.class);
        } else {
            return;
        }

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentViews = new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.custom_notification_chat_room);
        contentViews.setTextViewText(R.id.chat_room_notification_room_name, context.getString(R.string.notification_in_chat_room));
        // The room image is loaded on the caller's thread, unlike the call notifications, which
        // load avatars on a worker thread.
        final Bitmap bitmap = RoomImageCache.loadRoomImage(roomInfo);
        contentViews.setImageViewBitmap(R.id.chat_room_notification_avatar, bitmap);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x002", "\u623f\u95f4\u53ca\u76f4\u64ad", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context, "0x002");
            builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : R.drawable.notification_icon);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setCustomContentView(contentViews);
            builder.setContentIntent(pendingIntent);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            if (first) {
                builder.setTicker(context.getString(R.string.chat_room_notification_in_chat_room));
            }
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0x002");
            builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : R.drawable.notification_icon);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setContent(contentViews);
            builder.setContentIntent(pendingIntent);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            if (first) {
                builder.setTicker(context.getString(R.string.chat_room_notification_in_chat_room));
            }
            notification = builder.build();
        }
        if (DeviceChecker.isCustomViewSupported()) {
            notification.bigContentView = contentViews;
        }
        // Room notifications occupy id 3, which cancelMainNotifications also clears.
        cancelChatRoomNotification();
        postNotification(3, notification);
    }

    public static void showIncomingCallNotification() {
        Context context = AppContextHolder.getApplication();
        final Intent intent = new Intent(context, CallUI.class);
        // The intent reaches PendingIntent without Router.wrapIntent, unlike the talking-call
        // path, and UIType is fixed to 3.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("PPCallUI.UIType", 3);
        intent.putExtra("PPCallUI.StartType", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;

        // Neither branch sets ongoing, auto-cancel or alerts; the 0x001 channel is registered with
        // IMPORTANCE_LOW, so on O and later it posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x001", "\u901a\u8bdd\u76f8\u5173", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context, "0x001");
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setTicker(context.getText(R.string.notification_incoming_call));
            builder.setContentTitle(context.getText(R.string.notification_notify));
            builder.setContentText(context.getText(R.string.call_new_call));
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setTicker(context.getText(R.string.notification_incoming_call));
            builder.setContentTitle(context.getText(R.string.notification_notify));
            builder.setContentText(context.getText(R.string.call_new_call));
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }

        cancelCallNotification();

        postNotification(1, notification);
    }

    public static void showChatMessageNotification(ChatListItem message) {
        // Returns early for null input and whenever FrameworkUI is running, before any text or
        // intent is built.
        if (message == null || ActivityHelper.isActivityRunning(AppContextHolder.getApplication(), FrameworkUI.class.getName())) {
            return;
        }

        CharSequence msgBody = "";
        boolean isNotice = false;
        Context context = AppContextHolder.getApplication();
        // Notice messages carrying notice info take their text from the notice type: 4 gives the
        // friend-online text and 3 the friend-in-room text, each formatted with the notice name.
        // Any other type with notice info keeps the empty body, because isNotice is already true.
        if (message instanceof ChatNoticeMessage) {
            ChatNoticeMessage noticeMessage = (ChatNoticeMessage) message;
            if (noticeMessage.getNoticeInfo() != null) {
                isNotice = true;
                if (noticeMessage.getNoticeInfo().getNoticeType() == 4) {
                    msgBody = AppContextHolder.getApplication().getString(R.string.message_chat_friend_notice_online, noticeMessage.getNoticeInfo().getNoticeName());
                } else if (noticeMessage.getNoticeInfo().getNoticeType() == 3) {
                    msgBody = AppContextHolder.getApplication().getString(R.string.message_chat_friend_notice_room, noticeMessage.getNoticeInfo().getNoticeName());
                }
            }
        }

        // Everything else, including notice messages without notice info, uses the item's title.
        if (!isNotice) {
            msgBody = message.getTitle();
        }

        Intent intent = new Intent(context, FrameworkUI.class);

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);
        cancelNotification(2);

        // Unlike the other message paths, one NotificationCompat.Builder serves every version,
        // with the channel id attached only on O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelConfig config = new ChannelConfig();
            // The flags are built inline rather than by a factory and pick among ids such as
            // 0x003, 0x003_playRing_yw or 0x003_playRing_yw_playVibrate_yw.
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                config.playSound = UserSettings.isMsgRemind();
                config.vibrate = UserSettings.isMsgVibrate();
            }
            config.channelId = buildChannelId("0x003", config.playSound, config.vibrate);
            config.channelName = "\u804a\u5929\u53ca\u8bed\u73a9\u56e2\u961f";
            config.importance = NotificationManager.IMPORTANCE_HIGH;
            createChannel(config);
            builder.setChannelId(config.channelId);
        }
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
        builder.setContentText(msgBody);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(msgBody);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // On this path builder alerts are applied on every version; on O and later the channel's
        // stored settings decide what actually plays.
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
        }
        // Shares id 2 with private and official messages, so the latest of the three replaces the
        // others.
        postNotification(2, builder.build());
        // 有新消息弹出时，立即去刷新“消息”页面红点提示
        MessageProxy.sendMessage(40070007, false);
    }

    /**
     * 弹出通知
     *
     * @param id           通知id
     * @param notification 通知
     */
    private static void postNotification(int id, Notification notification) {
        // Exceptions from notify are printed and swallowed, so a failed post never reaches the
        // caller; cancelNotification has no such guard.
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 私聊消息通知
     *
     * @param message 私聊消息
     */
    public static void showSessionMessageNotification(ChatSessionMessage message) {
        if (message == null) {
            return;
        }

        Context context = AppContextHolder.getApplication();
        int userId = message.getMessageData().getUserId();
        // The display name prefers the one FriendManager holds and falls back to the nickname
        // carried in the message.
        String nickName = FriendManager.getDisplayNameOrDefault(userId, message.getMessageData().getNickName());

        Intent intent;
        CharSequence msgBody;
        // Three routes by sender id: 10001 opens RoomNotifyUI with the message title, 10000 opens
        // SystemChatUI or the framework tab, and any other id opens ChatUI or the framework tab.
        // Each route returns early when the app is in the foreground and its own screen is
        // running.
        if (userId == 10001) {
            if (ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())
                    && ActivityHelper.isActivityRunning(AppContextHolder.getApplication(), RoomNotifyUI.class.getName())) {
                return;
            }
            intent = new Intent(context, RoomNotifyUI.class);
            msgBody = message.getTitle();
        } else if (userId == 10000) {
            if (ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())
                    && ActivityHelper.isActivityRunning(AppContextHolder.getApplication(), SystemChatUI.class.getName())) {
                return;
            }
            // For sender 10000, message type 7 shows its own title; any other type shows the
            // generic new-system-message text.
            if (message.getMessageData().getMessageType() == 7) {
                msgBody = message.getTitle();
            } else {
                msgBody = context.getText(R.string.message_notify_new_system);
            }
            if (!ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, SystemChatUI.class);
            }
        } else {
            if (ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())
                    && ActivityHelper.isActivityRunning(AppContextHolder.getApplication(), ChatUI.class.getName())) {
                return;
            }
            // The body is the new-message text followed by the sender's unread count; for example,
            // a count of 3 appends (3).
            msgBody = String.format(Locale.getDefault(), "%s(%d)", context.getText(R.string.message_notify_new_message), PendingManager.getUnreadCount(userId));
            if (!ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())) {
                intent = new Intent(context, FrameworkUI.class);
                intent.putExtra("switch_tab_position", 2);
            } else {
                intent = new Intent(context, ChatUI.class);
                intent.putExtra("userId", userId);
            }
        }

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        // Every sender except 10000 gets a bracketed name prefix when a name exists, so id 10001
        // is prefixed too. Example: nick with body hello becomes [nick]hello.
        if (userId != 10000 && !TextUtils.isEmpty(nickName)) {
            msgBody = String.format(Locale.getDefault(), "[%s]%s", nickName, msgBody);
        }

        // The id 2 entry is cleared here even when the gated post below is skipped, so a message
        // from a filtered stranger removes the earlier entry without replacing it.
        cancelNotification(2);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelConfig config = createPrivateChannel(userId);
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            // Pre-O alerts need no active call plus the same friend or stranger-setting test as
            // createPrivateChannel; being in a room silences sound but keeps vibration.
            if (!CallManager.isCallActive2()) {
                LogUtil.log("LocalNotificationManger   userId:",
                        "==    isFriend:" + FriendManager.isFriend(userId) + "    isRemind:" + !UserSettings.isStrangerApply()
                                + "userId == Constants.SYS_TORVEDOR_ID :  " + (userId == 10000));
                if (FriendManager.isFriend(userId) || !UserSettings.isStrangerApply() || userId == 10000) {
                    boolean playSound = UserSettings.isMsgRemind();
                    // 房间内需要屏蔽声音
                    applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, ChatRoomManager2.isInRoom() ? false : playSound, UserSettings.isMsgVibrate());
                }
            }
            notification = builder.build();
        }
        // Posting uses the same test: a non-friend is shown only when isStrangerApply is false,
        // and sender 10000 always passes. The refresh message below is sent either way.
        if (FriendManager.isFriend(userId) || !UserSettings.isStrangerApply() || userId == 10000) {
            postNotification(2, notification);
        }
        // 有新消息弹出时，立即去刷新“消息”页面红点提示
        MessageProxy.sendMessage(40070007, false);
    }

    public static void showMomentNotification(String msgBody, int nsUid, String titleText) {
        // Uses AppContextHolder.getContext rather than getApplication, and the launcher's intent
        // goes to PendingIntent without Router.wrapIntent.
        Context context = AppContextHolder.getContext();
        Intent intent = new MomentDetailsNewUI.Launcher(nsUid, titleText).toIntent();
        // setClass pins the component to MomentDetailsNewUI while keeping the extras the launcher
        // put on the intent.
        intent.setClass(context, MomentDetailsNewUI.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelNotification(13);

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelConfig config = createMomentChannel();
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msgBody);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msgBody);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
            }
            notification = builder.build();
        }
        postNotification(13, notification);
    }

    public static void showOfficialMessageNotification(ChatOfficialMessage official, int noReadCount) {

        if (official == null) {
            return;
        }

        Context context = AppContextHolder.getApplication();

        official.getMessageData().getUserId();

        // Returns while OfficialChatUI is running, whether or not the app is in the foreground;
        // the session path checks both conditions.
        if (ActivityHelper.isActivityRunning(AppContextHolder.getApplication(), OfficialChatUI.class.getName())) {
            return;
        }

        Intent intent;
        if (!ActivityHelper.isAppRunOnForeground(AppContextHolder.getApplication())) {
            intent = new Intent(context, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 2);
        } else {
            intent = new Intent(context, OfficialChatUI.class);
        }

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        String nickName = AppContextHolder.getApplication().getString(R.string.friends_torvedor_official);
        // Example: noReadCount 5 gives the new-message text followed by (5), which msg then wraps
        // as the bracketed official name followed by that text.
        String talk = String.format(Locale.getDefault(), "%s(%d)", context.getText(R.string.message_notify_new_message), noReadCount);

        String msg = String.format(Locale.getDefault(), "[%s]%s", nickName, talk);

        cancelNotification(2);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getRing() equal to 1 is the only value that allows alerts; a missing RingData or any
            // other value leaves the channel silent, and the pre-O branch below applies the same
            // test to the builder.
            RingData ringData = official.getMessageData().getDataByClass(RingData.class);
            ChannelConfig config = createOfficialChannel(ringData);
            Notification.Builder builder = new Notification.Builder(context, config.channelId);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            createChannel(config);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            RingData ringData = official.getMessageData().getDataByClass(RingData.class);
            boolean ring = (ringData != null && ringData.getRing() == 1);
            if (ring) {
                if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
                    applyBuilderAlerts(builder, RingtoneManager.TYPE_NOTIFICATION, UserSettings.isMsgRemind(), UserSettings.isMsgVibrate());
                }
            }
            notification = builder.build();
        }
        postNotification(2, notification);
        // 有新消息弹出时，立即去刷新“消息”页面红点提示
        MessageProxy.sendMessage(40070007, false);
    }

    /**
     * 通话中通知
     *
     * @param callUid  通话用户id
     * @param nickName 通话用户昵称
     * @param duration 已经通话时长
     * @param first    是否第一次显示，如果是则显示滚动条，否则不显示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showMatchGameCallNotification(final int callUid, String nickName, String duration, boolean first) {
        final Context context = AppContextHolder.getApplication();

        final Intent intent = new Intent(context, MatchGameCallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", callUid);
        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 6, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        final RemoteViews contentViews = new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.custom_notification_calling);
        contentViews.setTextViewText(R.id.call_notification_name, nickName);
        contentViews.setTextViewText(R.id.call_talking_duration, duration);

        // The call info and member are looked up once on the caller's thread and captured by the
        // worker lambda.
        MatchStageInfo callInfo = MatchGameCallManager.getCallInfo();
        MatchGameMember user = MatchGameManager.getMatchUser(callUid);

        Dispatcher.runOnCommonThread(() -> {
            Bitmap avatar = null;
            if (callInfo != null) {
                // Only when round equals stage is the member's web avatar loaded and rounded;
                // earlier stages go straight to the fallbacks.
                if (callInfo.getRound() == callInfo.getStage()) {// 最终阶段
                    if (user != null) {
                        avatar = WebImageFacade.getEmptyDisplayCompanion().load(user.getAvatar(), "s");
                    }
                    avatar = ImageUtil.getRoundedBitmap(avatar, 0, 0);
                }
            }

            // Fallback order: the member's role image decoded from the match cache for the current
            // scene stage, used without rounding, then the rounded bundled default call icon.
            if (avatar == null) {
                if (user != null) {
                    avatar = BitmapGenerator.decodeFile(MatchGameCache.findRoleNormalUri(MatchGameManager.getSceneStage(), user.getRoleId()));
                }
                if (avatar == null) {
                    avatar = ImageUtil.getRoundedBitmap(BitmapGenerator.decodeResource(AppContextHolder.getApplication().getResources(), R.drawable.icon_notification_call_default), 0, 0);
                }
            }

            final Bitmap bitmap = avatar;
            Dispatcher.runOnUiThread(() -> {
                // When every source yielded null, the layout keeps its own avatar image.
                if (bitmap != null) {
                    contentViews.setImageViewBitmap(R.id.call_notification_avatar, bitmap);
                }

                // Unlike showTalkingCallNotification, this path always uses the normal small icon
                // and does not set setOnlyAlertOnce.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    contentViews.setViewVisibility(R.id.call_talking_duration, View.GONE);

                    createNotificationChannel2("0x001", "\u901a\u8bdd\u76f8\u5173", NotificationManager.IMPORTANCE_LOW);
                    Notification.Builder builder = new Notification.Builder(context, "0x001");
                    builder.setSmallIcon(R.drawable.notification_icon);
                    builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
                    builder.setContentText(context.getString(R.string.call_click_return_talking));
                    builder.setCustomContentView(contentViews);
                    builder.setContentIntent(pendingIntent);
                    builder.setOngoing(true);
                    if (first) {
                        builder.setTicker(context.getString(R.string.call_notification_in_talking));
                    }
                    talkingCallNotification = builder.build();
                } else {
                    contentViews.setViewVisibility(R.id.call_talking_duration, View.VISIBLE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.drawable.notification_icon);
                    builder.setContentTitle(context.getText(com.gyf.barlibrary.R.string.app_name));
                    builder.setContentText(context.getString(R.string.call_click_return_talking));
                    builder.setContent(contentViews);
                    builder.setContentIntent(pendingIntent);
                    builder.setOngoing(true);
                    if (first) {
                        builder.setTicker(context.getString(R.string.call_notification_in_talking));
                    }
                    talkingCallNotification = builder.build();
                }
                if (DeviceChecker.isCustomViewSupported()) {
                    talkingCallNotification.bigContentView = contentViews;
                }
                // Match-game calls use id 6, the id updateMatchGameDuration re-posts under.
                cancelMatchGameNotification();
                postNotification(6, talkingCallNotification);
            });
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showShareScreenClosedNotification() {
        Context context = AppContextHolder.getApplication();

        final Intent intent = new Intent(context, RoomFrameworkUI.class);

        Intent wrapped = Router.wrapIntent(context, intent, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, wrapped, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentViews = new RemoteViews(AppContextHolder.getApplication().getPackageName(), R.layout.custom_notification_chat_room);
        contentViews.setTextViewText(R.id.chat_room_notification_room_name, context.getString(R.string.chat_room_share_screen_notification_share_is_colose));
        int icon = R.drawable.notification_icon;
        contentViews.setImageViewResource(R.id.chat_room_notification_avatar, icon);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("0x002", "\u623f\u95f4\u53ca\u76f4\u64ad", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context, "0x002");
            int drawableId = icon;
            if (DeviceChecker.isTransparentIconDevice()) {
                drawableId = R.drawable.notification_transparent_icon;
            }
            builder.setSmallIcon(drawableId);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setCustomContentView(contentViews);
            builder.setContentIntent(pendingIntent);
            // Auto-cancel and not ongoing, unlike the room notifications, so a tap removes it and
            // a swipe can dismiss it.
            builder.setAutoCancel(true);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(DeviceChecker.isTransparentIconDevice() ? R.drawable.notification_transparent_icon : icon);
            builder.setContentTitle(context.getString(com.gyf.barlibrary.R.string.app_name));
            builder.setContentText(context.getString(R.string.chat_room_click_return_room));
            builder.setContent(contentViews);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // setDefaults(1) is DEFAULT_SOUND and setPriority(2) is PRIORITY_MAX, so pre-O devices
            // play the default sound at top priority; the O+ branch instead uses the
            // low-importance 0x002 channel.
            builder.setDefaults(1);
            builder.setPriority(2);
            notification = builder.build();
        }

        if (DeviceChecker.isCustomViewSupported()) {
            notification.bigContentView = contentViews;
        }

        // Id 14 is not among those cleared by cancelMainNotifications; only this method's own
        // cancel or cancelAll removes it.
        cancelNotification(14);
        postNotification(14, notification);
    }

    /**
     * 应用NotificationChannel渠道配置到已存在的NotificationChannel
     *
     * @param channel      要配置的NotificationChannel
     * @param ringtoneType 铃声类型
     * @param config       通知配置
     */
    public static void applyChannelSettings(NotificationChannel channel, int ringtoneType, ChannelConfig config) {
        // 设置是否需要播放声音
        if (shouldPlaySound(config.playSound)) {
            // Uses the system default URI for ringtoneType together with the default notification
            // audio attributes.
            Uri soundUri = RingtoneManager.getDefaultUri(ringtoneType);
            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            channel.setSound(soundUri, audioAttributes);
        } else {
            // A null sound makes the channel silent.
            channel.setSound(null, null);
        }
        // 设置是否需要播放振动
        if (shouldVibrate(config.vibrate)) {
            // The pattern is a start delay followed by alternating on and off times in
            // milliseconds: wait 500, vibrate 500, pause 500, vibrate 500.
            long[] vibrate = new long[]{500, 500, 500, 500};
            channel.setVibrationPattern(vibrate);
            channel.enableVibration(true);
        } else {
            // A single zero entry is only a start delay, so the pattern holds no vibrate segment
            // even though vibration stays enabled.
            long[] vibrate = new long[]{0};
            channel.setVibrationPattern(vibrate);
            channel.enableVibration(true);
        }
    }

    /**
     * 应用通知参数到NotificationCompat.Builder
     *
     * @param builder      NotificationCompat.Builder
     * @param ringtoneType 铃声类型
     * @param playSound    是否需要播放声音
     * @param vibrate      是否需要播放振动
     */
    public static void applyBuilderAlerts(NotificationCompat.Builder builder, int ringtoneType, boolean playSound, boolean vibrate) {
        // 设置是否需要播放声音
        if (shouldPlaySound(playSound)) {
            // When a check fails the builder is left untouched rather than cleared, so this method
            // adds no sound or vibration to it.
            Uri soundUri = RingtoneManager.getDefaultUri(ringtoneType);
            builder.setSound(soundUri);
        }
        // 设置是否需要播放振动
        if (shouldVibrate(vibrate)) {
            long[] pattern = {500, 500, 500, 500};
            builder.setVibrate(pattern);
        }
    }

    private static void updateTalkingDuration(int id, String duration) {
        // Does nothing until a call notification has been built, and nothing on O and later, where
        // the duration view is hidden.
        if (talkingCallNotification != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    // Mutates the RemoteViews held by the shared notification and re-posts it
                    // under the given id; with no cancel first, the existing entry is updated in
                    // place. Failures are printed and ignored.
                    talkingCallNotification.contentView.setTextViewText(R.id.call_talking_duration, duration);
                    postNotification(id, talkingCallNotification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 更新通话时长
     *
     * @param duration 已经连接的通话时长
     */
    public static void updateMatchGameDuration(String duration) {
        // Match-game notifications live under id 6.
        updateTalkingDuration(6, duration);
    }

    private static void createChannel(ChannelConfig config) {
        // 创建NotificationChannel
        NotificationChannel channel = new NotificationChannel(config.channelId, config.channelName, config.importance);
        // 应用到新建的NotificationChannel
        applyChannelSettings(channel, RingtoneManager.TYPE_NOTIFICATION, config);
        // 创建
        NotificationManager mgr = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Must follow applyChannelSettings, because once a channel id is registered its sound and
        // vibration stay as first created. The ringer and quiet-hours checks therefore count only
        // at an id's first registration, and differing alert configs need the distinct ids from
        // buildChannelId.
        mgr.createNotificationChannel(channel);
    }

    /**
     * 更新通话时长
     *
     * @param duration 已经连接的通话时长
     */
    public static void updateCallDuration(String duration) {
        // Ordinary call notifications live under id 1.
        updateTalkingDuration(1, duration);
    }

    /**
     * 取消显示主要通知
     */
    public static void cancelMainNotifications() {
        // Cancels ids 1, 5, 6, 2, 3, 4, 7, 8, 11, 12 and 13 in that order; ids 9, 10 and 14 are
        // left alone. Clearing id 2 also sends the refresh message.
        cancelCallNotification();
        cancelOtherNotification();// 取消其他通知
        cancelMatchGameNotification();
        cancelPrivateMessageNotification();
        cancelChatRoomNotification();
        cancelGroupNotification();
        cancelGiftNotification();// 取消礼物通知
        cancelNewFriendNotification();// 取消新好友通知
        cancelChallengeNotification();// 取消挑战通知
        cancelPendingNotification();// 取消挂起通知
        cancelMomentNotification();// 取消动态通知
    }

    /**
     * 取消发出的通知
     */
    public static void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Removes every notification this app has posted, including ids that
            // cancelMainNotifications skips; exceptions are printed and swallowed.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消show过的通话中的通知
     */
    public static void cancelCallNotification() {
        cancelNotification(1);
    }

    /**
     * 取消特殊通知
     */
    public static void cancelSpecialNotification() {
        cancelNotification(10);
    }

    public static void cancelChallengeNotification() {
        cancelNotification(11);
    }

    public static void cancelPendingNotification() {
        // Id 12 is cancelled only when the field is non-null, so the field must be set for this
        // method to act.
        if (pendingNotification != null) {
            cancelNotification(12);
            pendingNotification = null;
        }
    }

    /**
     * 取消新的好友邀请通知
     */
    public static void cancelNewFriendNotification() {
        cancelNotification(8);
    }

    public static void cancelGiftNotification() {
        cancelNotification(7);
    }

    /**
     * 取消新的群组邀请通知
     */
    public static void cancelMemberNotification() {
        cancelNotification(9);
    }

    public static void cancelGroupNotification() {
        cancelNotification(4);
    }

    /**
     * 取消显示房间通知
     */
    public static void cancelChatRoomNotification() {
        cancelNotification(3);
    }

    /**
     * 取消私信通知
     */
    public static void cancelPrivateMessageNotification() {
        cancelNotification(2);
        // 取消弹出消息通知时，立即去刷新“消息”页面红点提示
        MessageProxy.sendMessage(40070007, true);
    }

    private static void cancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // There is no try/catch here, unlike postNotification and cancelAll, so an exception from
        // the manager reaches the show or cancel method that called it.
        notificationManager.cancel(id);
    }

    public static void cancelMomentNotification() {
        cancelNotification(13);
    }

    public static void cancelOtherNotification() {
        cancelNotification(5);
    }

    public static void cancelMatchGameNotification() {
        cancelNotification(6);
    }

    /**
     * notification通知的渠道等信息进行创建
     *
     * @param id         渠道ID
     * @param name       渠道名字，展示给用户看的
     * @param importance 渠道重要性，数值越大，消息提示就越明显
     **/
    public static void createNotificationChannel2(String id, String name, int importance) {
        // 创建NotificationChannel
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // 将渠道注册到系统
        NotificationManager mgr = (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers the channel with no explicit sound or vibration settings; ids 0x001 and 0x002
        // are created this way, and every caller passes IMPORTANCE_LOW.
        mgr.createNotificationChannel(channel);
    }

    /**
     * Settings gathered by the create*Channel factories and consumed by createChannel. The
     * defaults are empty strings, importance 0 and both alerts off, so every factory sets id, name
     * and importance explicitly and turns alerts on only when its conditions pass.
     */
    private static class ChannelConfig {
        public String channelId = "";
        public String channelName = "";
        public int importance;
        public boolean playSound = false;
        public boolean vibrate = false;
    }

    /**
     * Appends one suffix per enabled alert, so each combination gets its own channel. Example:
     * base 0x003 with sound on and vibrate off gives 0x003_playRing_yw; both on gives
     * 0x003_playRing_yw_playVibrate_yw; both off returns the base unchanged.
     */
    private static String buildChannelId(String baseChannelId, boolean playSound, boolean vibrate) {
        String channelIdByAlert = baseChannelId;
        if (playSound) {
            channelIdByAlert += "_playRing_yw";
        }
        if (vibrate) {
            channelIdByAlert += "_playVibrate_yw";
        }
        return channelIdByAlert;
    }

    /**
     * 构建通知渠道的配置（新好友申请消息）
     */
    private static ChannelConfig createFriendApplyChannel() {
        // The user's remind and vibrate settings are read at call time, while the ringer mode and
        // quiet hours are checked later inside createChannel.
        ChannelConfig config = new ChannelConfig();
        // 通话中、房间内需要屏蔽声音/振动
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x004", config.playSound, config.vibrate);
        config.channelName = "\u9080\u8bf7\u9001\u82b1\u76f8\u5173";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新礼物消息）
     */
    private static ChannelConfig createGiftChannel() {
        ChannelConfig config = new ChannelConfig();
        // 通话中、房间内需要屏蔽声音/振动
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x004", config.playSound, config.vibrate);
        config.channelName = "\u9080\u8bf7\u9001\u82b1\u76f8\u5173";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新群组申请消息）
     */
    private static ChannelConfig createMemberChannel() {
        ChannelConfig config = new ChannelConfig();
        // 通话中、房间内需要屏蔽声音/振动
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x004", config.playSound, config.vibrate);
        config.channelName = "\u9080\u8bf7\u9001\u82b1\u76f8\u5173";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新群聊消息）
     */
    private static ChannelConfig createGroupChannel() {
        ChannelConfig config = new ChannelConfig();
        // 通话中、房间内需要屏蔽声音/振动
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x004", config.playSound, config.vibrate);
        config.channelName = "\u9080\u8bf7\u9001\u82b1\u76f8\u5173";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新私聊消息）
     *
     * @param userId 用户id
     */
    private static ChannelConfig createPrivateChannel(int userId) {
        ChannelConfig config = new ChannelConfig();
        // 通话中、陌生人且开启不接收陌生人申请的情况需要屏蔽声音/振动
        if (!CallManager.isCallActive2()) {
            // Same test as the post gate in showSessionMessageNotification: sender 10000 always
            // passes, and being in a room clears sound while keeping vibration.
            if (FriendManager.isFriend(userId) || !UserSettings.isStrangerApply() || (userId == 10000)) {
                boolean playSound = UserSettings.isMsgRemind();
                // 房间内需要屏蔽声音
                config.playSound = ChatRoomManager2.isInRoom() ? false : playSound;
                config.vibrate = UserSettings.isMsgVibrate();
            }
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x003", config.playSound, config.vibrate);
        config.channelName = "\u804a\u5929\u53ca\u8bed\u73a9\u56e2\u961f";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新动态消息）
     */
    private static ChannelConfig createMomentChannel() {
        // Uses the 0x004 base and channel name shared with the friend, gift, member and group
        // factories, so a change here alters the channel those paths post to.
        ChannelConfig config = new ChannelConfig();
        // 通话中、房间内需要屏蔽声音/振动
        if (!CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x004", config.playSound, config.vibrate);
        config.channelName = "\u9080\u8bf7\u9001\u82b1\u76f8\u5173";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }

    /**
     * 构建通知渠道的配置（新官方消息）
     */
    private static ChannelConfig createOfficialChannel(RingData ringData) {
        ChannelConfig config = new ChannelConfig();
        // 消息不需要响铃或“通话中/房间内”需要屏蔽声音/振动
        boolean ring = (ringData != null && ringData.getRing() == 1);
        // All three conditions must hold before the user's remind and vibrate settings are copied;
        // otherwise both stay false and the plain 0x003 id is used.
        if (ring && !CallManager.isCallActive2() && !ChatRoomManager2.isInRoom()) {
            config.playSound = UserSettings.isMsgRemind();
            config.vibrate = UserSettings.isMsgVibrate();
        }
        // 根据通知的提醒方式生成不同的ChannelId，避免重复使用ChannelId造成提醒方式设置无效
        config.channelId = buildChannelId("0x003", config.playSound, config.vibrate);
        config.channelName = "\u804a\u5929\u53ca\u8bed\u73a9\u56e2\u961f";
        config.importance = NotificationManager.IMPORTANCE_HIGH;
        return config;
    }
}
