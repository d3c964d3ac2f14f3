/*
 * Builds the ongoing notification for a room foreground service and starts that service in the
 * foreground with it. startForegroundNotification launches a main-dispatcher coroutine that awaits
 * getNotification, then passes the result to startForeground. getNotification picks the texts, a
 * target screen and, in a room, a custom layout with the owner's avatar. It then builds the
 * notification with the platform builder on Android O and later, or the compat builder on older
 * versions.
 */
package chatroom.common.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.AppContextHolder
import app.image.WebImageFacade
import call.control.CallManager
import call.matchgame.MatchGameUI
import call.matchgame.manager.MatchGameManager
import call.singlematch.manager.SingleMatchManager
import call.singlematch.ui.SingleMatchNewUI
import call.CallUI
import chatroom.accompanyroom.AccompanyRoomFrameworkUI
import chatroom.core.RoomFrameworkUI
import chatroom.core.room.ChatRoomManager2
import chatroom.musicroom.MusicRoomFrameworkUI
import cn.velmeria.pengpeng.R
import common.util.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotifyUtil {
    private suspend fun getNotification(): Notification {
        val app = AppContextHolder.getApplication()
        var title = app.getString(R.string.notification_in_chat_room)
        val contentText = app.getString(R.string.common_notification_back)
        var tickerText = app.getString(R.string.chat_room_notification_in_chat_room)
        // Both stay null unless a branch sets them; a null intent leaves the notification with no
        // tap action.
        var intent: Intent? = null
        var remoteViews: RemoteViews? = null
        // Only the first true branch applies, so a room outranks a call, a call outranks single
        // matching, and single matching outranks the match game; with none true, the default room
        // texts are kept and nothing opens on tap.
        when {
            // A room that is none of the three kinds below still gets the layout but no intent.
            ChatRoomManager2.isInRoom() -> {
                if (ChatRoomManager2.isPartyRoom()) {
                    intent = Intent(app, RoomFrameworkUI::class.java)
                } else if (ChatRoomManager2.isSingleRoom()) {
                    intent = Intent(app, MusicRoomFrameworkUI::class.java)
                } else if (ChatRoomManager2.isSoloRoom()) {
                    intent = Intent(app, AccompanyRoomFrameworkUI::class.java)
                }
                val room = ChatRoomManager2.getCurrentRoomOrEmpty()
                remoteViews = RemoteViews(
                        AppContextHolder.getApplication().packageName,
                        R.layout.custom_notification_chat_room)
                // Only ownerId is read from room; the name slot gets the default title string.
                remoteViews.setTextViewText(R.id.chat_room_notification_room_name, title)
                // Load the room owner's avatar off the main thread
                withContext(Dispatchers.IO) {
                    val bitmap = WebImageFacade.getImageDisplayHelper().getBitmap(room.ownerId, "s")
                    if (bitmap == null) {
                        remoteViews.setImageViewResource(R.id.chat_room_notification_avatar,
                                R.drawable.icon_notification_chat_room_default)
                    } else {
                        remoteViews.setImageViewBitmap(R.id.chat_room_notification_avatar, bitmap)
                    }
                }
            }
            CallManager.isCallActive2() -> {
                title = AppContextHolder.string(R.string.notification_calling)
                tickerText = AppContextHolder.string(R.string.notifycation_now_calling)
                intent = Intent(app, CallUI::class.java)
                intent.putExtra("PPCallUI.StartType", 1)
            }
            SingleMatchManager.isMatching() -> {
                title = AppContextHolder.string(R.string.notification_single_match)
                tickerText = AppContextHolder.string(R.string.notification_single_matching)
                intent = Intent(app, SingleMatchNewUI::class.java)
                intent.putExtra("current_page_sate", 2)
            }
            MatchGameManager.isVoiceActive() -> {
                title = AppContextHolder.string(R.string.notification_match_game)
                tickerText = AppContextHolder.string(R.string.notification_in_match_game)
                intent = Intent(app, MatchGameUI::class.java)
            }
        }


        // Every branch shares request code 1000 * 1000 + 1 = 1000001, so with FLAG_UPDATE_CURRENT
        // a later build updates that same PendingIntent and replaces its extras.
        var pendingIntent: PendingIntent? = null
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(
                    AppContextHolder.getApplication(),
                    1000 * 1000 + 1,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // On Android O and later a notification needs a channel, so channel 0x002 is created with
        // importance 3 first; older versions use the compat builder, which ignores the channel id.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel2("0x002", "房间及直播", 3)
            val notifyBuilder = Notification.Builder(app, "0x002")
            notifyBuilder.setSmallIcon(R.drawable.notification_transparent_icon)
            notifyBuilder.setContentTitle(title)
            notifyBuilder.setContentText(contentText)
            notifyBuilder.setCustomContentView(remoteViews)
            notifyBuilder.setContentIntent(pendingIntent)
            // Ongoing keeps the user from swiping it away; alert-once keeps rebuilds under the
            // same id silent.
            notifyBuilder.setOngoing(true)
            notifyBuilder.setOnlyAlertOnce(true)
            notifyBuilder.setTicker(tickerText)
            notifyBuilder.build()
        } else {
            val notiBuilder = NotificationCompat.Builder(app, "0x002")
            notiBuilder.setSmallIcon(R.drawable.notification_transparent_icon)
            notiBuilder.setContentTitle(title)
            notiBuilder.setContentText(contentText)
            notiBuilder.setContent(remoteViews)
            notiBuilder.setContentIntent(pendingIntent)
            notiBuilder.setOngoing(true)
            notiBuilder.setOnlyAlertOnce(true)
            notiBuilder.setTicker(tickerText)
            notiBuilder.build()
        }
    }

    fun startForegroundNotification(notificationId: Int, service: RoomForegroundService) {
        // Each call makes a new scope; startForeground runs on the main thread only after
        // getNotification returns, so in a room it waits for the avatar load, while this method
        // returns at once.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val notification = getNotification()
            service.startForeground(notificationId, notification)
        }
    }
}
