/*
 * Holds the static UI state of the current chat room and drives its single prompt bar, which reads
 * the shared binding object. Producers push items into per-kind queues and call processQueues,
 * which tries the handle* methods in a fixed priority order and lets the first one that shows
 * something, or is still showing it, stop the chain. Each display holds the bar by posting a
 * delayed empty message with its own id on the main-looper RoomHandler, and the arrival of that
 * message runs processQueues again for the next item. initialize must run before the add methods
 * because it builds the handler and the queues, and uninitialize releases audio, the wake lock and
 * the timers, then nulls the handler and most queues. Separate TaskScheduler timers count down
 * likes, speaking turns and accompany steps and report each tick through MessageProxy, and many
 * public methods near the end forward to these core methods.
 */
package chatroom.core.room;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.chatroom.cache.ChallengeStateCache;
import app.chatroom.cache.GiftCache;
import app.room.vote.RoomState;
import room.event.RoomEventManager;
import app.room.list.manager.RoomListManager;
import app.AppState;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.accompanyroom.model.AccompanyStep;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.DataBindingBase;
import chatroom.core.model.DynamicMessageInfo;
import chatroom.core.model.MemberEntry;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.NewsFeed;
import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.model.Room;
import chatroom.core.model.ScrawlColorModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.model.TimedMessage;
import chatroom.core.widget.WaitingDialog2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.audio.mode.AudioModeManager;
import common.server.config.keys.ConfigKey;
import common.base.ConfigTableManager;
import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.log.LogUtil;
import common.config.UserSettings;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.NotificationHelper;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;
import gift.redenvelop.util.RedEnvelopeUtil;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import app.device.WakeLockUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

// 房间聊天室 Ui 管理器
public class RoomUiManager {
    /**
     * The one object the prompt bar reads; every handle* method writes its text and wealth info
     * here, and processQueues empties it when no handler has anything to show. It is final and
     * static, so initialize and uninitialize reset its contents but never replace it.
     */
    private static final DataBindingBase binding = new DataBindingBase();
    /**
     * Per-user volume kept in insertion order and guarded by synchronizing on the map itself;
     * setVolume removes before putting, so the user updated last always sits at the end, which is
     * what getLastVolumeEntry reads.
     */
    private static final Map<Integer, Integer> volumes = new LinkedHashMap<>();
    /**
     * One shared like and gift model: applyPraiseGiftCnt merges into it and the many getters below
     * hand out this same instance, so a change through one getter is seen through all the others.
     */
    private static final PraiseGiftCntModel praiseGiftCnt = new PraiseGiftCntModel();
    /**
     * Snapshot taken from ChatRoomManager2 in initialize and nulled in uninitialize; most add*
     * methods drop their input while it is null.
     */
    private static Room roomInfo;
    /**
     * Set by setCurrentRoomMessage and setBestGift, and cleared by initialize, uninitialize and
     * clearCurrentRoomMessage.
     */
    private static GiftNotifyData currentRoomMessage;
    private static AllRoomMsg roomCallback;

    private static RoomState roomState;
    /**
     * Entry effects that the UI takes through peekMemberEntry and pollMemberEntry; processQueues
     * never reads this queue.
     */
    private static Queue<MemberEntry> memberEntryQueue;
    /**
     * This queue and the ones down to redEnvelopeQueue feed the prompt bar; each is drained one
     * item per display by its own handle* method inside processQueues.
     */
    private static Queue<NewsFeed> memberEventQueue;
    private static Queue<NewsFeed> memberNewsQueue;
    private static Queue<NewsFeed> liveVideoQueue;
    private static Queue<NewsFeed> soloQueue;
    private static Queue<NewsFeed> dynamicMessageQueue;
    private static Queue<NewsFeed> thumbUpQueue;
    private static Queue<NewsFeed> scrawlQueue;
    private static Queue<NewsFeed> magicFingerQueue;
    private static Queue<NewsFeed> adminQueue;
    private static Queue<NewsFeed> redEnvelopeQueue;
    /**
     * Gift notices read through peek and poll, not by processQueues; addGiftNotify drops the whole
     * backlog once it holds more than 11, and setInBackground(true) moves the rest into GiftCache.
     */
    private static Queue<GiftNotifyData> giftNotifyQueue;
    /**
     * Drained by handleGiftSpread, one item per 3-second hold under message 10.
     */
    private static Queue<GiftSpreadData> giftSpreadQueue;
    /**
     * Timed texts with the highest priority in processQueues; each item's duration is in seconds.
     */
    private static Queue<TimedMessage> toastQueue;
    /**
     * Main-looper RoomHandler whose pending message ids mark which prompt kind is holding the bar.
     * It is null before initialize and after uninitialize, and then hasMessage reports nothing
     * pending while sendDelayedMessage and cancelMessage do nothing.
     */
    private static Handler handler;
    private static AudioManager audioManager;
    private static PowerManager.WakeLock wakeLock;
    /**
     * -1 means no shutdown reason is stored; onChatRoomShutdown sets it on the main looper, and
     * the dialog buttons read it when tapped rather than when the dialog was built.
     */
    private static int shutdownReason;
    private static boolean connecting;
    private static boolean leaving;
    /**
     * Seconds shown by handleShutdownCountdown; RoomHandler lowers it once per message 2.
     */
    private static int shutdownCountdown;
    /**
     * Scheduler for startSpeakCountdown's per-second ticks; cancelShutdownTimer stops it and drops
     * the reference.
     */
    private static TaskScheduler shutdownTimer;
    /**
     * Scheduler for startLikeTimer; null whenever no like countdown is running.
     */
    private static TaskScheduler likeTimer;

    private static int speakLimitUserId;
    /**
     * -1 means no speak-limit notice is waiting; setSpeakLimit stores seconds here together with
     * speakLimitUserId, and handleSpeakLimit consumes the value once.
     */
    private static int pendingSpeakLimit;
    /**
     * Seconds left until the next like; it stays 0 after a countdown finishes, which is what
     * canStartLikeTimer checks.
     */
    private static int likeCountdown;
    /**
     * -1 until startSpeakCountdown first stores a value.
     */
    private static int speakCountdown = -1;
    /**
     * initialize and uninitialize both set this to true; addMemberEntry drops entries while it
     * holds.
     */
    private static boolean inBackground;

    private static boolean reconnecting = false;
    private static boolean tipsFlag = false;
    private static boolean exitFlag = false;

    /**
     * The three ids set in initialize serve only as the fallback for the configured list, which
     * then replaces this field.
     */
    private static List<Integer> defaultFlowerIds = new ArrayList<>();

    /**
     * Remaining seconds that getThumbUpFlowersTips formats as minutes and seconds.
     */
    private static int thumbUpFlowerCount = 0;
    private static long lastEventTime = 0L;
    private static boolean eventFlag = false;
    private static TaskScheduler promptTimer = null;
    private static boolean promptShown = false;
    private static boolean flowerActive = false;
    private static boolean dynamicOn = false;
    private static boolean musicMode = false;
    private static ScrawlStartModel roomDataSource;
    private static boolean muteFlag = false;
    private static boolean screenShareFlag = false;
    private static boolean showPrompt = false;
    /**
     * micMode 1 and seatMode 2 are the defaults that initialize, uninitialize and resetMusicMode
     * all restore.
     */
    private static int micMode = 1;
    private static int seatMode = 2;
    private static AccompanyStep accompanyNotice = null;
    private static AccompanyStep accompanyStep = null;
    private static TaskScheduler accompanyTimer = null;
    private static String roomTitle = "";
    private static String coverImage = "";

    private static boolean firstLoad = true;
    private static boolean enterPending = false;
    private static boolean keepAlive = false;
    private static boolean roomLocked = false;
    private static boolean loadingFinished = false;
    private static String musicPath = "";
    private static int speakAllowedState = 0;
    private static boolean masterEntryAdded = false;
    private static int currentOrder = 0;

    /**
     * Like interval in seconds, used as the config default and again when the configured value is
     * zero or negative.
     */
    private static final int LIKE_INTERVAL_DEF = 300;

    /**
     * Only forwards; stopping also sets the count to 0, broadcasts 40120067 and reruns
     * processQueues so the bar drops the countdown.
     */
    static void resetShutdownCountdown() {
        stopShutdownCountdown();
    }

    /**
     * Needs initialize to have run, since toastQueue is null before it and after uninitialize. The
     * duration is in seconds because handleTimedMessage multiplies it by 1000 when it holds
     * message 1.
     */
    static void addTimedMessage(String message, int duration) {
        TimedMessage timedMessage = new TimedMessage(message, duration);
        toastQueue.add(timedMessage);
        processQueues();
    }

    /**
     * A type of 0 is a shutdown notice handled on the main looper through handler.post; any other
     * type, or type 0 with no handler, is passed to startShutdownCountdown as a number of seconds.
     */
    static void onChatRoomShutdown(int type, int value) {
        // Example: onChatRoomShutdown(30, 0) skips this block and starts a 30-second countdown,
        // while onChatRoomShutdown(0, 1) with a live handler posts the task below.
        if (type == 0) {
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.post(() -> {
                    // Stored inside the posted task, so the field changes only on the main looper
                    // and before any dialog below reads it.
                    shutdownReason = value;
                    // Values 107 and 113 skip reconnecting and shutdown dialogs and go to the
                    // audio-record error branch at the end, which shows only when a top activity
                    // exists and the room is not being left.
                    if (value != 107 && value != 113) {
                        // Example: value 1 with the reconnect manager idle shows the waiting
                        // dialog and reconnects; values 0, 6 or 100 and above, or any value while
                        // a reconnect is already running, fall through to the background or
                        // foreground branches.
                        if (value != 0 && value != 6 && value < 100 && RoomReconnectManager.isIdle()) {
                            if (AppState.getTopActivity() != null) {
                                // The speak-allowed state is saved from the current room before
                                // the waiting dialog is created.
                                setSpeakAllowedState(ChatRoomManager2.getCurrentRoomOrEmpty().getSpeakAllowedState());
                                WaitingDialog2 waitingDialog = new WaitingDialog2();
                                waitingDialog.setRoomInfo(ChatRoomManager2.getCurrentRoomOrEmpty());
                                LogUtil.logWithTag("onChatRoomShutDown", "show ReconnectDialog " + AppState.getTopActivity());
                                waitingDialog.showSafely(AppState.getTopActivity(), "RoomReconnectDialog");
                            }
                            // The reconnect starts on the common thread even when there is no top
                            // activity and so no dialog.
                            Dispatcher.runOnCommonThread(() -> RoomReconnectManager.startReconnect(ChatRoomManager2.getCurrentRoomOrEmpty()));
                        } else if (inBackground) {
                            MessageProxy.sendEmptyMessage(40120016);
                            MessageProxy.sendEmptyMessage(40120033);

                            FragmentActivity topActivity = AppState.getTopActivity();
                            // shutdownReason equals value at this point because it was just set;
                            // any reason other than 6, or a stopped activity, takes the
                            // toast-and-leave path.
                            if (shutdownReason == 6 && ActivityHelper.isActivityRunning(topActivity)) {
                                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                                builder.setTitleRes(R.string.chat_room_type_changed_a);
                                builder.setNegativeButtonRes(R.string.common_cancel, (view, removeTag) -> {
                                    // The room-list removal depends on the reason stored at tap
                                    // time: it runs only when that reason is 0 and the room type
                                    // is 0.
                                    if (shutdownReason == 0) {
                                        Room room = roomInfo;
                                        if (room != null && room.getRoomType() == 0) {
                                            RoomListManager.removeRoom(roomInfo.getRoomId());
                                        }
                                    }

                                    Dispatcher.runOnCommonThread(() -> {
                                        ChatRoomManager.leaveRoom();
                                        MessageProxy.sendEmptyMessage(40120033);
                                        MessageProxy.sendEmptyMessage(40120016);
                                    });
                                });
                                // The owner id is read before leaveRoom runs and is sent with
                                // 40120341 after the two broadcasts.
                                builder.setPositiveButtonRes(R.string.common_ok, (view, removeTag) -> Dispatcher.runOnCommonThread(() -> {
                                    int toUserId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
                                    ChatRoomManager.leaveRoom();
                                    MessageProxy.sendEmptyMessage(40120033);
                                    MessageProxy.sendEmptyMessage(40120016);

                                    MessageProxy.sendMessage(40120341, toUserId);
                                }));
                                builder.build(false).showSafely(topActivity, "alert_room_shutdown");
                            } else {
                                // getShutdownText turns the code into a message; unknown codes get
                                // the generic text with the code in parentheses.
                                ToastUtil.show(getShutdownText(value));

                                Dispatcher.runOnCommonThread(ChatRoomManager::leaveRoom);
                            }
                        } else if (!isLeaving()) {
                            // 在房间界面：弹出提示框
                            showShutdownDialog();
                        }
                    } else if (AppState.getTopActivity() != null && !isLeaving()) {
                        // The audio-record error dialog is shown instead of the shutdown dialog,
                        // and the room is not left from here.
                        ChatRoomHelper.showAudioRecordErrorDialog(AppState.getTopActivity());
                    }
                });
                // Returning here means a type-0 notice never reaches startShutdownCountdown while
                // a handler exists.
                return;
            }
        }
        startShutdownCountdown(type);
    }

    // 按优先级展示第一条待显示的提示，全部为空时清空提示栏
    private static void processQueues() {
        // Short-circuit order is the priority: a handler returning true stops the chain, and each
        // returns true both when it has just shown an item and while its own hold message is still
        // pending, which keeps lower kinds waiting. handleTimedMessage also returns true when
        // handler is null, so before initialize nothing below it runs and the bar is not cleared.
        if (!handleTimedMessage()
                && !handleMemberNews()
                && !handleShutdownCountdown()
                && !handleMemberEvent()
                && !handleSpeakLimit()
                && !handleLiveVideo()
                && !handleSoloMode()
                && !handleGiftSpread()
                && !handleDynamicMessage()
                && !handleThumbUp()
                && !handleScrawl()
                && !handleMagicFinger()
                && !handleAdminDynamic()
                && !handleRedEnvelope()
        ) {
            // Reached only when all fourteen handlers return false; the bar is emptied and
            // 40120045 tells listeners that the binding changed.
            binding.setWealthInfo(null);
            binding.setText("");
            MessageProxy.sendEmptyMessage(40120045);
        }
    }

    /**
     * Restarts the like countdown from the configured interval; it returns at once, leaving any
     * running timer alone, when the master's user id is 0.
     */
    public static void startLikeTimer() {
        if (MasterManager.getMaster().getUserId() == 0) {
            return;
        }

        // The old scheduler is stopped first so that two timers never lower the same counter.
        stopLikeTimer();
        likeCountdown = ConfigKey.getInt(ConfigKey.CHAT_ROOM_LIKE_INTERVAL_NEW, LIKE_INTERVAL_DEF);
        // A zero or negative config value falls back to the 300-second default.
        if (likeCountdown <= 0) {
            likeCountdown = LIKE_INTERVAL_DEF;
        }
        // The extra second is spent by the first tick, which runs at once with a delay of 0.
        // Example: with 300 the ticks broadcast 300 down to 1 one second apart, and the tick about
        // 300 s after the start finds 0.
        likeCountdown++;

        likeTimer = new TaskScheduler();
        likeTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                likeCountdown--;
                if (likeCountdown > 0) {
                    MessageProxy.sendMessage(40120061, likeCountdown);
                    return;
                }

                // At 0 the task cancels its own scheduler and broadcasts 0 followed by 40120057;
                // likeCountdown stays 0, so canStartLikeTimer can return true again.
                stopLikeTimer();
                MessageProxy.sendMessage(40120061, 0);
                MessageProxy.sendEmptyMessage(40120057);
            }
        }, 0L, 1000L);
    }

    /**
     * Leaves likeCountdown at its current value; only startLikeTimer loads a new interval.
     */
    private static void stopLikeTimer() {
        if (likeTimer != null) {
            likeTimer.cancelScheduled();
            likeTimer = null;
        }
    }

    /**
     * Shows one notice from memberEventQueue for 3 s under message 4. The empty-queue test comes
     * before the hold test, so with nothing queued this returns false and lower kinds may change
     * the bar while message 4 is still pending.
     */
    private static synchronized boolean handleMemberEvent() {
        if (memberEventQueue == null || memberEventQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(4)) {
            return true;
        }

        NewsFeed newsFeed = memberEventQueue.poll();
        // The cached display name is used first and the name carried in the feed only when that is
        // empty.
        CharSequence name = UserCardManager.getUserName2(newsFeed.getUserId());
        if (TextUtils.isEmpty(name)) {
            name = newsFeed.getUserName();
        }
        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(),
                (String) name,
                ParseIOSEmoji.EmojiType.SMALL);

        String actionText = "";
        // Feed types 3 to 6 each pick a suffix resource; any other type leaves the suffix empty,
        // so only the tinted name is shown.
        if (newsFeed.getType() == 3) {
            actionText = formatResource("", R.string.chat_room_kick_out_suffix);
        } else if (newsFeed.getType() == 4) {
            // formatMasterLabel fills the resource with the owner label or the manager label,
            // depending on whether the operator owns the room.
            actionText = formatMasterLabel(newsFeed.getOperatorId(), R.string.chat_room_be_added_blacklist);
        } else if (newsFeed.getType() == 5) {
            actionText = formatMasterLabel(newsFeed.getOperatorId(), R.string.chat_room_forbid_by_owner_suffix);
        } else if (newsFeed.getType() == 6) {
            actionText = AppState.getApplication().getString(R.string.chat_room_forbid_by_sys_admin_suffix);
        }

        // A fresh MemberWealthInfo replaces any wealth data a member-news notice may have left in
        // the binding.
        binding.setWealthInfo(new MemberWealthInfo());
        binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), " ", actionText));

        // Message 4 holds this notice for 3 s; its arrival reruns processQueues for the next item.
        sendDelayedMessage(4, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * Shows one join, leave or restore notice. The hold on message 3 is tested before the queue,
     * so while a notice is up nothing below this handler runs even if the queue is empty;
     * addMemberNews keeps at most one item waiting here.
     */
    private static synchronized boolean handleMemberNews() {
        if (hasMessage(3)) {
            return true;
        }

        if (memberNewsQueue == null || memberNewsQueue.isEmpty()) {
            return false;
        }

        NewsFeed newsFeed = memberNewsQueue.poll();
        // poll can still return null if addMemberNews cleared the queue after the emptiness check,
        // since that method does not take this lock.
        if (newsFeed == null) {
            return false;
        }

        CharSequence userName = FriendUiHelper.getNameString(newsFeed.getUserId(),
                UserCardManager.getOrCreateCard(newsFeed.getUserId()));

        if (TextUtils.isEmpty(userName)) {
            userName = newsFeed.getUserName();
        }

        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(), (String) userName, ParseIOSEmoji.EmojiType.SMALL);

        // The user name is stored as a plain string after tinting.
        binding.setUserName(ChatRoomHelper.tintText(text).toString());

        // For joins (type 1) the hold time grows with the joiner's wealth level.
        if (newsFeed.getType() == 1) {
            WealthLevelConfig config = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
            MemberWealthInfo wealthInfo = newsFeed.getWealthInfo();
            if (wealthInfo != null && config != null) {
                // Example: level id 25 gives 4000 ms, 40 gives 5000 ms, and 5 or 50 gives 3000 ms.
                // If the feed has no wealth info or the table is missing, the duration from the
                // previous notice is kept.
                WealthInfo level = config.getCurrentLevel(wealthInfo.getWealth());
                if (level.getId() >= 11 && level.getId() <= 19) {
                    binding.setDuration(3000);
                } else if (level.getId() >= 20 && level.getId() <= 28) {
                    binding.setDuration(4000);
                } else if (level.getId() >= 29 && level.getId() <= 37) {
                    binding.setDuration(5000);
                } else if (level.getId() >= 38 && level.getId() <= 46) {
                    binding.setDuration(5000);
                } else {
                    binding.setDuration(3000);
                }
            }

            // The name of the feed's target user, used by enter modes 1 and 2.
            String ownerName = FriendUiHelper.getNameString(newsFeed.getTargetId(),
                    UserCardManager.getOrCreateCard(newsFeed.getTargetId()));

            if (TextUtils.isEmpty(text)) {
                text = newsFeed.getTargetName();
            }

            CharSequence ownerText =
                    ParseIOSEmoji.getContainFaceString(
                            AppState.getApplication(),
                            ownerName,
                            ParseIOSEmoji.EmojiType.SMALL
                    );

            // Enter modes 1 and 2 place the target's name between the joiner and the ending text;
            // any other mode shows only the joiner.
            switch (newsFeed.getEnterMode()) {
                case 1:
                    binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), "跟着", ChatRoomHelper.tintText(ownerText),
                            " 进入房间"));
                    break;
                case 2:
                    binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), "被", ChatRoomHelper.tintText(ownerText),
                            "邀请 进入房间"));
                    break;
                default:
                    binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), " 进入房间"));
                    break;
            }

            // The feed's own wealth info is shown with a join notice, while leave notices get an
            // empty one.
            binding.setWealthInfo(newsFeed.getWealthInfo());
        } else if (newsFeed.getType() == 2) {
            binding.setWealthInfo(new MemberWealthInfo());
            binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), " 退出房间"));
            binding.setDuration(3000);
        } else if (newsFeed.getType() == 12) {
            String dynamicTips = AppState.getApplication().getString(R.string.chat_room_daodao_msg_restore_tips);

            binding.setText(
                    TextUtils.concat(
                            ChatRoomHelper.tintText("房主"),
                            dynamicTips));
            binding.setDuration(3000);
        }

        // The hold uses whatever duration the binding holds, so a type other than 1, 2 or 12 keeps
        // the previous text and duration for another cycle.
        sendDelayedMessage(3, binding.getDuration());
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * Events whose user is the room owner are dropped, as is everything while roomInfo is null;
     * memberEventQueue is created by initialize.
     */
    static void addMemberEvent(NewsFeed newsFeed) {
        if (roomInfo == null || roomInfo.getOwnerId() == newsFeed.getUserId()) {
            return;
        }

        memberEventQueue.add(newsFeed);
        processQueues();
    }

    /**
     * Highest-priority handler. It returns true while there is no handler, which also keeps
     * toastQueue, null before initialize and after uninitialize, from being read.
     */
    private static synchronized boolean handleTimedMessage() {
        if (handler == null || hasMessage(1)) {
            return true;
        }

        if (!toastQueue.isEmpty()) {
            // A new timed message cancels message 3, so when it ends, handleMemberNews can show
            // its next item instead of waiting for an old hold.
            cancelMessage(3);

            TimedMessage timedMessage = toastQueue.poll();
            binding.setText(timedMessage.getText());

            // Example: a duration of 2 holds the text for 2000 ms under message 1.
            int delayTime = timedMessage.getDuration() * 1000;
            sendDelayedMessage(1, delayTime);

            MessageProxy.sendEmptyMessage(40120045);
            return true;
        }
        return false;
    }

    /**
     * When more than 11 notices are waiting, the whole backlog is dropped before adding, so the
     * queue never holds more than 12. Example: at size 12 the next call clears it and leaves just
     * the new item.
     */
    public static void addGiftNotify(GiftNotifyData roomMessage) {
        if (giftNotifyQueue.size() > 11) {
            giftNotifyQueue.clear();
        }
        giftNotifyQueue.add(roomMessage);
    }

    /**
     * peek and poll both return null instead of failing when the queue was never created.
     */
    public static GiftNotifyData peekGiftNotify() {
        if (giftNotifyQueue != null) {
            return giftNotifyQueue.peek();
        }

        return null;
    }

    public static GiftNotifyData pollGiftNotify() {
        if (giftNotifyQueue != null) {
            return giftNotifyQueue.poll();
        }

        return null;
    }

    /**
     * Announces one gift spread for 3 s under message 10. Spread type 2 sets no new text but still
     * takes the 3-second hold, so the previous text stays on the bar and lower kinds wait.
     */
    private static synchronized boolean handleGiftSpread() {
        if (giftSpreadQueue == null || giftSpreadQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(10)) {
            return true;
        }

        GiftSpreadData giftSpread = giftSpreadQueue.poll();
        if (giftSpread.getSpreadType() != 2) {
            String userName = FriendUiHelper.resolveName(giftSpread.getUserId(),
                    UserCardManager.getOrCreateCard(giftSpread.getUserId()), giftSpread.getUserName());
            // A red-envelope gift id picks its own resource; every other gift uses the generic
            // distribute text.
            if (RedEnvelopeUtil.isRedEnvelopGift(giftSpread.getGiftId())) {
                binding.setText(TextUtils.concat(
                        ChatRoomHelper.tintText(userName),
                        " ",
                        AppState.getApplication().getText(R.string.red_envelop_at_daodao)));
            } else {
                binding.setText(TextUtils.concat(
                        ChatRoomHelper.tintText(userName),
                        " ", AppState.getApplication().getText(R.string.chat_room_distribute_gift_news_notify)));
            }
        }

        sendDelayedMessage(10, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * Null when no queue exists; the entry is left in place, and pollMemberEntry removes it.
     */
    public static MemberEntry peekMemberEntry() {
        if (memberEntryQueue != null) {
            return memberEntryQueue.peek();
        }

        return null;
    }

    public static MemberEntry pollMemberEntry() {
        if (memberEntryQueue != null) {
            return memberEntryQueue.poll();
        }

        return null;
    }

    public static DataBindingBase getBinding() {
        return binding;
    }

    /**
     * Only counts above zero overwrite the stored ones, so a zero or negative value in info keeps
     * the previous count. open and the remark are always copied.
     */
    public static void applyPraiseGiftCnt(PraiseGiftCntModel info) {
        PraiseGiftCntModel count = praiseGiftCnt;
        count.setOpen(info.isOpen());
        if (info.getGiftId() > 0) {
            count.setGiftId(info.getGiftId());
        }

        if (info.getOnceGiftCount() > 0) {
            count.setOnceGiftCount(info.getOnceGiftCount());
        }

        if (info.getGiftCount() > 0) {
            count.setGiftCount(info.getGiftCount());
        }

        if (info.getPraiseGiveGiftUserId() > 0) {
            count.setPraiseGiveGiftUserId(info.getPraiseGiveGiftUserId());
        }

        if (info.getPraiseUserId() > 0) {
            count.setPraiseUserId(info.getPraiseUserId());
        }
        count.setRemark(info.getRemark());
    }

    public static PraiseGiftCntModel getPraiseGiftCnt() {
        return praiseGiftCnt;
    }

    /**
     * Checked by onChatRoomShutdown and its foreground branch to skip dialogs while the room is
     * being left.
     */
    public static void setLeaving(boolean leaving) {
        RoomUiManager.leaving = leaving;
    }

    public static boolean isLeaving() {
        return leaving;
    }

    /**
     * Reports nothing pending when handler is null, so hold tests pass until initialize has run.
     */
    private static boolean hasMessage(int message) {
        return handler != null && handler.hasMessages(message);
    }

    /**
     * Public so that other code can end a hold early; this does nothing without a handler.
     */
    public static void cancelMessage(int message) {
        if (handler != null) {
            handler.removeMessages(message);
        }
    }

    /**
     * Does nothing without a handler, so a display made then sets no hold and the next
     * processQueues can move on at once.
     */
    public static void sendDelayedMessage(int message, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(message, delay);
        }
    }

    /**
     * On entering background, queued gift notices are drained into GiftCache so they do not pile
     * up unshown. Volume is recorded for each item that carries one.
     */
    public static void setInBackground(boolean background) {
        LogUtil.logWithTag("RoomAnimation", "setBackground:" + background);
        RoomUiManager.inBackground = background;
        if (background) {
            // Draining happens only on the switch to background; setInBackground(false) changes
            // only the flag, and onRoomResumed is what reruns the queues.
            GiftNotifyData roomMessage = pollGiftNotify();
            if (roomMessage != null) {
                while (roomMessage != null) {
                    // A volume of zero or less is not recorded.
                    if (roomMessage.getVolume() > 0) {
                        ChatRoomManager2.putVolume(roomMessage.getUserId(), roomMessage.getVolume());
                    }

                    GiftCache.applyGiftNotify(roomMessage);

                    roomMessage = pollGiftNotify();
                }
            }
        }
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    /**
     * Must run before any add* method because it builds the handler and every queue.
     * cancelAllMessages works on the current handler field, so it runs before the old handler is
     * replaced; otherwise the old handler's pending messages would still be delivered.
     */
    static void initialize() {
        ChatRoomManager2.logRoom("========== RoomUIManager initialize =========");
        roomInfo = ChatRoomManager2.getCurrentRoomOrEmpty();
        // "audio" is the value of Context.AUDIO_SERVICE.
        audioManager = (AudioManager) AppState.getApplication().getSystemService("audio");
        cancelAllMessages();
        handler = new RoomHandler();
        binding.setWealthInfo(null);
        binding.setText("");
        RoomEventManager.INSTANCE.reset();

        memberEventQueue = new LinkedBlockingQueue<>();
        memberNewsQueue = new LinkedBlockingQueue<>();
        toastQueue = new LinkedBlockingQueue<>();
        giftNotifyQueue = new LinkedBlockingQueue<>();
        memberEntryQueue = new LinkedBlockingQueue<>();
        giftSpreadQueue = new LinkedBlockingQueue<>();
        liveVideoQueue = new LinkedBlockingQueue<>();
        soloQueue = new LinkedBlockingQueue<>();
        dynamicMessageQueue = new LinkedBlockingQueue<>();
        thumbUpQueue = new LinkedBlockingQueue<>();
        scrawlQueue = new LinkedBlockingQueue<>();
        magicFingerQueue = new LinkedBlockingQueue<>();
        adminQueue = new LinkedBlockingQueue<>();
        redEnvelopeQueue = new LinkedBlockingQueue<>();
        // Empties the volumes map.
        clearRoomCounts();

        pendingSpeakLimit = -1;
        currentRoomMessage = null;
        roomCallback = null;
        praiseGiftCnt.setOpen(false);
        // Starts in background, so addMemberEntry drops entries until setInBackground(false) or
        // onRoomResumed clears the flag.
        inBackground = true;
        keepAlive = false;
        firstLoad = true;
        masterEntryAdded = false;
        roomLocked = false;

        // The three defaults are filled in first and passed to getIntList as its fallback, then
        // the field takes whatever list that call returns.
        defaultFlowerIds.clear();
        defaultFlowerIds.add(Integer.valueOf(1019));
        defaultFlowerIds.add(Integer.valueOf(1025));
        defaultFlowerIds.add(Integer.valueOf(1031));
        defaultFlowerIds = ConfigKey.getIntList(ConfigKey.CHAT_ROOM_THUMB_UP_FLOWER, defaultFlowerIds);

        shutdownReason = -1;
        promptShown = false;
        flowerActive = false;
        muteFlag = false;
        musicMode = false;
        // The wake lock is held for the room's lifetime and released by uninitialize.
        wakeLock = WakeLockUtils.acquireWakeLock(AppState.getApplication(), "RoomUI wake lock");
        // The audio service is set up with the current speakerphone state and released in
        // uninitialize.
        ServiceLocator.getPInstance().init(ChatRoomManager2.isSpeakerphoneOn(), audioManager);
        // A new like countdown starts on each initialize unless the master's id is 0.
        startLikeTimer();
        screenShareFlag = false;
        showPrompt = true;
        micMode = 1;
        seatMode = 2;
        accompanyNotice = null;
        accompanyStep = null;
        roomTitle = "";
        enterPending = false;
        currentOrder = 0;
    }

    /**
     * Reverses initialize: audio, wake lock, notifications and every timer are released, then the
     * handler and most queues are nulled. giftNotifyQueue is cleared rather than nulled, so its
     * peek and poll keep working afterwards.
     */
    static synchronized void uninitialize() {
        ChatRoomManager2.logRoom("========== RoomUIManager uninitialize =========");

        // Runs while the handler still exists, so message 2 is really removed, and its
        // processQueues runs once more against the still-filled queues.
        stopShutdownCountdown();
        // Stops the speak countdown scheduler kept in shutdownTimer.
        cancelShutdownTimer();

        ServiceLocator.getPInstance().release();

        // The Bluetooth route is reset only when an audio adapter exists; the speakerphone reset
        // below runs in every case.
        if (AudioModeManager.getAudioAdapter() != null) {
            BluetoothAudioRouter.getInstance().setRightMode2("reset");
        }
        NotificationHelper.cancelChatRoomNotification();
        NotificationHelper.cancelChallengeNotification();
        WakeLockUtils.releaseWakeLockSafely(wakeLock);
        BluetoothAudioRouter.getInstance().resetSpeakerphone();
        MessageProxy.sendEmptyMessage(40120058);
        roomState = null;

        keepAlive = false;
        firstLoad = false;
        masterEntryAdded = false;
        roomLocked = false;

        stopLikeTimer();
        // cancelAllMessages returns at once when handler is null, so it must run before the
        // handler is cleared below, or pending messages would still reach the old RoomHandler.
        cancelAllMessages();

        roomInfo = null;
        audioManager = null;
        wakeLock = null;
        handler = null;

        memberNewsQueue = null;
        liveVideoQueue = null;
        soloQueue = null;
        dynamicMessageQueue = null;
        thumbUpQueue = null;
        scrawlQueue = null;
        magicFingerQueue = null;
        adminQueue = null;
        redEnvelopeQueue = null;
        clearRoomCounts();

        praiseGiftCnt.setOpen(false);

        toastQueue = null;

        if (giftNotifyQueue != null) {
            giftNotifyQueue.clear();
        }

        memberEntryQueue = null;
        giftSpreadQueue = null;

        pendingSpeakLimit = -1;
        binding.setWealthInfo(null);
        binding.setText("");

        currentRoomMessage = null;
        roomCallback = null;

        shutdownCountdown = 0;

        inBackground = true;

        // The remaining resets put flags and modes back to the same values initialize uses, except
        // showPrompt, which ends false here but starts true there.
        dynamicOn = false;

        thumbUpFlowerCount = 0;

        shutdownReason = -1;

        exitFlag = false;

        promptShown = false;
        flowerActive = false;

        setMusicMode(false);
        setRoomDataSource(null);
        muteFlag = false;
        musicMode = false;
        screenShareFlag = false;
        showPrompt = false;
        micMode = 1;
        seatMode = 2;

        // A pending 30-second prompt task is cancelled so it cannot change the setting after the
        // room is gone.
        cancelPromptTimer();

        accompanyNotice = null;

        accompanyStep = null;
        // stopAccompanyTimer also broadcasts 40120408, even when no timer was running.
        stopAccompanyTimer();
        roomTitle = "";
        enterPending = false;
        currentOrder = 0;
    }

    /**
     * Does nothing outside an initialized room, since audioManager exists only between initialize
     * and uninitialize. It reapplies the current speakerphone setting before refreshing the audio
     * service, then broadcasts 40120046.
     */
    static void refreshAudioRoute() {
        if (audioManager == null) {
            LogUtil.logMessage("sAudioManager == null");
            return;
        }
        ChatRoomManager2.setSpeakerphoneOn(ChatRoomManager2.isSpeakerphoneOn());
        ServiceLocator.getPInstance().refresh();
        MessageProxy.sendEmptyMessage(40120046);
    }

    public static GiftNotifyData getCurrentRoomMessage() {
        return currentRoomMessage;
    }

    public static void setCurrentRoomMessage(GiftNotifyData currentRoomMessage) {
        RoomUiManager.currentRoomMessage = currentRoomMessage;
    }

    public static List<Integer> getDefaultFlowerIds() {
        return defaultFlowerIds;
    }

    public static AllRoomMsg getRoomCallback() {
        return roomCallback;
    }

    public static void setRoomCallback(AllRoomMsg roomCallback) {
        RoomUiManager.roomCallback = roomCallback;
    }

    public static void setMusicPath(String path) {
        musicPath = path;
    }

    public static String getRoomTitleForBinding() {
        return musicPath;
    }

    public static String getCoverImage() {
        return coverImage;
    }

    public static void setCoverImage(String url) {
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(coverImage)) {
                Uri uri = Uri.parse("file://" + coverImage);
                Fresco.getImagePipeline().evictFromCache(uri);
            }
        }

        coverImage = url;
    }

    /**
     * Shows the countdown only while message 2 is pending, which is from startShutdownCountdown
     * until the tick that finds 0. It schedules nothing itself; RoomHandler reruns processQueues
     * on every tick that lowers the count.
     */
    @SuppressLint("DefaultLocale")
    private static synchronized boolean handleShutdownCountdown() {
        if (!hasMessage(2)) {
            return false;
        }

        String prefix = AppState.getApplication().getString(R.string.chat_room_shutdown_timer_prefix);
        String suffix = AppState.getApplication().getString(R.string.chat_room_shutdown_timer_suffix);
        int countdown = shutdownCountdown;
        // Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as 2'05".
        String time = countdown / 60 + "'" + String.format("%02d", Integer.valueOf(countdown % 60)) + "\"";

        if (binding.getWealthInfo() == null) {
            MemberWealthInfo wealthInfo = new MemberWealthInfo();
            wealthInfo.setUserId(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
            wealthInfo.setShowDynamicMessage(true);
        }

        binding.setWealthInfo(new MemberWealthInfo());

        binding.setText(TextUtils.concat(prefix, ChatRoomHelper.tintText(time), suffix));

        MessageProxy.sendEmptyMessage(40120045);

        return true;
    }

    /**
     * Consumes pendingSpeakLimit once: it is set back to -1 before display, so the same limit is
     * never announced twice. Text is set only when the room state is 1; otherwise message 7 still
     * holds the old text for 3 s.
     */
    private static synchronized boolean handleSpeakLimit() {
        int seconds = pendingSpeakLimit;
        if (seconds == -1) {
            return false;
        }

        if (hasMessage(7)) {
            return true;
        }

        pendingSpeakLimit = -1;
        if (ChatRoomManager2.getRoomState() == 1) {
            if (seconds > 0) {
                String tip = AppState.getApplication()
                        .getString(R.string.chat_room_limit_speak_mode_tips_format);
                // Example: seconds 30 set by the owner fills the format with the owner label and
                // "30"; zero or fewer seconds uses the default tip instead.
                String content = String.format(Locale.getDefault(), tip,
                        getRoomOwnerLabel(speakLimitUserId), String.valueOf(seconds));
                binding.setText(content);
            } else {
                String defaultTip = AppState.getApplication()
                        .getString(R.string.chat_room_limit_speak_mode_tips_default);
                binding.setText(defaultTip);
            }
        }

        sendDelayedMessage(7, 3000L);
        MessageProxy.sendEmptyMessage(40120045);

        return true;
    }

    public static void setCurrentOrder(int currentOrder) {
        RoomUiManager.currentOrder = currentOrder;
    }

    public static int getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Announces solo mode for 3 s under message 12; when the feed's user is the room owner, a
     * fixed owner label replaces the name.
     */
    private static synchronized boolean handleSoloMode() {
        if (soloQueue == null || soloQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(12)) {
            return true;
        }

        NewsFeed newsFeed = soloQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        if (newsFeed.getUserId() == roomInfo.getOwnerId()) {
            binding.setText(TextUtils.concat(
                    ChatRoomHelper.tintText("房主"),
                    AppState.getApplication().getString(R.string.chat_room_solo_open_mode)));
        } else {
            String name = UserCardManager.getUserName2(newsFeed.getUserId());
            CharSequence text = ParseIOSEmoji.getContainFaceString(
                    AppState.getApplication(),
                    name,
                    ParseIOSEmoji.EmojiType.SMALL);
            binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text),
                    AppState.getApplication().getString(R.string.chat_room_solo_open_mode)));
        }

        sendDelayedMessage(12, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * Unlike addMemberNews, this neither filters out the owner nor clears older items, and it
     * needs memberNewsQueue to exist.
     */
    static void queueMemberNews(NewsFeed freshNews) {
        memberNewsQueue.add(freshNews);
        processQueues();
    }

    /**
     * Dropped while roomInfo is null; otherwise the feed is queued and the bar is reevaluated at
     * once.
     */
    public static void addSoloMessage(NewsFeed soloMessage) {
        if (roomInfo == null) {
            return;
        }

        soloQueue.add(soloMessage);
        processQueues();
    }

    /**
     * Returns true right after polling, but the text and message 11 are set only in the user-info
     * callback. If the room is gone or its owner changed by then, the callback returns early,
     * nothing holds message 11, and the next processQueues moves on.
     */
    private static synchronized boolean handleLiveVideo() {
        if (liveVideoQueue == null || liveVideoQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(11)) {
            return true;
        }

        NewsFeed liveVideoMessage = liveVideoQueue.poll();
        if (liveVideoMessage == null || roomInfo == null) {
            return false;
        }

        // The owner is captured at poll time so the callback can tell whether the room changed
        // while the query ran.
        final int ownerId = roomInfo.getOwnerId();
        FriendUiHelper.queryUserInfo(liveVideoMessage.getUserId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor honor) {
                if (roomInfo == null) {
                    return;
                }
                int currentOwnerId = roomInfo.getOwnerId();
                if (ownerId != currentOwnerId || currentOwnerId == 0) {
                    return;
                }
                String name = userCard != null ? userCard.getUserName() : "";

                CharSequence text = ParseIOSEmoji.getContainFaceString(
                        AppState.getApplication(),
                        name,
                        ParseIOSEmoji.EmojiType.SMALL);

                // Types 7 and 12 announce a start. For types 8 and 14, an actor who differs from
                // the target while the target is the owner gets the split message around the name,
                // the owner gets the owner label, and anyone else gets the name; other types keep
                // the old text but still hold message 11.
                if (liveVideoMessage.getType() == 7) {
                    binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), AppState.getApplication()
                            .getString(R.string.chat_room_live_video_start_message)));
                } else if (liveVideoMessage.getType() == 8) {
                    if (liveVideoMessage.getUserId() != liveVideoMessage.getTargetId()
                            && liveVideoMessage.getTargetId() == currentOwnerId) {
                        binding.setText(TextUtils.concat(
                                AppState.getApplication().getString(R.string.chat_room_live_video_stop_message_1),
                                ChatRoomHelper.tintText(text),
                                AppState.getApplication().getString(R.string.chat_room_live_video_stop_message_2))
                        );
                    } else if (liveVideoMessage.getUserId() == currentOwnerId) {
                        binding.setText(TextUtils.concat(
                                ChatRoomHelper.tintText("房主"),
                                AppState.getApplication().getString(R.string.chat_room_live_video_stop_message)));
                    } else {
                        binding.setText(TextUtils.concat(
                                ChatRoomHelper.tintText(text),
                                AppState.getApplication().getString(R.string.chat_room_live_video_stop_message)));
                    }
                } else if (liveVideoMessage.getType() == 12) {
                    binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), AppState.getApplication()
                            .getString(R.string.chat_room_share_screen_start_message)));
                } else if (liveVideoMessage.getType() == 14) {
                    if (liveVideoMessage.getUserId() != liveVideoMessage.getTargetId()
                            && liveVideoMessage.getTargetId() == currentOwnerId) {
                        binding.setText(TextUtils.concat(
                                AppState.getApplication().getString(R.string.chat_room_live_video_stop_message_1),
                                ChatRoomHelper.tintText(text),
                                AppState.getApplication().getString(R.string.chat_room_share_screen_stop_message_2))
                        );
                    } else if (liveVideoMessage.getUserId() == currentOwnerId) {
                        binding.setText(TextUtils.concat(
                                ChatRoomHelper.tintText("房主"),
                                AppState.getApplication().getString(R.string.chat_room_share_screen_stop_message)));
                    } else {
                        binding.setText(TextUtils.concat(
                                ChatRoomHelper.tintText(text),
                                AppState.getApplication().getString(R.string.chat_room_share_screen_stop_message)));
                    }
                }

                // The hold starts from the callback, so its 3 s count from when the name arrives.
                sendDelayedMessage(11, 3000L);
                MessageProxy.sendEmptyMessage(40120045);
            }
        });

        return true;
    }

    public static void addLiveVideoMessage(NewsFeed newsVideoMessage) {
        if (roomInfo == null) {
            return;
        }

        liveVideoQueue.add(newsVideoMessage);
        processQueues();
    }

    /**
     * The same object as getBinding, seen through its DynamicMessageInfo type.
     */
    public static DynamicMessageInfo getDynamicMessageInfo() {
        return binding;
    }

    public static void addDynamicMessage(NewsFeed dynamicMessage) {
        if (roomInfo == null) {
            return;
        }

        dynamicMessageQueue.add(dynamicMessage);
        processQueues();
    }

    /**
     * Announces one dynamic message for 3 s under message 13, naming the user from the cached
     * name.
     */
    private static synchronized boolean handleDynamicMessage() {
        if (dynamicMessageQueue == null || dynamicMessageQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(13)) {
            return true;
        }

        NewsFeed dynamicMessage = dynamicMessageQueue.poll();
        if (dynamicMessage == null) {
            return false;
        }

        String name = UserCardManager.getUserName2(dynamicMessage.getUserId());
        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(),
                name,
                ParseIOSEmoji.EmojiType.SMALL);
        binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text),
                        AppState.getApplication().getString(R.string.music_room_dynamic_message)));

        sendDelayedMessage(13, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    public static void addThumbUpMessage(NewsFeed newsThumbUpMessage) {
        if (roomInfo == null) {
            return;
        }

        thumbUpQueue.add(newsThumbUpMessage);
        processQueues();
    }

    /**
     * Types 10 and 11 name the current room's host with the open or close text; any other type
     * sets no text but still holds message 14 for 3 s.
     */
    private static synchronized boolean handleThumbUp() {
        if (thumbUpQueue == null || thumbUpQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(14)) {
            return true;
        }

        NewsFeed newsFeed = thumbUpQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        switch (newsFeed.getType()) {
            case 10:
                binding.setText(TextUtils.concat(
                        ChatRoomHelper.tintText(UserCardManager.getUserName2(ChatRoomManager2.getCurrentRoomOrEmpty().getHostId())),
                        AppState.getApplication().getString(R.string.chat_room_room_open_thumb_up_flowers)));
                break;
            case 11:
                binding.setText(TextUtils.concat(
                        ChatRoomHelper.tintText(UserCardManager.getUserName2(ChatRoomManager2.getCurrentRoomOrEmpty().getHostId())),
                        AppState.getApplication().getString(R.string.chat_room_room_close_thumb_up_flowers)));
                break;
            default:
                break;
        }

        sendDelayedMessage(14, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    public static void addScrawlMessage(NewsFeed newsScrawlMessage) {
        if (roomInfo == null) {
            return;
        }

        scrawlQueue.add(newsScrawlMessage);
        processQueues();
    }

    /**
     * Any queued scrawl feed shows the same owner-label text; the feed's own fields are not read.
     */
    private static synchronized boolean handleScrawl() {
        if (scrawlQueue == null || scrawlQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(15)) {
            return true;
        }

        NewsFeed newsFeed = scrawlQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        binding.setText(TextUtils.concat(ChatRoomHelper.tintText("房主"),
                AppState.getApplication().getString(R.string.chat_room_owner_open_scrawl)));

        sendDelayedMessage(15, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * Announces one magic-finger use for 3 s under message 16; the feed type picks the magic name.
     */
    private static synchronized boolean handleMagicFinger() {
        if (magicFingerQueue == null || magicFingerQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(16)) {
            return true;
        }

        NewsFeed newsFeed = magicFingerQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        String uidName = UserCardManager.getUserName2(newsFeed.getUserId());
        String name = FriendUiHelper.resolveName(newsFeed.getUserId(), null, uidName);
        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(),
                name,
                ParseIOSEmoji.EmojiType.SMALL);
        String magicName = ChatRoomHelper.getMagicFingerName(newsFeed.getType());
        // The magic name is passed three times, once for each placeholder the resource may use.
        String tips = String.format(AppState.getApplication().getString(R.string.magic_finger_use_tips),
                magicName, magicName, magicName);
        binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text), tips));

        sendDelayedMessage(16, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    /**
     * When no name is cached, the text arrives later through showAdminDynamicTips from the
     * user-info callback, which also starts the hold; if the callback gets no card, nothing is
     * shown and this item never holds message 17.
     */
    private static synchronized boolean handleAdminDynamic() {
        if (adminQueue == null || adminQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(17)) {
            return true;
        }

        NewsFeed newsFeed = adminQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        String name = FriendUiHelper.resolveName(newsFeed.getUserId(), null,
                UserCardManager.getUserName2(newsFeed.getUserId()));

        if (TextUtils.isEmpty(name)) {
            FriendUiHelper.queryUserInfo(newsFeed.getUserId(), new UserInfoCallback() {
                @Override
                public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                    if (userCard != null) {
                        showAdminDynamicTips(userCard.getUserName());
                    }
                }
            });
        } else {
            showAdminDynamicTips(name);
        }

        return true;
    }

    /**
     * Shared by both paths of handleAdminDynamic; it sets the text and starts the 3-second hold
     * under message 17.
     */
    private static void showAdminDynamicTips(CharSequence name) {
        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(),
                name,
                ParseIOSEmoji.EmojiType.SMALL);

        String tips = String.format(AppState.getApplication().getString(
                R.string.chat_room_daodao_admin_dynamic_tips), text);

        binding.setWealthInfo(new MemberWealthInfo());

        binding.setText(TextUtils.concat(
                ChatRoomHelper.tintText(AppState.getApplication().getString(R.string.werewolf_room_master)),
                tips));

        sendDelayedMessage(17, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
    }

    public static void addAdminMessage(NewsFeed adminMessage) {
        if (roomInfo == null) {
            return;
        }

        adminQueue.add(adminMessage);
        processQueues();
    }

    /**
     * Does nothing without a running top activity. Reason 6 gets Cancel and OK, both of which
     * leave the room; any other reason gets Exit plus either Rejoin or Cancel. Exceptions while
     * building or showing the dialog are printed and not rethrown.
     */
    public static void showShutdownDialog() {
        final FragmentActivity activity = AppState.getTopActivity();

        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }

        try {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
            int reason = shutdownReason;
            // Reason 6 uses the room-type-changed text; every other reason goes through
            // getShutdownText.
            builder.setMessage(reason == 6 ? AppState.getApplication().getString(R.string.chat_room_type_changed_a) : getShutdownText(reason));

            if (shutdownReason == 6) {
                builder.setNegativeButtonRes(R.string.common_cancel, (view, removeTag) -> {
                    if (shutdownReason == 0) {
                        Room room = roomInfo;
                        if (room != null && room.getRoomType() == 0) {
                            RoomListManager.removeRoom(roomInfo.getRoomId());
                        }
                    }

                    Dispatcher.runOnCommonThread(() -> {
                        ChatRoomManager.leaveRoom();
                        MessageProxy.sendEmptyMessage(40120033);
                        MessageProxy.sendEmptyMessage(40120016);
                    });
                });

                builder.setPositiveButtonRes(R.string.common_ok, (view, removeTag) -> Dispatcher.runOnCommonThread(() -> {
                    // The owner id is read before leaveRoom and sent with 40120341 once the two
                    // broadcasts are out.
                    int toUserId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
                    ChatRoomManager.leaveRoom();
                    MessageProxy.sendEmptyMessage(40120033);
                    MessageProxy.sendEmptyMessage(40120016);

                    MessageProxy.sendMessage(40120341, toUserId);
                }));
            } else {
                // Exit removes the room from the room list only when the reason at tap time is 0
                // and the room type is 0, then leaves on the common thread.
                builder.setPositiveButtonRes(R.string.common_exit, (dialog, token) -> {
                    if (shutdownReason == 0) {
                        Room room = roomInfo;
                        if (room != null && room.getRoomType() == 0) {
                            RoomListManager.removeRoom(roomInfo.getRoomId());
                        }
                    }

                    Dispatcher.runOnCommonThread(() -> {
                        ChatRoomManager.leaveRoom();
                        MessageProxy.sendEmptyMessage(40120033);
                        MessageProxy.sendEmptyMessage(40120016);
                    });
                });
            }

            Room room = roomInfo;
            // Rejoin is offered only to a non-owner, for a reason other than 0 or 6, with the
            // master online and the network connected.
            if (room != null
                    && room.getOwnerId() != MasterManager.getMasterId()
                    && shutdownReason != 0
                    && shutdownReason != 6
                    && MasterManager.isUserOnline()
                    && NetworkHelper.isConnected(AppState.getApplication())) {
                builder.setNegativeButtonRes(R.string.chat_room_rejoin, (dialog, token) -> Dispatcher.runOnCommonThread(() -> {
                    // The room is remembered before leaving, and only 40120033 is broadcast here,
                    // unlike the other buttons.
                    ChatRoomManager2.rememberCurrentRoom();
                    ChatRoomManager.leaveRoom();
                    MessageProxy.sendEmptyMessage(40120033);
                }));
            } else {
                builder.setNegativeButtonRes(R.string.common_cancel, (dialog, token) -> {
                    if (shutdownReason == 0) {
                        Room currentRoom = roomInfo;
                        if (currentRoom != null && currentRoom.getRoomType() == 0) {
                            RoomListManager.removeRoom(roomInfo.getRoomId());
                        }
                    }

                    Dispatcher.runOnCommonThread(() -> {
                        ChatRoomManager.leaveRoom();
                        MessageProxy.sendEmptyMessage(40120033);
                    });
                });
            }

            builder.build(false)
                    .showSafely(activity, "alert_shut_room");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the latest value before display counts, since a pending limit is overwritten; the call
     * is dropped while roomInfo is null.
     */
    static void setSpeakLimit(int seconds, int userId) {
        if (roomInfo == null) {
            return;
        }

        pendingSpeakLimit = seconds;
        speakLimitUserId = userId;

        processQueues();
    }

    /**
     * Empties the volumes map under its lock.
     */
    public static void clearRoomCounts() {
        synchronized (volumes) {
            volumes.clear();
        }
    }

    /**
     * State 1 schedules message 8 once, 5 s later, and RoomHandler then advances
     * ChallengeStateCache; any other state cancels it. 40120028 is broadcast in both cases.
     */
    static void handleFlowerMessage(int state) {
        if (state == 1) {
            flowerActive = true;
            sendDelayedMessage(8, 5000L);
        } else {
            flowerActive = false;
            cancelMessage(8);
        }
        MessageProxy.sendEmptyMessage(40120028);
    }

    /**
     * Example: 42 is not listed, so it returns the generic text followed by "(42)"; codes 0, 1, 6,
     * 113 and 114 have their own texts with no code added.
     */
    public static String getShutdownText(int index) {
        switch (index) {
            case 0:
                return AppState.getApplication().getString(R.string.chat_room_shutdown_normal);
            case 1:
                return AppState.getApplication().getString(R.string.chat_room_shutdown_pcms_disconnect);
            case 6:
                return AppState.getApplication().getString(R.string.chat_room_type_changed_a);
            case 113:
                return AppState.getApplication().getString(R.string.audio_record_permission_error_toast);
            case 114:
                return AppState.getApplication().getString(R.string.audio_record_occupy_error_toast);
            default:
                return AppState.getApplication().getString(R.string.chat_room_shutdown_pcc_disconnect) + "(" + index + ")";
        }
    }

    /**
     * Dropped while in background, which is the state initialize leaves, and when no queue exists.
     */
    public static void addMemberEntry(MemberEntry entry) {
        if (inBackground) {
            return;
        }

        if (memberEntryQueue != null) {
            memberEntryQueue.add(entry);
        }
    }

    /**
     * Runs once per initialize because of masterEntryAdded. A join notice is queued only when the
     * master's wealth level id is 11 or higher or the master is VIP, yet the flag is set even when
     * nothing is queued.
     */
    public static void addMasterEntry() {
        if (masterEntryAdded) {
            return;
        }

        ChatRoomManager manager = ChatRoomManager.getInstance();

        MemberWealthInfo wealthInfo = manager.getMember(MasterManager.getMasterId()).getMemberWealthInfo();
        if (wealthInfo != null) {
            wealthInfo.setShowDynamicMessage(true);

            WealthInfo wealth = null;
            WealthLevelConfig config = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
            if (config != null) {
                wealth = config.getCurrentLevel(wealthInfo.getWealth());
            }

            // Example: level id 11 without VIP qualifies, while level id 10 qualifies only for a
            // VIP.
            if ((wealth != null && wealth.getId() >= 11) || MasterManager.getMaster().isVip()) {
                NewsFeed freshNews = new NewsFeed(MasterManager.getMasterId(), MasterManager.getMasterName(), 1);

                freshNews.setEnterMode(0);
                freshNews.setTargetId(0);
                freshNews.setTargetName("");

                if (MasterManager.getMaster().isVip()) {
                    wealthInfo.setMemberShipState(1);
                }

                wealthInfo.setUserId(MasterManager.getMasterId());
                freshNews.setWealthInfo(wealthInfo);
                // addMemberNews drops the notice when the master owns the room, and replaces any
                // join feed still waiting.
                addMemberNews(freshNews);
            }
        }

        masterEntryAdded = true;
    }

    /**
     * Example: 125 remaining seconds give minute 2 and seconds 5.
     */
    public static String getThumbUpFlowersTips() {
        int minute = thumbUpFlowerCount / 60;
        int seconds = thumbUpFlowerCount - minute * 60;
        return String.format(
                AppState.getApplication().getString(R.string.chat_room_room_owner_close_thumb_up_flowers_tips),
                minute, seconds);
    }

    /**
     * Keeps only the newest feed: anything still waiting is dropped first, so a burst of joins
     * shows just the last one. Feeds about the owner are ignored.
     */
    static void addMemberNews(NewsFeed feed) {
        if (roomInfo == null || roomInfo.getOwnerId() == feed.getUserId()) {
            return;
        }

        if (memberNewsQueue.size() > 0) {
            memberNewsQueue.clear();
        }
        memberNewsQueue.add(feed);
        LogUtil.logDebug("sMemberNewsFeeds : ---------------> " + memberNewsQueue.size());
        processQueues();
    }

    public static void clearCurrentRoomMessage() {
        currentRoomMessage = null;
    }

    public static void setThumbUpFlowerCount(int remainingTime) {
        thumbUpFlowerCount = remainingTime;
    }

    public static int getThumbUpFlowerCount() {
        return thumbUpFlowerCount;
    }

    public static int getLikeCountdown() {
        return likeCountdown;
    }

    /**
     * Sets the count to 0 and broadcasts 40120067; with message 2 gone, handleShutdownCountdown
     * returns false and the bar moves on.
     */
    static void stopShutdownCountdown() {
        cancelMessage(2);
        shutdownCountdown = 0;
        MessageProxy.sendEmptyMessage(40120067);
        processQueues();
    }

    /**
     * Example: 3 shows 0'03", then 0'02", 0'01" and 0'00" one second apart; the following tick
     * finds 0, stops reposting and only broadcasts 40120067.
     */
    static void startShutdownCountdown(int seconds) {
        shutdownCountdown = seconds;
        MessageProxy.sendEmptyMessage(40120067);
        sendDelayedMessage(2, 1000L);
        processQueues();
    }

    public static void setKeepAlive(boolean keepAlive) {
        RoomUiManager.keepAlive = keepAlive;
    }

    public static boolean isKeepAlive() {
        return keepAlive;
    }

    public static void setSpeakAllowedState(int state) {
        speakAllowedState = state;
    }

    public static int getSpeakAllowedState() {
        return speakAllowedState;
    }

    public static boolean isLoadingFinished() {
        return loadingFinished;
    }

    public static void setLoadingFinished(boolean loadingFinished) {
        RoomUiManager.loadingFinished = loadingFinished;
    }

    public static int getLikeIntervalConfig() {
        // Reads the config each call, with no check for zero or negative values, unlike
        // startLikeTimer.
        return ConfigKey.getInt(ConfigKey.CHAT_ROOM_LIKE_INTERVAL_NEW, LIKE_INTERVAL_DEF);
    }

    /**
     * Needs roomDataSource to be set. Only the first colour entry with a matching seat id changes,
     * and 40120287 is broadcast even when none matches.
     */
    public static void updateSeatColor(int position, int color) {
        List<ScrawlColorModel> models = roomDataSource.getInitColorList();
        for (ScrawlColorModel model : models) {
            if (model.getSeatId() == position) {
                model.setColor(color);
                break;
            }
        }
        MessageProxy.sendEmptyMessage(40120287);
    }

    public static void setFirstLoad(boolean firstLoad) {
        RoomUiManager.firstLoad = firstLoad;
    }

    public static boolean isFirstLoad() {
        return firstLoad;
    }

    public static void clearRoomCallback() {
        roomCallback = null;
    }

    public static boolean isTipsFlag() {
        return tipsFlag;
    }

    public static void setTipsFlag(boolean tipsFlag) {
        RoomUiManager.tipsFlag = tipsFlag;
    }

    public static void setEnterPending(boolean enterPending) {
        RoomUiManager.enterPending = enterPending;
    }

    public static boolean isEnterPending() {
        return enterPending;
    }

    /**
     * Removing first moves an existing user to the end of the insertion order, so the last entry
     * is always the most recent update.
     */
    public static void setVolume(int userId, int volume) {
        synchronized (volumes) {
            volumes.remove(userId);
            volumes.put(userId, volume);
        }
    }

    /**
     * The broadcast says whether music mode was on before the reset: 1 if it was, 0 if not.
     */
    public static void resetMusicMode() {
        boolean wasMusicMode = isMusicMode();
        setMusicMode(false);
        setRoomDataSource(null);
        setMicMode(1);
        setSeatMode(2);

        MessageProxy.sendMessage(40120279, wasMusicMode ? 1 : 0);
    }

    public static boolean isReconnecting() {
        return reconnecting;
    }

    public static void setReconnecting(boolean reconnecting) {
        RoomUiManager.reconnecting = reconnecting;
    }

    /**
     * 0 for a user with no recorded volume.
     */
    public static int getVolume(int userId) {
        synchronized (volumes) {
            return volumes.containsKey(userId) ? volumes.get(userId) : 0;
        }
    }

    /**
     * Walks to the last entry, the user whose volume was set most recently; returns null when the
     * map is empty, and otherwise returns the map's own entry rather than a copy.
     */
    public static Map.Entry<Integer, Integer> getLastVolumeEntry() {
        synchronized (volumes) {
            Iterator<Map.Entry<Integer, Integer>> iterator = volumes.entrySet().iterator();

            Map.Entry<Integer, Integer> entry = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
            }
            return entry;
        }
    }

    public static void setConnecting(boolean connecting) {
        RoomUiManager.connecting = connecting;
    }

    public static boolean isConnectingFlag() {
        return connecting;
    }

    public static void setExitFlag(boolean exitFlag) {
        RoomUiManager.exitFlag = exitFlag;
    }

    public static boolean isExitFlag() {
        return exitFlag;
    }

    /**
     * Bound to the main looper, so every processQueues started by one of its messages runs on the
     * main thread.
     */
    private static class RoomHandler extends Handler {

        RoomHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    processQueues();
                    break;
                case 2:
                    // The count is tested before lowering it, so the tick that brings it to 0
                    // still reposts; the next tick sees 0 and stops. 40120067 goes out on every
                    // tick.
                    if (shutdownCountdown > 0) {
                        --shutdownCountdown;
                        this.sendEmptyMessageDelayed(2, 1000L);
                        processQueues();
                    }
                    MessageProxy.sendEmptyMessage(40120067);
                    break;
                // These are the hold ids of the prompt kinds; their arrival only ends a hold, and
                // processQueues then picks the next item by priority.
                case 3:
                case 4:
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    processQueues();
                    break;
                // One-shot: the message scheduled by handleFlowerMessage is not reposted here.
                case 8:
                    ChallengeStateCache.advanceStates();
                    MessageProxy.sendEmptyMessage(40120028);
                    break;
                default:
                    break;
            }
        }
    }

    public static AccompanyStep getAccompanyNotice() {
        return accompanyNotice;
    }

    public static void setAccompanyNotice(AccompanyStep accompanyNotice) {
        RoomUiManager.accompanyNotice = accompanyNotice;
    }

    public static AccompanyStep getAccompanyStep() {
        return accompanyStep;
    }

    /**
     * A null step makes startAccompanyTimer return early, so a running timer keeps ticking but
     * sends nothing once it reads the null field.
     */
    public static void setAccompanyStep(AccompanyStep accompanyStep) {
        RoomUiManager.accompanyStep = accompanyStep;
        startAccompanyTimer();
    }

    public static void setMusicMode(boolean musicMode) {
        RoomUiManager.musicMode = musicMode;
    }

    private static void cancelShutdownTimer() {
        if (shutdownTimer != null) {
            shutdownTimer.cancelScheduled();

            shutdownTimer = null;
        }
    }

    /**
     * Needs a RoomState. The seconds are stored even when the master's id is 0, but only a
     * non-zero id disables the room state and starts the timer. The first tick runs at once with
     * no extra second: 5 broadcasts 4, 3, 2 and 1, then re-enables the room state and sends 0 and
     * 40120299 about 4 s after the call.
     */
    public static void startSpeakCountdown(int seconds) {
        if (getRoomState() == null) {
            return;
        }
        speakCountdown = seconds;
        if (MasterManager.getMaster().getUserId() == 0) {
            return;
        }

        roomState.setEnabled(false);
        // Any earlier speak countdown is cancelled so only one scheduler lowers speakCountdown.
        cancelShutdownTimer();

        shutdownTimer = new TaskScheduler();
        shutdownTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                speakCountdown--;
                if (speakCountdown > 0) {
                    MessageProxy.sendMessage(40120298, speakCountdown);
                } else {
                    roomState.setEnabled(true);
                    cancelShutdownTimer();
                    MessageProxy.sendMessage(40120298, 0);
                    MessageProxy.sendMessage(40120299);
                }
            }
        }, 0L, 1000L);
    }

    public static void setLastEventTime(long lastEventTime) {
        RoomUiManager.lastEventTime = lastEventTime;
    }

    public static boolean isEventFlag() {
        return eventFlag;
    }

    public static void setEventFlag(boolean eventFlag) {
        RoomUiManager.eventFlag = eventFlag;
    }

    public static long getLastEventTime() {
        return lastEventTime;
    }

    public static void setMuteFlag(boolean muteFlag) {
        RoomUiManager.muteFlag = muteFlag;
    }

    public static boolean isMuteFlag() {
        return muteFlag;
    }

    public static void setShowPrompt(boolean showPrompt) {
        RoomUiManager.showPrompt = showPrompt;
    }

    public static boolean isShowPrompt() {
        return showPrompt;
    }

    public static void setRoomState(RoomState roomState) {
        RoomUiManager.roomState = roomState;
    }

    public static RoomState getRoomState() {
        return roomState;
    }

    public static void setMicMode(int micMode) {
        RoomUiManager.micMode = micMode;
    }

    public static int getMicMode() {
        return micMode;
    }

    /**
     * Owner label when the user owns the room, otherwise the manager label.
     */
    public static String getRoomOwnerLabel(int userId) {
        if (ChatRoomManager2.isRoomOwner(userId)) {
            return AppState.getApplication().getString(R.string.draw_guess_room_master);
        }
        return AppState.getApplication().getString(R.string.chat_room_daodao_room_manager);
    }

    /**
     * Same label choice as getRoomOwnerLabel, placed into the formatter resource.
     */
    public static String formatMasterLabel(int uid, int formatter) {
        String anchor = ChatRoomManager2.isRoomOwner(uid)
                ? AppState.getApplication().getString(R.string.draw_guess_room_master)
                : AppState.getApplication().getString(R.string.chat_room_daodao_room_manager);
        return String.format(AppState.getApplication().getString(formatter), anchor);
    }

    /**
     * template is the argument that fills the resource's format; handleMemberEvent passes an empty
     * string.
     */
    public static String formatResource(String template, int resource) {
        return String.format(AppState.getApplication().getString(resource), template);
    }

    public static void setDynamicOn(boolean dynamicOn) {
        RoomUiManager.dynamicOn = dynamicOn;
    }

    public static boolean isDynamicOn() {
        return dynamicOn;
    }

    public static boolean isScreenShareFlag() {
        return screenShareFlag;
    }

    public static void setSeatMode(int seatMode) {
        RoomUiManager.seatMode = seatMode;
    }

    public static int getSeatMode() {
        return seatMode;
    }

    public static ScrawlStartModel getRoomDataSource() {
        return roomDataSource;
    }

    public static void setRoomDataSource(ScrawlStartModel roomDataSource) {
        RoomUiManager.roomDataSource = roomDataSource;
    }

    public static boolean isMusicMode() {
        return musicMode;
    }

    /**
     * True only after a finished countdown, since a running timer keeps likeCountdown positive; it
     * also needs a room with likes open and a master id other than 0.
     */
    public static boolean canStartLikeTimer() {
        Room room = roomInfo;
        return room != null
                && room.isLikeOpen()
                && MasterManager.getMaster().getUserId() != 0
                && likeCountdown == 0;
    }

    public static void setPromptShown(boolean promptShown) {
        RoomUiManager.promptShown = promptShown;
    }

    public static boolean isPromptShown() {
        return promptShown;
    }

    public static boolean isFlowerActive() {
        return flowerActive;
    }

    public static void cancelPromptTimer() {
        if (promptTimer != null) {
            promptTimer.cancelScheduled();
            promptTimer = null;
        }
    }

    /**
     * Does nothing once the setting is already on. Otherwise it reuses or creates the scheduler
     * and runs one task after 30 s that turns the setting on, sets promptShown and broadcasts
     * 40120273.
     */
    public static void startPromptTimer() {
        if (UserSettings.isOpenChatRoomOnPeopleEnter()) {
            return;
        }

        if (promptTimer == null) {
            promptTimer = new TaskScheduler();
        }

        promptTimer.scheduleDelayed(new TimerTask() {
            @Override
            public void run() {
                UserSettings.setOpenChatRoomOnPeopleEnter(true);
                promptShown = true;
                MessageProxy.sendEmptyMessage(40120273);
            }
        }, 30000L);
    }

    /**
     * Broadcasts 40120408 every time, whether or not a timer was running.
     */
    public static void stopAccompanyTimer() {
        if (accompanyTimer != null) {
            accompanyTimer.cancelScheduled();
            accompanyTimer = null;
        }
        MessageProxy.sendEmptyMessage(40120408);
    }

    /**
     * Counts accompanyStep down once per second, with the first tick after 1 s. A tick that sees 0
     * sends it, then clears the step and stops. Calling this again cancels the running task and
     * schedules a new one on a new scheduler.
     */
    public static void startAccompanyTimer() {
        if (accompanyStep == null) {
            return;
        }

        if (accompanyTimer != null) {
            accompanyTimer.cancelScheduled();
        }
        accompanyTimer = new TaskScheduler();

        accompanyTimer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                if (accompanyStep != null) {
                    // Example: countdown 2 broadcasts 2 at 1 s, 1 at 2 s and 0 at 3 s, and then
                    // the step is cleared and the timer stops.
                    int countdown = accompanyStep.getCountdown();
                    MessageProxy.sendMessage(40120409, countdown);
                    if (countdown == 0) {
                        accompanyStep = null;
                        stopAccompanyTimer();
                        return;
                    }
                    accompanyStep.setCountdown(countdown - 1);
                }
            }
        }, 1000L, 1000L);
    }

    public static String getRoomTitle() {
        return roomTitle;
    }

    public static void setRoomTitle(String roomTitle) {
        RoomUiManager.roomTitle = roomTitle;
    }

    /**
     * Covers every id that RoomHandler handles, including 8; returns at once when there is no
     * handler.
     */
    private static void cancelAllMessages() {
        if (handler == null) {
            return;
        }

        cancelMessage(1);
        cancelMessage(2);
        cancelMessage(3);
        cancelMessage(4);
        cancelMessage(10);
        cancelMessage(7);
        cancelMessage(8);
        cancelMessage(11);
        cancelMessage(12);
        cancelMessage(13);
        cancelMessage(14);
        cancelMessage(15);
        cancelMessage(16);
        cancelMessage(17);
        cancelMessage(18);
    }

    public static boolean isRoomLocked() {
        return roomLocked;
    }

    public static void setRoomLocked(boolean roomLocked) {
        RoomUiManager.roomLocked = roomLocked;
    }

    public static int getSpeakCountdown() {
        return speakCountdown;
    }

    /**
     * False once the countdown reaches 0, even before the timer tick clears the step.
     */
    public static boolean hasAccompanyStep() {
        AccompanyStep step = accompanyStep;
        return step != null && step.getCountdown() > 0;
    }

    public static int getShutdownReason() {
        return shutdownReason;
    }

    public static void setScreenShareFlag(boolean screenShareFlag) {
        RoomUiManager.screenShareFlag = screenShareFlag;
    }

    public static void addRedEnvelopeMessage(NewsFeed newsDynamicMessage) {
        if (roomInfo == null) {
            return;
        }

        redEnvelopeQueue.add(newsDynamicMessage);
        processQueues();
    }

    /**
     * Announces one red-envelope spread for 3 s under message 18; message type 2002 picks one text
     * and every other type picks the flowers text.
     */
    private static boolean handleRedEnvelope() {
        if (redEnvelopeQueue == null || redEnvelopeQueue.isEmpty()) {
            return false;
        }

        if (hasMessage(18)) {
            return true;
        }

        NewsFeed newsFeed = redEnvelopeQueue.poll();
        if (newsFeed == null) {
            return false;
        }

        String name = FriendUiHelper.resolveName(newsFeed.getUserId(), null,
                UserCardManager.getUserName2(newsFeed.getUserId()));
        CharSequence text = ParseIOSEmoji.getContainFaceString(
                AppState.getApplication(),
                name,
                ParseIOSEmoji.EmojiType.SMALL);

        binding.setWealthInfo(new MemberWealthInfo());

        binding.setText(TextUtils.concat(ChatRoomHelper.tintText(text),
                AppState.getApplication().getString(
                        newsFeed.getMessageType() == 2002
                                ? R.string.red_envelop_who_spread
                                : R.string.red_envelop_who_spread_flowers)));

        sendDelayedMessage(18, 3000L);
        MessageProxy.sendEmptyMessage(40120045);
        return true;
    }

    // 空实现，不做任何处理
    public static void updateEventTime(long time) {}

    // ==================== 房间界面状态 ====================

    private static boolean minimized = false;
    /**
     * Fields from here on are plain per-room UI flags and values, each read and written by its own
     * getters and setters below; resetState clears only some of them.
     */
    private static boolean roomOpening = false;
    private static int currentRoomType = -1;
    private static long enterTime = 0L;
    private static String notice = "";
    private static String pendingPrompt = "";
    private static String promptMessage = "";
    private static boolean locationPrompted = false;
    private static boolean noPeopleTipPending = true;
    private static boolean showSpeakerTips = true;
    private static boolean showFlowerTips = true;
    private static boolean challengeResultShowing = false;
    private static boolean challengeInviteShowing = false;
    private static boolean giftTipShown = false;
    private static boolean shieldShown = false;
    private static boolean userCardVisible = false;
    private static boolean fullVideo = false;
    private static boolean fullVideoRequested = false;
    private static boolean liveVideoActive = false;
    private static int expressionTab = 0;
    private static int diceType = 0;
    private static boolean diceVibratePending = false;
    private static boolean shouldVibrate = false;
    private static int roomStateDuration = 0;
    /**
     * User id to unread count, kept in insertion order and guarded by synchronizing on the map
     * itself; counts of zero or less are never stored.
     */
    private static final Map<Integer, Integer> unreadCounts = new LinkedHashMap<>();
    private static AccompanyNoticeInfo selfAccompanyNotice;
    /**
     * setAccompanyNotice updates only this field, while setSelfAccompanyNotice sets both fields,
     * so this always holds the most recent notice of either kind.
     */
    private static AccompanyNoticeInfo lastAccompanyNotice;
    private static GiftNotifyData bestGift;

    // 涂鸦
    private static boolean scrawling = false;
    private static boolean scrawlModeOn = false;
    private static boolean scrawlShown = false;
    private static boolean scrawlServerDisconnected = false;
    private static ScrawlStartModel scrawlModel;
    private static int scrawlColor = 0;
    private static int scrawlState = 0;
    private static int scrawlSeatId = 0;
    /**
     * Default line size, shared by getLineSize and getLineWidth.
     */
    private static int lineSize = 3;

    // 点赞
    private static boolean praiseShown = false;
    private static boolean praiseChecked = false;
    private static long praiseOpenTime = 0L;
    private static int praiseSeat = 0;

    // 自定义背景
    private static boolean bgUploading = false;
    private static boolean bgUploadPending = false;
    private static boolean changingBackground = false;
    private static boolean backgroundChanged = false;
    private static String pendingBgPath = "";
    private static String backgroundPath = "";
    private static String customBgUrl = "";

    public static boolean isBackground() {
        return inBackground;
    }

    /**
     * This and the next two setters all forward to setInBackground, so passing true to any of them
     * drains gift notices into GiftCache.
     */
    public static void setRoomInBackground(boolean background) {
        setInBackground(background);
    }

    public static void setUiPaused(boolean paused) {
        setInBackground(paused);
    }

    public static void setPaused(boolean paused) {
        setInBackground(paused);
    }

    public static boolean isActive() {
        return !inBackground;
    }

    public static boolean isOnScreen() {
        // Both flags must be off: in foreground and not minimised.
        return !inBackground && !minimized;
    }

    public static boolean isRoomUiVisible() {
        return isOnScreen();
    }

    /**
     * The room screen comes back to the foreground; queued prompts are shown again.
     */
    public static void onRoomResumed() {
        inBackground = false;
        // Without a handler only the flag changes, since the queues are not built then.
        if (handler != null) {
            processQueues();
        }
    }

    public static boolean isMinimized() {
        return minimized;
    }

    /**
     * This and the next three setters all write the same minimized flag.
     */
    public static void setMinimized(boolean minimized) {
        RoomUiManager.minimized = minimized;
    }

    public static void setRoomMinimized(boolean minimized) {
        RoomUiManager.minimized = minimized;
    }

    public static void setMinimizedByUser(boolean minimized) {
        RoomUiManager.minimized = minimized;
    }

    public static void setMinimizing(boolean minimizing) {
        RoomUiManager.minimized = minimizing;
    }

    public static void setClosing(boolean closing) {
        setLeaving(closing);
    }

    public static void setRoomOpening(boolean opening) {
        roomOpening = opening;
    }

    public static void setCurrentRoomType(int roomType) {
        currentRoomType = roomType;
    }

    /**
     * Type of the room screen last opened; -1 before any room was opened.
     */
    public static int getRoomMode() {
        return currentRoomType;
    }

    public static boolean isSingleRoomMode() {
        return ChatRoomManager2.isSingleRoom();
    }

    /**
     * Both lock checks read the same roomLocked flag.
     */
    public static boolean isScrollLocked() {
        return roomLocked;
    }

    public static boolean isScreenLocked() {
        return roomLocked;
    }

    public static boolean isMoveDisabled() {
        // Moving is blocked by either the lock or the minimised state.
        return roomLocked || minimized;
    }

    public static void setOwnerJoinTime(long time) {
        enterTime = time;
    }

    public static long getEnterTime() {
        return enterTime;
    }

    /**
     * Reason the room was shut down, or -1 while it is open.
     */
    public static int getExitCode() {
        // The reason is returned only after setExitFlag(true); with the flag off the result is -1
        // whatever shutdownReason holds.
        return exitFlag ? shutdownReason : -1;
    }

    public static String getReconnectMessage(int reason) {
        return getShutdownText(reason);
    }

    public static void showShutDown(int type, int value) {
        onChatRoomShutdown(type, value);
    }

    public static void handleShutdown() {
        showShutdownDialog();
    }

    public static void showDisconnectDialog() {
        showShutdownDialog();
    }

    /**
     * Per-join UI state goes back to its defaults when a room is joined.
     */
    public static void resetState() {
        // Only scrawl, praise, best-gift, notice and unread state is reset; the queues, timers and
        // handler are left for initialize.
        minimized = false;
        scrawling = false;
        scrawlModeOn = false;
        scrawlShown = false;
        scrawlServerDisconnected = false;
        scrawlModel = null;
        scrawlState = 0;
        praiseShown = false;
        praiseChecked = false;
        bestGift = null;
        notice = "";
        unreadCounts.clear();
    }

    public static void resetUiState() {
        initialize();
    }

    public static void clear() {
        uninitialize();
    }

    public static void clearUiState() {
        uninitialize();
    }

    /**
     * The connection came back after a drop.
     */
    public static void restoreRoom() {
        // The flag is cleared before audio is reapplied; refreshAudioRoute does nothing when the
        // room is not initialized.
        reconnecting = false;
        refreshAudioRoute();
    }

    public static void startMedia() {
        refreshAudioRoute();
    }

    public static String getNotice() {
        return notice;
    }

    public static void setNotice(String notice) {
        // Null is stored as an empty string, so getNotice never returns null.
        RoomUiManager.notice = notice == null ? "" : notice;
    }

    public static String getPendingPrompt() {
        return pendingPrompt;
    }

    public static void setPendingPrompt(String prompt) {
        pendingPrompt = prompt == null ? "" : prompt;
    }

    public static String getPromptMessage() {
        return promptMessage;
    }

    public static void setPromptMessage(String message) {
        promptMessage = message == null ? "" : message;
    }

    public static boolean isLocationPrompted() {
        return locationPrompted;
    }

    public static void setLocationPrompted(boolean prompted) {
        locationPrompted = prompted;
    }

    /**
     * Whether the "nobody has entered yet" tip is still to be shown in this room.
     */
    public static boolean isNoPeopleTipPending() {
        return noPeopleTipPending;
    }

    public static void setNoPeopleTipPending(boolean pending) {
        noPeopleTipPending = pending;
    }

    /**
     * These aliases all read or write the same noPeopleTipPending flag.
     */
    public static boolean isNoPeopleEnterTipPending() {
        return noPeopleTipPending;
    }

    public static void setNoPeopleEnterTipPending(boolean pending) {
        noPeopleTipPending = pending;
    }

    public static boolean isNoPeopleEnterTipEnabled() {
        return noPeopleTipPending;
    }

    public static void setNoPeopleEnterTipEnabled(boolean enabled) {
        noPeopleTipPending = enabled;
    }

    public static void setNoPeopleEnterTip(boolean pending) {
        noPeopleTipPending = pending;
    }

    public static boolean shouldShowSpeakerTips() {
        return showSpeakerTips;
    }

    public static void setShowSpeakerTips(boolean show) {
        showSpeakerTips = show;
    }

    public static boolean isShowFlowerTips() {
        return showFlowerTips;
    }

    public static void setShowFlowerTips(boolean show) {
        showFlowerTips = show;
    }

    public static boolean isChallengeResultShowing() {
        return challengeResultShowing;
    }

    public static void setChallengeResultShowing(boolean showing) {
        challengeResultShowing = showing;
    }

    public static boolean isInChallenge() {
        return challengeInviteShowing;
    }

    public static void setChallengeInviteShowing(boolean showing) {
        challengeInviteShowing = showing;
    }

    public static void setGiftTipShown(boolean shown) {
        giftTipShown = shown;
    }

    public static void setShieldShown(boolean shown) {
        shieldShown = shown;
    }

    public static void setUserCardVisible(boolean visible) {
        userCardVisible = visible;
    }

    public static void setFullVideo(boolean full) {
        fullVideo = full;
    }

    public static void setFullVideoRequested(boolean requested) {
        fullVideoRequested = requested;
    }

    public static void setLiveVideoActive(boolean active) {
        liveVideoActive = active;
    }

    public static boolean isMuted() {
        return muteFlag;
    }

    public static boolean isSilent() {
        return muteFlag;
    }

    public static boolean hasSpeaker() {
        // Forwards to ChatRoomManager2; no state is kept here.
        return ChatRoomManager2.hasSpeakingUser();
    }

    public static boolean isMasterOnMic() {
        return ChatRoomManager2.isMasterOnMic();
    }

    public static boolean isMasterSeated() {
        return ChatRoomManager2.isMasterOnMic();
    }

    public static boolean isListeningMusic() {
        return musicMode;
    }

    public static boolean isMusicPlaying() {
        return musicMode;
    }

    public static void onPlayerStart() {
        // Only sets musicMode; release resets it through resetMusicMode, which also broadcasts
        // 40120279.
        setMusicMode(true);
    }

    public static void release() {
        resetMusicMode();
    }

    public static int getExpressionTab() {
        return expressionTab;
    }

    public static void setExpressionTab(int tab) {
        expressionTab = tab;
    }

    /**
     * Seat expressions are not played while the room is minimised.
     */
    public static boolean isExpressionDisabled() {
        return minimized;
    }

    public static boolean isExpressionHidden() {
        // Hidden when minimised or in background, while isExpressionDisabled checks only
        // minimised.
        return minimized || inBackground;
    }

    /**
     * Dice thrown (type 1) roll on the seats and show after 5 s; type 0 takes them away.
     */
    public static void setDiceType(int type) {
        diceType = type;
        diceVibratePending = true;
        shouldVibrate = true;
        // The type goes to handleFlowerMessage, so 1 schedules message 8 after 5 s and any other
        // value cancels it; both vibrate flags are raised on every call.
        handleFlowerMessage(type);
    }

    public static boolean isDiceVibratePending() {
        return diceVibratePending;
    }

    public static void setDiceVibratePending(boolean pending) {
        diceVibratePending = pending;
    }

    public static boolean shouldVibrate() {
        return shouldVibrate;
    }

    public static void setShouldVibrate(boolean vibrate) {
        shouldVibrate = vibrate;
    }

    public static void setRoomStateDuration(int duration) {
        roomStateDuration = duration;
        // Storing the duration also starts the speak countdown, which returns early without a
        // RoomState.
        startSpeakCountdown(duration);
    }

    public static int getUnreadCount(int userId) {
        synchronized (unreadCounts) {
            Integer count = unreadCounts.get(userId);
            return count == null ? 0 : count;
        }
    }

    public static void setUnreadCount(int userId, int count) {
        synchronized (unreadCounts) {
            // Removing at zero or below means a user who gets new unread messages later is
            // reinserted at the end of the order.
            if (count <= 0) {
                unreadCounts.remove(userId);
            } else {
                unreadCounts.put(userId, count);
            }
        }
    }

    /**
     * The user whose unread messages came in first, or null when nothing is unread.
     */
    public static Map.Entry<Integer, Integer> getFirstUnreadEntry() {
        synchronized (unreadCounts) {
            for (Map.Entry<Integer, Integer> entry : unreadCounts.entrySet()) {
                // Returns a copy of the first entry in insertion order, so a caller cannot change
                // the map through it.
                return new java.util.AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
            }
            return null;
        }
    }

    /**
     * Another member's magic-finger notice; it is shown when the master has none of their own.
     */
    public static void setAccompanyNotice(AccompanyNoticeInfo info) {
        // Leaves selfAccompanyNotice unchanged, so getAccompanyInfo still returns the master's own
        // notice.
        lastAccompanyNotice = info;
    }

    public static void setSelfAccompanyNotice(AccompanyNoticeInfo info) {
        selfAccompanyNotice = info;
        lastAccompanyNotice = info;
    }

    public static AccompanyNoticeInfo getAccompanyInfo() {
        return selfAccompanyNotice;
    }

    public static AccompanyNoticeInfo getLastAccompanyInfo() {
        return lastAccompanyNotice;
    }

    // ---- gifts ----

    public static GiftNotifyData peekGift() {
        // The gift aliases below all go to peekGiftNotify, pollGiftNotify or addGiftNotify,
        // sharing the 12-item cap.
        return peekGiftNotify();
    }

    public static GiftNotifyData pollGift() {
        return pollGiftNotify();
    }

    public static GiftNotifyData peekGiftMessage() {
        return peekGiftNotify();
    }

    public static GiftNotifyData pollGiftMessage() {
        return pollGiftNotify();
    }

    public static GiftNotifyData getGiftNotify() {
        return peekGiftNotify();
    }

    public static void addGiftMessage(GiftNotifyData data) {
        addGiftNotify(data);
    }

    public static void sendGiftNotify(GiftNotifyData data) {
        addGiftNotify(data);
    }

    public static void showGiftNotify(GiftNotifyData data) {
        addGiftNotify(data);
    }

    public static void setBestGift(GiftNotifyData data) {
        bestGift = data;
        // The best gift also becomes the current room message, so clearCurrentRoomMessage clears
        // what getCurrentRoomMessage returns but not bestGift.
        setCurrentRoomMessage(data);
    }

    // ---- feeds ----

    public static void postFeed(NewsFeed feed) {
        // Feeds sent here go to addMemberNews, which keeps only the newest waiting feed and drops
        // the owner's own.
        addMemberNews(feed);
    }

    public static void postNewsFeed(NewsFeed feed) {
        addMemberNews(feed);
    }

    public static void addJoinFeed(NewsFeed feed) {
        addMemberNews(feed);
    }

    public static void addEffectFeed(NewsFeed feed) {
        // Effect and notice feeds go to the member-event queue, which keeps every item and shows
        // each one for 3 s.
        addMemberEvent(feed);
    }

    public static void addGiftFeed(NewsFeed feed) {
        // Gift feeds share the member-news queue, so a waiting join feed is replaced by a gift
        // feed and the reverse.
        addMemberNews(feed);
    }

    public static void addNoticeFeed(NewsFeed feed) {
        addMemberEvent(feed);
    }

    public static void addAdminJoinFeed(NewsFeed feed) {
        addAdminMessage(feed);
    }

    public static void addScrawlFeed(NewsFeed feed) {
        addScrawlMessage(feed);
    }

    public static void addVideoFeed(NewsFeed feed) {
        addLiveVideoMessage(feed);
    }

    public static void addPraiseFeed(NewsFeed feed) {
        addThumbUpMessage(feed);
    }

    public static void showEntranceEffect(MemberEntry entry) {
        addMemberEntry(entry);
    }

    public static void showSelfJoin() {
        addMasterEntry();
    }

    public static MemberEntry getMountsEntry() {
        return peekMemberEntry();
    }

    public static MemberEntry removeMountsEntry() {
        return pollMemberEntry();
    }

    // ---- 涂鸦 ----

    public static boolean isScrawling() {
        // All the scrawl and graffiti checks below read the same scrawling flag, except
        // isScrawlAvailable, which also needs the server connected.
        return scrawling;
    }

    public static void setScrawling(boolean scrawling) {
        RoomUiManager.scrawling = scrawling;
    }

    public static void startGraffiti() {
        scrawling = true;
    }

    public static boolean isScrawlOpen() {
        return scrawling;
    }

    public static boolean isScrawlOpened() {
        return scrawling;
    }

    public static boolean isScrawlOn() {
        return scrawling;
    }

    public static boolean isScrawlActive() {
        return scrawling;
    }

    public static boolean isGraffitiActive() {
        return scrawling;
    }

    public static boolean isGraffitiRunning() {
        return scrawling;
    }

    /**
     * Drawing needs a running graffiti session and a connected drawing server.
     */
    public static boolean isScrawlAvailable() {
        return scrawling && !scrawlServerDisconnected;
    }

    public static boolean isDrawEnabled() {
        return isScrawlAvailable();
    }

    public static boolean isScrawlModeOn() {
        return scrawlModeOn;
    }

    public static void setScrawlModeOn(boolean on) {
        scrawlModeOn = on;
    }

    public static boolean isScrawlPanelOpen() {
        return scrawlModeOn;
    }

    public static void setScrawlShown(boolean shown) {
        scrawlShown = shown;
    }

    public static boolean isScrawlServerDisconnected() {
        return scrawlServerDisconnected;
    }

    public static void setServerDisconnected(boolean disconnected) {
        // Both setters write the same disconnected flag that isScrawlAvailable checks.
        scrawlServerDisconnected = disconnected;
    }

    public static void setDisconnected(boolean disconnected) {
        scrawlServerDisconnected = disconnected;
    }

    public static ScrawlStartModel getScrawlStartModel() {
        return scrawlModel;
    }

    public static void setScrawlModel(ScrawlStartModel model) {
        scrawlModel = model;
    }

    /**
     * In mode 1 every seat draws in its own colour, which is drawing for all seats.
     */
    public static boolean isScrawlForAll() {
        ScrawlStartModel model = scrawlModel;
        // A null model counts as not for all.
        return model != null && model.getReason() == 1;
    }

    public static void setScrawlColor(int color) {
        scrawlColor = color;
    }

    public static void setScrawlState(int state) {
        scrawlState = state;
    }

    public static int getSelectedScrawlSeatId() {
        return scrawlSeatId;
    }

    public static void setScrawlSeatId(int seatId) {
        scrawlSeatId = seatId;
    }

    public static void setSelfSeatId(int seatId) {
        // Writes the same field as setScrawlSeatId, so the last of the two calls wins.
        scrawlSeatId = seatId;
    }

    public static int getLineSize() {
        return lineSize;
    }

    public static void setLineSize(int size) {
        lineSize = size;
    }

    public static int getLineWidth() {
        return lineSize;
    }

    // ---- 点赞 ----

    public static PraiseGiftCntModel getPraiseGiftCntModel() {
        // Every getter in this block returns the one shared praiseGiftCnt instance.
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getPraiseModel() {
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getLikeSetting() {
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getLikeConfig() {
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getThumbUpState() {
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getOpenState() {
        return praiseGiftCnt;
    }

    public static PraiseGiftCntModel getInstance() {
        return praiseGiftCnt;
    }

    public static void setPraiseModel(PraiseGiftCntModel model) {
        // Merges rather than replaces: counts of zero or less in model leave the stored values as
        // they were.
        applyPraiseGiftCnt(model);
    }

    public static int getLikeInterval() {
        return getLikeIntervalConfig();
    }

    public static int getLikeProgress() {
        // Both progress getters return the raw seconds left, 0 when no countdown is running.
        return likeCountdown;
    }

    public static int getLikeRemainSeconds() {
        return likeCountdown;
    }

    public static boolean canLike() {
        return canStartLikeTimer();
    }

    public static boolean isLikeAvailable() {
        return canStartLikeTimer();
    }

    public static boolean isLikeEnabled() {
        Room room = roomInfo;
        // Only checks that the room has likes open, without the countdown and master checks of
        // canStartLikeTimer.
        return room != null && room.isLikeOpen();
    }

    public static boolean isPraiseShown() {
        return praiseShown;
    }

    public static void setPraiseShown(boolean shown) {
        praiseShown = shown;
    }

    public static void setPraiseChecked(boolean checked) {
        praiseChecked = checked;
    }

    public static long getLastPraiseTime() {
        return praiseOpenTime;
    }

    public static void setPraiseOpenTime(long time) {
        praiseOpenTime = time;
    }

    public static void setPraiseSeat(int seat) {
        praiseSeat = seat;
    }

    /**
     * Starts the like timer once per join, when the room has likes open.
     */
    public static void checkPraiseGift() {
        // praiseChecked is cleared by resetState, so this can start the timer again after the next
        // join.
        if (!praiseChecked && canStartLikeTimer()) {
            praiseChecked = true;
            startLikeTimer();
        }
    }

    public static void refreshPraiseState() {
        // No once-only guard: each call restarts the countdown whenever the previous one has
        // finished.
        if (canStartLikeTimer()) {
            startLikeTimer();
        }
    }

    // ---- 自定义背景 ----

    public static boolean isCustomBgUploading() {
        return bgUploading;
    }

    public static void setBgUploading(boolean uploading) {
        bgUploading = uploading;
    }

    public static void setBgUploadPending(boolean pending) {
        bgUploadPending = pending;
    }

    public static void setPendingBgPath(String path) {
        // Null is stored as an empty string here, as in the other path and url setters of this
        // block.
        pendingBgPath = path == null ? "" : path;
    }

    public static void setChangingBackground(boolean changing) {
        changingBackground = changing;
    }

    public static void setBackgroundChanged(boolean changed) {
        backgroundChanged = changed;
    }

    public static void setBackgroundPath(String path) {
        backgroundPath = path == null ? "" : path;
    }

    public static void setCustomBgUrl(String url) {
        customBgUrl = url == null ? "" : url;
    }

    public static String getRoomCustomBgUrl() {
        return customBgUrl;
    }

    public static String getCustomBackground() {
        return customBgUrl;
    }

    public static void setShutdownReason(int reason) {
        shutdownReason = reason;
    }

    public static int getScrawlState() {
        return scrawlState;
    }

    /**
     * Reminds the room's members to praise: the prompt bar shows the praise tip.
     */
    public static void showPraiseDialog() {
        // Sets praiseShown and broadcasts 40120273, the same message the 30-second prompt task
        // sends.
        praiseShown = true;
        MessageProxy.sendEmptyMessage(40120273);
    }

    public static void setPraiseForAll(boolean forAll) {
        // true writes 0 as the praise user id; false writes back the current value, so nothing
        // changes. applyPraiseGiftCnt never writes 0, so this is the only way to set 0 from this
        // class.
        praiseGiftCnt.setPraiseUserId(forAll ? 0 : praiseGiftCnt.getPraiseUserId());
    }

    /**
     * The time limit set: the bar tells who set it and the seconds.
     */
    public static void addPasswordFeed(int type, int userId) {
        // The type is passed as the seconds argument of setSpeakLimit, and the call is dropped
        // while roomInfo is null.
        setSpeakLimit(type, userId);
    }

    /**
     * The seat is redrawn (40120010 refreshes one seat) so its new action shows.
     */
    public static void showSeatEffect(int seat, int effectId) {
        MessageProxy.sendMessage(40120010, seat, effectId);
    }

    public static void addAllRoomMsg(AllRoomMsg msg) {
        // Only stores the message as the room callback; getAllRoomMsg reads it back, and
        // clearRoomCallback, initialize and uninitialize clear it.
        setRoomCallback(msg);
    }

    public static AllRoomMsg getAllRoomMsg() {
        return getRoomCallback();
    }

    /**
     * The tip text with the number of seconds the user is kept off the seats filled in.
     */
    public static String getForbidTip(int seconds, int textRes) {
        // The seconds go in as an integer argument of the resource's format.
        return String.format(AppState.getApplication().getString(textRes), seconds);
    }

    /**
     * The kicked-out text, with the server's reason code when there is one.
     */
    public static String getKickTip(int reason, int textRes) {
        String text = AppState.getApplication().getString(textRes);
        // Example: reason 3 gives the text followed by "(3)"; zero or a negative reason returns
        // the text alone.
        return reason > 0 ? text + "(" + reason + ")" : text;
    }
}
