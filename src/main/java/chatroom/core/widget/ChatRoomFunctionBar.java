/*
 * Builds and drives the bottom button bar of a voice chat room. It inflates a layout, wires each
 * button, and sets icons and visibility from room state read through static calls on
 * ChatRoomManager2, ChatRoomManager and SeatOrderManager. Most buttons share this view's onClick,
 * which dispatches on view id to dialogs, popups, requests or posted messages; the hands-free and
 * microphone buttons get their own OnSingleClickListener. The bar reads room state only when
 * outside code calls its public update methods or a click runs. A looping translation animation,
 * held in muteAnimator, marks a seated user whose mic is closed, and attach and detach start and
 * stop a coin-state observer that hides the first-recharge badge.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import chatroom.core.RoomToolPanelDialog;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.SeatOrderManager;
import chatroom.expression.ExpressionPopupWindow;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteSharePresenter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import app.request.ChatRoomRequest;
import app.webapi.ChatRoomWebApi;
import app.AppState;
import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.AnalyticsLogger;

import gift.GiftSendDialog;
import gift.model.GiftSource;
import gift.spreadgift.SpreadGiftSetUI;

import image.view.WebImageProxyView;

import java.util.List;

import shop.coin.CoinManager;
import shop.model.PaymentStatus;

import app.image.FrescoWebImageEngine;

/**
 * 语音房间：主界面底部功能按钮栏
 */
public class ChatRoomFunctionBar extends RelativeLayout implements View.OnClickListener {
    // 上麦图标
    private ImageView upSeatButton;
    // 免提图标
    private ImageView handsFreeButton;
    // 麦克风图标
    private ImageView microphoneButton;
    // 排麦图标布局
    private RelativeLayout microphoneLayout;
    // 任务邀请图标
    private ImageView taskInviteButton;
    // 弹幕图标
    private ImageView danmakuButton;
    // 更多工具图标
    private ImageView moreToolsButton;
    // 分发礼物工具图标
    private ImageView distributeGiftButton;
    // 混音图标
    private ImageView audioMixButton;
    // 发更多鲜花按钮
    private ImageView sendFlowerButton;
    //表情入口
    private ImageView entertainmentButton;
    // 等待队列号图标
    private TextView lineUpCountText;

    /**
     * Holds LinearLayout rows whose children are the buttons switched by setVisibleButtons; every
     * direct child must be a LinearLayout or the cast there throws.
     */
    private RelativeLayout contentLayout;

    /**
     * Set through setMusicSendFlowerOnClickListener; the send-more-flower button forwards its
     * click here and does nothing while this is null.
     */
    private OnClickListener musicSendFlowerListener;

    /**
     * Created on the first entertainment click and reused after that; releaseExpressionPopup
     * dismisses and drops it, so the next click builds a new one.
     */
    private ExpressionPopupWindow expressionPopupWindow;

    /**
     * First-recharge badge, loaded with an autoplaying drawable in initViews and hidden by
     * firstChargedObserver once the coin state reports a first charge.
     */
    private WebImageProxyView firstChargedView;

    /**
     * initViews runs here, so every view field is bound before any public update method can be
     * called.
     */
    public ChatRoomFunctionBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * 更新上麦/下麦按钮的可见性
     */
    private void updateUpSeatVisibility() {
        // The button is hidden when the room hides up-seat or the current user is already on a
        // mic, and then neither mode check below runs.
        if (ChatRoomManager2.isUpSeatHidden() || ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            upSeatButton.setVisibility(GONE);
            return;
        }

        // Free-mic mode shows the button while any seat is free, and mode-mic shows it while
        // getSoloSeatIndex is not -1; in any other mode the visibility is left unchanged.
        if (ChatRoomManager2.isFreeMicMode()) {
            // 自由麦，上麦/下麦工具按钮
            if (ChatRoomManager.getInstance().hasFreeSeat()) {
                upSeatButton.setVisibility(VISIBLE);
            } else {
                upSeatButton.setVisibility(GONE);
            }
        } else if (ChatRoomManager2.isModeMic()) {
            // 模式，上麦/下麦工具按钮
            if (ChatRoomManager.getInstance().getSoloSeatIndex() != -1) {
                upSeatButton.setVisibility(VISIBLE);
            } else {
                upSeatButton.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新麦克风/排麦图标
     */
    public void updateMicrophoneState() {
        // Three cases: a seated user gets the mic toggle, a queued user gets the queue layout with
        // their own position, and anyone else gets a layout chosen by seat availability.
        if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            // 上麦了
            microphoneLayout.setVisibility(GONE);
            microphoneButton.setVisibility(VISIBLE);
            // The icon's activated state mirrors whether the mic is open, and setMicEnabled
            // re-applies that same state with false as its second argument, whereas
            // toggleMicrophone passes true.
            microphoneButton.setActivated(ChatRoomManager2.isMicOpen());
            ChatRoomManager2.setMicEnabled(ChatRoomManager2.isMicOpen(), false);
        } else {
            microphoneButton.setVisibility(GONE);
            if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
                // 已经在排麦列表中
                microphoneLayout.setVisibility(VISIBLE);
                lineUpCountText.setVisibility(VISIBLE);
                lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
                // indexOfUser is 0-based, so the first user in the queue reads 1; index 2 shows
                // "3" on the highlighted background.
                setLineUpCount(SeatOrderManager.indexOfUser(MasterManager.getMasterId()) + 1);
            } else if (ChatRoomManager.getInstance().hasFreeSeat()) {
                // With a free seat that canUpSeatDirectly allows, the whole mic and queue area is
                // hidden; otherwise the queue layout shows the gray total count.
                if (ChatRoomManager.getInstance().canUpSeatDirectly()) {
                    microphoneButton.setVisibility(GONE);
                    microphoneLayout.setVisibility(GONE);
                    lineUpCountText.setVisibility(GONE);
                } else {
                    microphoneLayout.setVisibility(VISIBLE);
                    updateLineUpCount();
                }
            } else if (ChatRoomManager.getInstance().hasFreeSeat()) {
                microphoneLayout.setVisibility(GONE);
            } else {
                // No free seat: the queue entry stays visible with the gray total from
                // updateLineUpCount.
                microphoneLayout.setVisibility(VISIBLE);
                updateLineUpCount();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below resolve ids from
        // the bar's own layout.
        LayoutInflater.from(getContext()).inflate(R.layout.chat_room_function_bar, this);
        // 设置左右上下padding为指定值
        int padding14 = ViewHelper.dp2px(getContext(), 14);
        // The value ViewHelper.dp2px returns for 14 goes on all four sides.
        setPadding(padding14, padding14, padding14, padding14);

        upSeatButton = findViewById(R.id.chat_room_main_up_seat);
        handsFreeButton = findViewById(R.id.chat_room_main_hands_free_pa);
        microphoneLayout = findViewById(R.id.chat_room_main_microphone_layout);
        lineUpCountText = findViewById(R.id.chat_room_main_line_up_count);
        microphoneButton = findViewById(R.id.chat_room_main_microphone);
        taskInviteButton = findViewById(R.id.chat_room_main_task_invite);
        // updateTaskInviteIcon uses taskInviteButton, so it must stay after the lookup above it.
        updateTaskInviteIcon();
        distributeGiftButton = findViewById(R.id.chat_room_main_distribute_gift);
        danmakuButton = findViewById(R.id.chat_room_main_danmaku);
        audioMixButton = findViewById(R.id.chat_room_main_audio_mix);
        moreToolsButton = findViewById(R.id.chat_room_main_more_tools);
        sendFlowerButton = findViewById(R.id.chat_room_main_send_more_flower);
        entertainmentButton = findViewById(R.id.chat_room_entertainment);
        sendAllUserGiftView = findViewById(R.id.chat_room_send_all_user_gift);
        // Tells the SVGA player not to clear its content when the view detaches.
        sendAllUserGiftView.setClearsAfterDetached(false);
        sendAllUserGiftLayout = findViewById(R.id.chat_room_send_all_user_gift_layout);
        muteAnimLayout = findViewById(R.id.mute_anim_layout);
        muteAnimImageView = findViewById(R.id.mute_anim_imagview);
        firstChargedView = findViewById(R.id.iv_first_charged);
        DisplayOptions firstChargedDisplayOptions = new DisplayOptions();
        firstChargedDisplayOptions.setAutoPlayAnimation(true);
        // Loads a local drawable through the Fresco engine with autoplay on, so an animated badge
        // runs without a separate start call.
        FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(R.drawable.room_first_recharge_icon,firstChargedView,firstChargedDisplayOptions);

        muteAnimVideoImageView = findViewById(R.id.mute_anim_video_imageview);

        contentLayout = findViewById(R.id.content_layout);

        // Outside free-mic and mode-mic modes a click goes to toggleSpeaker, which sends a
        // switchSpeaker request; in those two modes it goes to toggleHandsFree.
        handsFreeButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                if (!ChatRoomManager2.isFreeMicMode() && !ChatRoomManager2.isModeMic()) {
                    toggleSpeaker();
                } else {
                    toggleHandsFree();
                }
            }
        });

        // These buttons all share onClick, which tells them apart by view id.
        upSeatButton.setOnClickListener(this);
        taskInviteButton.setOnClickListener(this);
        distributeGiftButton.setOnClickListener(this);
        danmakuButton.setOnClickListener(this);
        moreToolsButton.setOnClickListener(this);
        microphoneLayout.setOnClickListener(this);
        audioMixButton.setOnClickListener(this);
        sendFlowerButton.setOnClickListener(this);
        entertainmentButton.setOnClickListener(this);
        sendAllUserGiftLayout.setOnClickListener(this);

        // The mic toggle bypasses onClick and uses its own OnSingleClickListener, built with 2000
        // where the hands-free one uses 1000.
        microphoneButton.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                toggleMicrophone();
            }
        });
    }

    /**
     * 切换麦克风状态
     */
    public void toggleMicrophone() {
        // isMicOpen is read before and after setMicEnabled: the icon and the setter get the
        // negated old state, and the branch below reads the state after the call. If the mic was
        // open, the icon goes inactive and setMicEnabled(false, true) runs.
        microphoneButton.setActivated(!ChatRoomManager2.isMicOpen());
        ChatRoomManager2.setMicEnabled(!ChatRoomManager2.isMicOpen(), true);
        if (ChatRoomManager2.isMicOpen()) {
            hideMuteAnimation();
        } else {
            // stopMuteAnimation runs first; startMuteAnimIfNeeded is then passed false, and
            // because its first check needs true, it starts nothing.
            stopMuteAnimation();
            startMuteAnimIfNeeded(false);
        }
    }

    /**
     * 切换实时语音开关(免提)
     */
    public void toggleHandsFree() {
        // Both branches make the same two calls and differ only in the toast and its position.
        // setHandsFreeMuted receives the negated speaker state before setSpeakerMuted flips it,
        // and the toast names the new state, so a muted speaker shows the "on" message.
        if (ChatRoomManager2.isSpeakerMuted()) {
            ChatRoomManager2.setHandsFreeMuted(!ChatRoomManager2.isSpeakerMuted());
            ChatRoomManager2.setSpeakerMuted(!ChatRoomManager2.isSpeakerMuted());
            ToastUtil.show(R.string.chat_room_toggle_speaker_on_room);
        } else {
            ToastUtil.show(R.string.chat_room_toggle_speaker_off_new);
            ChatRoomManager2.setHandsFreeMuted(!ChatRoomManager2.isSpeakerMuted());
            ChatRoomManager2.setSpeakerMuted(!ChatRoomManager2.isSpeakerMuted());
        }
        // Re-reads the speaker flag after the flip to pick the icon.
        refreshHandsFreeIcon();
    }



    /**
     * 切换播音状态
     */
    private void toggleSpeaker() {
        //播音
        ChatRoomRequest.switchSpeaker(!ChatRoomManager2.isSpeakerMuted());
        // The request on the line above carries the negated state before the local flag flips, so
        // both carry the same new value; the icon update and the toast below read the flipped
        // flag.
        ChatRoomManager2.setSpeakerMuted(!ChatRoomManager2.isSpeakerMuted());
        updateHandsFreeIcon();
        if (!ChatRoomManager2.isSpeakerMuted()) {
            ToastUtil.show(R.string.chat_room_toggle_speaker_on_room);
        } else {
            ToastUtil.show(R.string.chat_room_toggle_speaker_off_new);
        }
    }

    public void setReserved(boolean reserved) {

    }

    /**
     * 闭麦提示动画
     */

    private RelativeLayout muteAnimLayout;
    /**
     * muteAnimVideoImageView is the view moved by muteAnimator; muteAnimImageView is only ever
     * hidden, in stopMuteAnimation.
     */
    private ImageView muteAnimImageView, muteAnimVideoImageView;
    /**
     * The gift SVGA view sits inside sendAllUserGiftLayout, which receives the clicks;
     * onAttachedToWindow calls t() on it and onDetachedFromWindow calls w().
     */
    private SVGAImageView sendAllUserGiftView;
    private ConstraintLayout sendAllUserGiftLayout;

    /**
     * Null while no animation runs; each startMuteAnimation assigns a new animator, and both
     * stopMuteAnimation and hideMuteAnimation cancel it and set it back to null.
     */
    private ObjectAnimator muteAnimator;

    /**
     * Starts only when all three hold: isSafe is true, the mic is closed, and the current user is
     * on a mic.
     */
    public void startMuteAnimIfNeeded(boolean isSafe) {
        if (isSafe && !ChatRoomManager2.isMicOpen() && ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            startMuteAnimation();
        }
    }

    /**
     * 动画开始时的高度
     */
    private float startMarginH = 0;

    /**
     * Each call builds and starts a fresh animator without cancelling one held in muteAnimator, so
     * callers stop the previous one first, as toggleMicrophone does.
     */
    public void startMuteAnimation() {
        muteAnimLayout.setVisibility(VISIBLE);
        requestLayout();

        // startMarginH is read from getY only while it is still 0, so the first non-zero position
        // is kept for every later run; a getY of 0 is read again next time.
        if (startMarginH == 0) {
            startMarginH = muteAnimVideoImageView.getY();
        }

        // The property writes translationY directly, from startMarginH to startMarginH + 15
        // pixels; if getY returned 120, translationY runs from 120 to 135 and back.
        muteAnimator = ObjectAnimator.ofFloat(muteAnimVideoImageView, new com.transitionseverywhere.utils.FloatProperty<ImageView>() {
            @Override
            public void setValue(ImageView object, float value) {
                object.setTranslationY(value);
            }
        }, startMarginH, startMarginH + 15);
        // The moving image is visible only while the animator runs. Animator.cancel also delivers
        // onAnimationEnd, so the stop and hide paths hide it as well.
        muteAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                muteAnimVideoImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                muteAnimVideoImageView.setVisibility(GONE);
            }
        });
        muteAnimator.setInterpolator(new LinearInterpolator());
        muteAnimator.setDuration(1000);
        // An INFINITE repeat count runs forever, and with REVERSE each one-second leg alternates down
        // and up, so the animator only stops through cancel in stopMuteAnimation or
        // hideMuteAnimation.
        muteAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        muteAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        muteAnimator.start();
    }

    public void stopMuteAnimation() {
        // While the mic is open this returns at once and leaves the layout and the animator alone;
        // hideMuteAnimation is the unconditional version used when the mic opens.
        if (ChatRoomManager2.isMicOpen()) {
            return;
        }

        muteAnimLayout.setVisibility(GONE);
        muteAnimImageView.setVisibility(GONE);

        if (muteAnimator != null) {
            // Cancelling fires onAnimationEnd, which hides the moving image; clearing the field
            // lets the next start build a new animator.
            muteAnimator.cancel();
            muteAnimator = null;
        }

    }

    public void hideMuteAnimation() {
        muteAnimLayout.setVisibility(GONE);
        muteAnimVideoImageView.setVisibility(GONE);

        if (muteAnimator != null) {
            muteAnimator.cancel();
            muteAnimator = null;
        }
    }

    public void updateMoreToolsIcon() {
        // showMoreTools clears this red-dot flag before calling here, so opening the panel
        // switches back to the plain icon.
        if (ChatRoomManager2.hasMoreToolsRedDot()) {
            moreToolsButton.setImageResource(R.drawable.chat_room_main_more_tools_red);
        } else {
            moreToolsButton.setImageResource(R.drawable.chat_room_main_more_tools);
        }
    }

    private void updateLineUpCount() {
        // Shows the whole queue size on the gray background, for example 5 waiting users shows
        // "5"; an empty queue hides the count.
        if (SeatOrderManager.getOrderList().size() != 0) {
            lineUpCountText.setVisibility(VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(SeatOrderManager.getOrderList().size());
        } else {
            lineUpCountText.setVisibility(GONE);
        }
    }

    /**
     * The "pa" drawable means the speaker is not muted; toggleSpeaker calls this after its flip.
     */
    public void updateHandsFreeIcon() {
        if (!ChatRoomManager2.isSpeakerMuted()) {
            handsFreeButton.setImageResource(R.drawable.chat_room_main_hands_free_pa);
        } else {
            handsFreeButton.setImageResource(R.drawable.chat_room_main_hands_free);
        }
    }

    /**
     * Uses the same mapping as updateHandsFreeIcon; toggleHandsFree calls this one.
     */
    public void refreshHandsFreeIcon() {
        if (!ChatRoomManager2.isSpeakerMuted()) {
            handsFreeButton.setImageResource(R.drawable.chat_room_main_hands_free_pa);
        } else {
            handsFreeButton.setImageResource(R.drawable.chat_room_main_hands_free);
        }
    }

    /**
     * 更新混音按钮状态
     */
    public void updateAudioMixIcon() {
        // The activated state comes from the audio service's mix flag; it is re-read after
        // toggleAudioMix in onClick and in setVisibleButtons.
        audioMixButton.setActivated(ServiceLocator.getPInstance().isAudioMixOpen());
    }

    /**
     * Replaces any previous listener; passing null makes the send-more-flower button do nothing.
     */
    public void setMusicSendFlowerOnClickListener(OnClickListener listener) {
        musicSendFlowerListener = listener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sendAllUserGiftView.t();
        // Paired with stopObservingFirstCharged in onDetachedFromWindow, so the observer runs only
        // while the bar is attached.
        observeFirstCharged();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_entertainment:
                // Built lazily with this view's context and shown anchored to the bar.
                if (expressionPopupWindow == null) {
                    expressionPopupWindow = new ExpressionPopupWindow(getContext());
                }
                expressionPopupWindow.show(this);
                break;
            // 上麦/下麦
            case R.id.chat_room_main_up_seat:
                requestUpSeat();
                break;

            case R.id.chat_room_main_task_invite:
                // 邀请
                Room room = ChatRoomManager2.getCurrentRoom();
                // Limit types 2, 3 and 4 let only special user ids open InviteController; 0 and 1
                // open the share presenter; any other value goes straight to InviteController. The
                // room id is cast to int for both paths.
                if (room.getLimitType() == 2
                        || room.getLimitType() == 3
                        || room.getLimitType() == 4) {
                    // 有权限的用户可以邀请
                    if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                        InviteController.startWithPcmsAddress(getContext(), room.getLimitType(), (int) room.getId(), room.getPcmsAddress(), room.getPcmsPort());
                    } else {
                        ToastUtil.show(R.string.chat_room_limit_enter_connot_invite_tips);
                    }
                } else {
                    if (room.getLimitType() == 0
                            || room.getLimitType() == 1) {
                        // The presenter needs a BaseActivity2, so when the top activity is
                        // anything else the click does nothing.
                        if (AppState.getTopActivity() instanceof BaseActivity2) {
                            new RoomInviteSharePresenter((BaseActivity2) AppState.getTopActivity(), (int) room.getId(), room.getRoomType(), room.getPcmsAddress(), room.getPcmsPort()).show(false);
                        }
                    } else {
                        InviteController.startWithPcmsAddress(getContext(), room.getLimitType(), (int) room.getId(), room.getPcmsAddress(), room.getPcmsPort());
                    }
                }
                break;
            case R.id.chat_room_main_distribute_gift:
                // 分发礼物
                SpreadGiftSetUI.startInChatRoom(getContext(),1, (int) ChatRoomManager2.getCurrentRoom().getId(),true);
                break;
            // Posts an empty message with id 40120223 through MessageProxy; the bar itself does
            // nothing more for danmaku.
            case R.id.chat_room_main_danmaku:
                // 弹幕
                MessageProxy.sendEmptyMessage(40120223);
                break;

            case R.id.chat_room_main_more_tools:
                // 更多
                showMoreTools();
                break;
            case R.id.chat_room_main_microphone_layout:
                handleMicrophoneClick();
                break;

            case R.id.chat_room_main_audio_mix:
                // 混音
                ChatRoomHelper.toggleAudioMix(getContext());
                // The icon is refreshed right after the toggle so it shows the new mix state.
                updateAudioMixIcon();
                break;
            case R.id.chat_room_main_send_more_flower:
                // With no listener set, the click is ignored.
                if (musicSendFlowerListener != null) {
                    musicSendFlowerListener.onClick(v);
                }
                break;
            case R.id.chat_room_send_all_user_gift_layout:
                // Logs action 3 with the room owner, type and limit type, then opens the gift
                // dialog with the owner id in both target arguments and the function-bar source.
                ChatRoomWebApi.insertRoomActionLog(ChatRoomManager2.getCurrentRoom().getOwnerId(), ChatRoomManager2.getCurrentRoom().getType(), ChatRoomManager2.getCurrentRoom().getLimitType(),3);
                GiftSendDialog.showForRoom(getContext(),ChatRoomManager2.getCurrentRoom().getOwnerId(),ChatRoomManager2.getCurrentRoom().getOwnerId(),GiftSource.FROM_ROOM_FUNCTION_BAR);
                break;
            default:
                break;
        }
    }

    /**
     * 上麦请求
     */
    private void requestUpSeat() {
        // 是否在麦上
        if (!ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {

            // modeSeatIndex holds getUpSeatWaitSeconds; any positive value blocks the request and
            // shows the tip formatted with it, so 30 shows the tip with 30.
            int modeSeatIndex = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
            if (modeSeatIndex > 0) {
                // 不能请求上麦
                ToastUtil.showText(String.format(AppState.getApplication().getString(R.string.chat_room_cannot_up_seat_tip), modeSeatIndex));
                return;
            }

            // Free-mic: takes getFreeSeatIndex, where -1 means no seat, and requests it only when
            // canUpSeatDirectly allows, passing null and 5.
            if (ChatRoomManager2.isFreeMicMode()) {
                // 自由麦，上麦/下麦工具按钮
                int index = ChatRoomManager.getInstance().getFreeSeatIndex();
                if (index != -1) {
                    if (ChatRoomManager.getInstance().canUpSeatDirectly()) {
                        ChatRoomManager.getInstance().requestUpSeat(index, null, 5);
                    }
                }
            } else if (ChatRoomManager2.isModeMic()) {
                // 模式，上麦/下麦工具按钮
                if (ChatRoomManager.getInstance().getSoloSeatIndex() == 2) {
                    // Mode-mic: a request is sent only when getSoloSeatIndex returns exactly 2,
                    // and that index is passed as the seat.
                    ChatRoomManager.getInstance().requestUpSeat(ChatRoomManager.getInstance().getSoloSeatIndex(), null, 5);
                }
            }
        }
    }

    /**
     * 点击排麦按钮
     */
    private void handleMicrophoneClick() {
        // 是否在麦上
        boolean isSeat = ChatRoomManager2.isUserOnMic(MasterManager.getMasterId());
        // Snapshots whether the user is in the queue before anything else, and does so even when
        // the user is seated.
        SeatOrderManager.setPreMySelfInOrder(SeatOrderManager.isMySelfInOrder());

        // Only a user who is not seated posts the empty message with id 40120092.
        if (!isSeat) {
            // 排麦
            MessageProxy.sendEmptyMessage(40120092);
        }
    }

    /**
     * 更多工具
     */
    private void showMoreTools() {
        // Logs event 40, then clears the red dot and refreshes the icon before the dialog opens;
        // the cast requires the view's context to be a BaseActivity2.
        AnalyticsLogger.logEvent(40);
        ChatRoomManager2.setMoreToolsRedDot(false);
        updateMoreToolsIcon();
        RoomToolPanelDialog roomToolPanelDialog = new RoomToolPanelDialog((BaseActivity2) getContext());
        roomToolPanelDialog.setCancelable(true);
        roomToolPanelDialog.setCanceledOnTouchOutside(true);
        roomToolPanelDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stopMuteAnimation does nothing while the mic is open.
        stopMuteAnimation();
        sendAllUserGiftView.w();
        // Removes the coin-state observer added in onAttachedToWindow.
        stopObservingFirstCharged();
    }

    /**
     * 更新弹幕图标状态
     */
    public void updateDanmakuIcon() {
        // The activated state is the inverse of isDanmakuTempOpen.
        if (DanmakuPlugin.isDanmakuTempOpen()) {
            danmakuButton.setActivated(false);
        } else {
            danmakuButton.setActivated(true);
        }
    }

    /**
     * While the user's speaking time is limited the danmaku button is disabled.
     */
    public void setTimeLimited(boolean limited) {
        danmakuButton.setEnabled(!limited);
    }

    /**
     * 某些模式下会隐藏功能按钮
     *
     * @param ids 需展示的功能按钮
     */
    public void setVisibleButtons(List<Integer> ids) {
        // Each child of each row is shown when its id is in ids and hidden otherwise, so an empty
        // list hides every button. The state updates after the loop run last, so their choices for
        // the up-seat and microphone views override the id list.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) contentLayout.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View v = layout.getChildAt(j);
                if (ids.contains(v.getId())) {
                    v.setVisibility(VISIBLE);
                } else {
                    v.setVisibility(GONE);
                }
            }
        }
        updateDanmakuIcon();
        updateAudioMixIcon();
        // 自由麦模式下还需刷新麦克风/排麦图标
        if (ChatRoomManager2.isFreeMicMode()) {
            updateMicrophoneState();
        }
        updateUpSeatVisibility();
    }

    /**
     * 更新任务邀请按钮状态
     */
    public void updateTaskInviteIcon() {
        // The red-dot icon needs both the task-invite flag and a special user id; either one alone
        // gives the normal icon.
        if (ChatRoomManager2.hasTaskInviteRedDot() && ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            // 有邀请
            taskInviteButton.setImageResource(R.drawable.chat_room_main_task_invite_red_dot);
        } else {
            taskInviteButton.setImageResource(R.drawable.chat_room_main_task_invite_normal);
        }
    }

    /**
     * 根据排麦情况更新等待队列人数显示
     */
    public void updateLineUpCountDisplay() {
        // A queued user sees their own 1-based position on the highlighted background; anyone else
        // sees the gray total, which is hidden when the queue is empty, so a size of 0 is written
        // and then hidden.
        if (SeatOrderManager.isMySelfInOrder()) {
            lineUpCountText.setVisibility(VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
            setLineUpCount(SeatOrderManager.indexOfUser(MasterManager.getMasterId()) + 1);
        } else {
            lineUpCountText.setVisibility(VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(SeatOrderManager.getOrderList().size());
            if (SeatOrderManager.getOrderList().size() == 0) {
                lineUpCountText.setVisibility(GONE);
            }
        }
    }

    /**
     * The number shown is the caller's num, but visibility follows the real queue: an empty order
     * list hides the text whatever num is.
     */
    public void showLineUpCount(int num) {
        lineUpCountText.setVisibility(VISIBLE);
        lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
        setLineUpCount(num);
        if (SeatOrderManager.getOrderList().size() == 0) {
            lineUpCountText.setVisibility(GONE);
        }
    }

    private void setLineUpCount(int count) {
        // Counts of 100 and up get size 8 so three digits fit, and smaller counts get 11; 99 shows
        // at 11 and 100 at 8.
        if (count >= 100) {
            lineUpCountText.setTextSize(8);
        } else {
            lineUpCountText.setTextSize(11);
        }
        lineUpCountText.setText(String.valueOf(count));
    }

    /**
     * 释放表情面板
     */
    public void releaseExpressionPopup() {
        // Dismisses and drops the popup so the next click creates a new one, while
        // dismissExpressionPopup keeps the instance for reuse.
        if (expressionPopupWindow != null) {
            expressionPopupWindow.dismiss();
            expressionPopupWindow = null;
        }
    }

    /**
     * 关闭表情面板
     */
    public void dismissExpressionPopup() {
        if (expressionPopupWindow != null) {
            expressionPopupWindow.dismiss();
        }
    }

    /**
     * Exposes the send-more-flower button view to callers.
     */
    public View getSendFlower() {
        return sendFlowerButton;
    }

    /**
     * 初始化首冲标记监听
     */
    private void observeFirstCharged() {
        Context context = getContext();
        // Only a context that is a LifecycleOwner gets the observer, which is then bound to that
        // owner's lifecycle; with any other context the badge is never hidden by coin state.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            CoinManager.getCoinState().observe(lifecycleOwner, firstChargedObserver);
        }
    }

    /**
     * 首冲标记监听
     * 如果用户已首冲，隐藏首冲标记
     */
    private final Observer<PaymentStatus> firstChargedObserver = new Observer<PaymentStatus>() {
        @Override
        public void onChanged(PaymentStatus paymentStatus) {
            // Null views and null statuses are ignored, and the badge is only ever hidden here,
            // never shown again.
            if (firstChargedView == null) {
                return;
            }
            if (paymentStatus == null) {
                return;
            }
            if (paymentStatus.isFirstCharged()) {
                firstChargedView.setVisibility(View.GONE);
            }
        }
    };

    private void stopObservingFirstCharged() {
        // Removes the same observer instance that observeFirstCharged added.
        CoinManager.getCoinState().removeObserver(firstChargedObserver);
    }
}
