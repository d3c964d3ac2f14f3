/*
 * Builds the room's bottom function bar by inflating its layout into this RelativeLayout and
 * wiring each button. Most buttons share the onClick switch, keyed on view id. The hands-free and
 * microphone buttons instead get their own OnSingleClickListener instances, with intervals of 1000
 * and 2000. What each button shows is read on demand from ChatRoomManager2, ChatRoomManager and
 * SeatOrderManager rather than stored here. Callers pass the ids of the buttons to show through
 * setMenuIds or updateVisibleButtons, which then refreshes the audio-mix, microphone and up-seat
 * views. Two mute hint animations, a finite bounce and an endless video bounce, share the
 * muteAnimator field, and both stop methods cancel whatever that field holds.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.ChatRoomRequest;
import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;

import com.transitionseverywhere.utils.FloatProperty;

import gift.spreadgift.SpreadGiftSetUI;

import java.util.List;

public class AccompanyRoomFunctionBar extends RelativeLayout implements View.OnClickListener {

    private ImageView upSeat;
    private ImageView handsFreeImage;
    private RelativeLayout microphoneLayout;
    private TextView lineUpCount;
    private ImageView microphone;
    private ImageView taskInvite;
    private ImageView distributeGift;
    private ImageView audioMix;
    private ImageView moreTools;
    private ImageView sendMoreFlower;
    private ImageView entertainment;
    /**
     * Set from outside through setMusicSendFlowerOnClickListener; the flower button does nothing
     * while this is null.
     */
    private View.OnClickListener musicSendFlowerListener;
    private TextView danmaku;
    /**
     * Created on the first entertainment click and reused afterwards; dismissExpression does
     * nothing until then.
     */
    private ExpressionPopupWindow expressionPopup;
    private RelativeLayout muteAnimLayout;
    private ImageView muteAnimImage;
    private ImageView muteAnimVideoImage;
    private LinearLayout contentLayout;
    /**
     * Holds the most recently started mute animator of either kind; the stop methods cancel it and
     * set it to null.
     */
    private ObjectAnimator muteAnimator;
    /**
     * Base Y for the video bounce, captured on the first start. 0 means it hasn't been captured
     * yet, and muteAnimY follows the same rule.
     */
    private float muteAnimVideoY = 0;
    private float muteAnimY = 0;

    public AccompanyRoomFunctionBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Hides the button in single rooms or when the user already holds a mic. Otherwise a party
     * room shows it only while a seat is free, and a solo room only when getSoloSeatIndex isn't
     * -1. Other room types keep the current visibility.
     */
    private void updateUpSeatVisibility(){
        if(ChatRoomManager2.isSingleRoom()||ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())){
            upSeat.setVisibility(View.GONE);
        }else{
            if (ChatRoomManager2.isPartyRoom()) {
                if(ChatRoomManager.getInstance().hasFreeSeat()){
                    upSeat.setVisibility(View.VISIBLE);
                }else{
                    upSeat.setVisibility(View.GONE);
                }
            }else if(ChatRoomManager2.isSoloRoom()){
                if(ChatRoomManager.getInstance().getSoloSeatIndex()!=-1){
                    upSeat.setVisibility(View.VISIBLE);
                }else{
                    upSeat.setVisibility(View.GONE);
                }
            }
        }

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.accompany_room_function_bar, this);
        // The same 14dp value is applied to every side.
        int padding = ViewHelper.dp2px(getContext(), 14.0F);
        int paddingTop = ViewHelper.dp2px(getContext(), 14.0F);
        setPadding(padding, paddingTop, padding, paddingTop);

        upSeat = findViewById(R.id.chat_room_main_up_seat);
        handsFreeImage = findViewById(R.id.chat_room_main_hands_free_pa);
        microphoneLayout = findViewById(R.id.chat_room_main_microphone_layout);
        lineUpCount = findViewById(R.id.chat_room_main_line_up_count);
        microphone = findViewById(R.id.chat_room_main_microphone);
        taskInvite = findViewById(R.id.chat_room_main_task_invite);
        // Runs right after taskInvite is looked up, because it sets that view's image.
        updateTaskInviteIcon();
        distributeGift = findViewById(R.id.chat_room_main_distribute_gift);
        danmaku = findViewById(R.id.chat_room_main_danmaku);
        audioMix = findViewById(R.id.chat_room_main_audio_mix);
        moreTools = findViewById(R.id.chat_room_main_more_tools);
        sendMoreFlower = findViewById(R.id.chat_room_main_send_more_flower);
        entertainment = findViewById(R.id.chat_room_entertainment);
        muteAnimLayout = findViewById(R.id.mute_anim_layout);
        muteAnimImage = findViewById(R.id.mute_anim_imagview);
        muteAnimVideoImage = findViewById(R.id.mute_anim_video_imageview);
        contentLayout = findViewById(R.id.content_layout);

        // Party and solo rooms toggle audio through toggleSpeakerMode. Every other room type goes
        // through toggleSpeaker, which calls ChatRoomRequest.pausePlay instead.
        handsFreeImage.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                if(ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSoloRoom()){
                    toggleSpeakerMode();
                }else{
                    toggleSpeaker();
                }
            }
        });
        // These buttons are dispatched by id in onClick; the hands-free and microphone buttons are
        // not part of that switch.
        upSeat.setOnClickListener(this);
        taskInvite.setOnClickListener(this);
        distributeGift.setOnClickListener(this);
        danmaku.setOnClickListener(this);
        moreTools.setOnClickListener(this);
        microphoneLayout.setOnClickListener(this);
        audioMix.setOnClickListener(this);
        sendMoreFlower.setOnClickListener(this);
        entertainment.setOnClickListener(this);

        // The microphone uses a longer interval, 2000, than the other single-click listeners here.
        microphone.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                toggleMicrophone();
            }
        });
    }

    /**
     * Acts only for a user who isn't on a mic. A positive wait, e.g. 3, is formatted into the
     * cannot-up-seat toast. In a party room, the first free index is requested only when one
     * exists and canUpSeatDirectly allows it. In a solo room, the request is made only when the
     * solo seat index is 2. In every other case the click does nothing.
     */
    private void upSeatClick(){
        if((!ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()))){
            int remain = ChatRoomManager.getInstance().getUpSeatWaitSeconds();
            if(remain>0){
                ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_cannot_up_seat_tip),remain));
            }else if(ChatRoomManager2.isPartyRoom()) {
                int index = ChatRoomManager.getInstance().getFreeSeatIndex();
                if(index!=-1){
                    if(ChatRoomManager.getInstance().canUpSeatDirectly()){
                        ChatRoomManager.getInstance().requestUpSeat(index, null, 5);
                    }
                }
            }else if(ChatRoomManager2.isSoloRoom()){
                if(ChatRoomManager.getInstance().getSoloSeatIndex()==2){
                    ChatRoomManager.getInstance().requestUpSeat(ChatRoomManager.getInstance().getSoloSeatIndex(), null, 5);
                }
            }
        }
    }

    /**
     * Handles the queue button for a user who is off the mic. A positive retry wait is shown as a
     * toast; a wait of 0 or less posts the empty message instead. A user on a mic gets no
     * reaction.
     */
    private void orderChatAgain() {
        boolean isOnline = ChatRoomManager2.isUserOnMic(MasterManager.getMasterId());
        int seconds = SeatOrderManager.getJoinRetrySeconds();
        if(!isOnline){
            if (seconds > 0) {
                ToastUtil.showToast(String.format(AppState.getApplication().getString(R.string.chat_room_order_chat_again_tip), seconds));
            } else {
                MessageProxy.sendEmptyMessage(40120092);
            }
        }
    }

    /**
     * The dynamic background flag is cleared before the icon update, so the icon falls back to its
     * plain drawable. The context cast means the bar must live in a BaseActivity2; otherwise this
     * throws ClassCastException.
     */
    private void showMoreTools() {
        ChatRoomManager2.setDynamicBg(false);
        updateMoreToolsIcon();
        RoomToolPanelDialog dialog = new RoomToolPanelDialog((BaseActivity2) getContext());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void startMuteAnim() {
        muteAnimLayout.setVisibility(View.VISIBLE);
        requestLayout();
        // The base Y is read only while the field is 0. Later starts reuse the first value rather
        // than a position that already includes an earlier translation.
        if (muteAnimY == 0) {
            muteAnimY = muteAnimImage.getY();
        }
        muteAnimator = ObjectAnimator.ofFloat(muteAnimImage, new FloatProperty<ImageView>() {
            @Override
            public void setValue(ImageView view, float value) {
                view.setTranslationY(value);
            }
        }, muteAnimY, muteAnimY + 15);
        muteAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                muteAnimImage.setVisibility(View.GONE);
                muteAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                muteAnimImage.setVisibility(View.VISIBLE);

            }
        });
        muteAnimator.setInterpolator(new LinearInterpolator());
        muteAnimator.setDuration(1000);
        // With 8 repeats in reverse mode, the 1000 ms leg runs 9 times, about 9 seconds, and ends
        // at muteAnimY + 15. The end listener then hides the image and the whole layout.
        muteAnimator.setRepeatCount(8);
        muteAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        muteAnimator.start();
    }

    /**
     * Both branches do the same work in the same order; only the toast differs. pausePlay receives
     * the negation of the current flag, the flag is then flipped to that same value, and the icon
     * is redrawn from the new flag.
     */
    private void toggleSpeaker() {
        if (!ChatRoomManager2.isTipsEnabled()) {
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_off_new);
            ChatRoomRequest.pausePlay(!ChatRoomManager2.isTipsEnabled());
            ChatRoomManager2.setTipsEnabled(!ChatRoomManager2.isTipsEnabled());
        } else {
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_on_room);
            ChatRoomRequest.pausePlay(!ChatRoomManager2.isTipsEnabled());
            ChatRoomManager2.setTipsEnabled(!ChatRoomManager2.isTipsEnabled());
        }
        refreshHandsFreeIcon();
    }

    private void setLineUpCount(int count) {
        // Counts of 100 or more get the smaller text size: 100 uses 8, while 99 uses 11.
        if (count >= 100) {
            lineUpCount.setTextSize(8);
        } else {
            lineUpCount.setTextSize(11);
        }
        lineUpCount.setText(String.valueOf(count));
    }

    /**
     * Shows the whole queue length on the gray badge; an empty queue hides the badge.
     */
    private void updateLineUpCount() {
        if (SeatOrderManager.getOrderList().size() != 0) {
            lineUpCount.setVisibility(View.VISIBLE);
            lineUpCount.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(SeatOrderManager.getOrderList().size());
        } else {
            lineUpCount.setVisibility(View.GONE);
        }
    }

    public void updateHandsFreeIcon() {
        if (!ChatRoomManager2.isTipsEnabled()) {
            handsFreeImage.setImageResource(R.drawable.chat_room_main_hands_free_pa);
        } else {
            handsFreeImage.setImageResource(R.drawable.chat_room_main_hands_free);
        }
    }

    /**
     * Chooses between showing the mic button and the queue badge. For a user on a mic, the
     * button's activated state mirrors the mute flag, and the flag is re-applied with false as the
     * second argument, whereas toggleMicrophone passes true.
     */
    public void updateMicrophoneState() {
        if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
            microphoneLayout.setVisibility(View.GONE);
            microphone.setVisibility(View.VISIBLE);
            microphone.setActivated(ChatRoomManager2.isMuted());
            ChatRoomManager2.setMuteState(ChatRoomManager2.isMuted(), false);
        } else {
            microphone.setVisibility(View.GONE);
            // A queued user sees their own one-based position on the non-gray badge, so index 0
            // shows 1.
            if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
                microphoneLayout.setVisibility(View.VISIBLE);
                lineUpCount.setVisibility(View.VISIBLE);
                lineUpCount.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
                setLineUpCount(SeatOrderManager.indexOfUser(MasterManager.getMasterId()) + 1);
            } else if(ChatRoomManager.getInstance().hasFreeSeat()) {
                // When a seat can be taken directly, the button, badge layout and count are all
                // hidden; otherwise the queue length is shown.
                if (ChatRoomManager.getInstance().canUpSeatDirectly()) {
                    microphone.setVisibility(View.GONE);
                    microphoneLayout.setVisibility(View.GONE);
                    lineUpCount.setVisibility(GONE);
                }else {
                    microphoneLayout.setVisibility(View.VISIBLE);
                    updateLineUpCount();
                }
            }else{
                if(ChatRoomManager.getInstance().hasFreeSeat()){
                    microphoneLayout.setVisibility(View.GONE);
                }else{
                    microphoneLayout.setVisibility(View.VISIBLE);
                    updateLineUpCount();
                }
            }
        }

    }

    public void dismissExpression() {
        if (expressionPopup != null) {
            expressionPopup.dismiss();
        }
    }

    public View getSendFlower() {
        return sendMoreFlower;
    }

    /**
     * Starts the endless video bounce only when the flag is true, the user isn't muted and the
     * user holds a mic; any other combination does nothing.
     */
    public void maybeStartVideoMuteAnim(boolean isMuteMicOn){
        if(isMuteMicOn){
            if(!ChatRoomManager2.isMuted()){
                if(ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())){
                    startVideoMuteAnim();
                }
            }
        }
    }

    public void startVideoMuteAnim() {
        muteAnimLayout.setVisibility(View.VISIBLE);
        requestLayout();
        // Uses the same first-start caching of the base Y as startMuteAnim.
        if (muteAnimVideoY == 0) {
            muteAnimVideoY = muteAnimVideoImage.getY();
        }
        muteAnimator = ObjectAnimator.ofFloat(muteAnimVideoImage, new FloatProperty<ImageView>() {
            @Override
            public void setValue(ImageView view, float value) {
                view.setTranslationY(value);
            }
        }, muteAnimVideoY, muteAnimVideoY + 15);
        muteAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                muteAnimVideoImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                muteAnimVideoImage.setVisibility(View.VISIBLE);

            }
        });
        muteAnimator.setInterpolator(new LinearInterpolator());
        muteAnimator.setDuration(1000);
        // With INFINITE repeats, onAnimationEnd is reached only through cancel(), as in
        // stopVideoMuteAnim. It then hides the video image but not the layout.
        muteAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        muteAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        muteAnimator.start();
    }

    /**
     * While muted, this returns early, so the bounce hint started by forceMuteOn keeps running.
     * Once unmuted, it hides the layout and image and cancels whichever animator the field holds.
     */
    public void stopMuteAnim() {
        if (ChatRoomManager2.isMuted()) {
            return;
        }
        muteAnimLayout.setVisibility(View.GONE);
        muteAnimImage.setVisibility(View.GONE);
        if (muteAnimator != null) {
            muteAnimator.cancel();
            muteAnimator = null;
        }
    }

    public void stopVideoMuteAnim() {
        muteAnimLayout.setVisibility(View.GONE);
        muteAnimVideoImage.setVisibility(View.GONE);
        if (muteAnimator != null) {
            muteAnimator.cancel();
            muteAnimator = null;
        }
    }

    /**
     * Dispatches the shared listener by view id; any id not listed falls to the default branch and
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_main_up_seat:
                upSeatClick();
                break;
            case R.id.chat_room_main_microphone_layout:
                orderChatAgain();
                break;
            case R.id.chat_room_main_more_tools:
                showMoreTools();
                break;
            case R.id.chat_room_main_distribute_gift:
                // Passes the current room id narrowed to int, taken from getCurrentRoomOrEmpty
                // with no null check here.
                SpreadGiftSetUI.startInChatRoom(getContext(), 1, ((int) ChatRoomManager2.getCurrentRoomOrEmpty().getId()), true);
                break;
            case R.id.chat_room_main_danmaku:
                MessageProxy.sendEmptyMessage(40120223);
                break;
            case R.id.chat_room_main_audio_mix:
                ChatRoomHelper.toggleAudioMix(getContext());
                // The icon is refreshed right after the toggle so it shows the new audio-mix
                // state.
                updateAudioMixState();
                break;
            case R.id.chat_room_main_send_more_flower:
                if (musicSendFlowerListener != null) {
                    musicSendFlowerListener.onClick(v);
                }
                break;

            case R.id.chat_room_entertainment:
                if (expressionPopup == null) {
                    expressionPopup = new ExpressionPopupWindow(getContext());
                }
                expressionPopup.show(this);
                break;
            case R.id.chat_room_main_task_invite:
                // Limit types 2, 3 and 4 stop non-owners with a toast. Types 0 and 1 open the
                // share presenter, but only when the top activity is a BaseActivity2, and they
                // return either way. Any other type, and owners in types 2 to 4, go to
                // InviteController. For example, an owner in type 3 passes the first check,
                // doesn't match 0 or 1, and reaches InviteController.
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                if (room.getLimitType() == 2 || room.getLimitType() == 3 ||
                        room.getLimitType() == 4) {
                    if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        ToastUtil.showToast(R.string.chat_room_limit_enter_connot_invite_tips);
                        return;
                    }
                }
                if ((room.getLimitType() == 0) || (room.getLimitType() == 1)) {
                    if (AppState.getTopActivity() instanceof BaseActivity2) {
                        BaseActivity2 top = (BaseActivity2) AppState.getTopActivity();
                        RoomInviteSharePresenter invitePresenter = new RoomInviteSharePresenter(top,
                                ((int) room.getId()), room.getRoomType(), room.getPcmsAddress(), room.getPcmsPort());
                        invitePresenter.show(false);
                    }
                    return;
                }
                InviteController.startWithPcmsAddress(getContext(), room.getLimitType(), ((int) room.getId()), room.getPcmsAddress(), room.getPcmsPort());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMuteAnim();
    }

    /**
     * The button's activated state is set to the new mute value before setMuteState applies it.
     * Afterwards, a muted user loses the video bounce, while an unmuted user loses the bounce hint
     * and maybeStartVideoMuteAnim is called with false.
     */
    public void toggleMicrophone() {
        microphone.setActivated(!ChatRoomManager2.isMuted());
        ChatRoomManager2.setMuteState(!ChatRoomManager2.isMuted(), true);
        if (ChatRoomManager2.isMuted()) {
            stopVideoMuteAnim();
        } else {
            stopMuteAnim();
            maybeStartVideoMuteAnim(false);
        }
    }

    /**
     * Sets the activated state and the mute flag to true directly rather than flipping them, then
     * starts the finite bounce hint, which stopMuteAnim won't cancel while muted.
     */
    public void forceMuteOn() {
        microphone.setActivated(true);
        ChatRoomManager2.setMuteState(true, true);
        startMuteAnim();
    }

    /**
     * Follows the same flip pattern as toggleSpeaker, but switches audio through setAudioEnabled
     * instead of pausePlay, and in the enabled branch the toast comes after the change.
     * setAudioEnabled receives the new value before the tips flag is flipped to match it.
     */
    public void toggleSpeakerMode() {
        if (!ChatRoomManager2.isTipsEnabled()) {
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_off_new);
            ChatRoomManager2.setAudioEnabled(!ChatRoomManager2.isTipsEnabled());
            ChatRoomManager2.setTipsEnabled(!ChatRoomManager2.isTipsEnabled());
        } else {
            ChatRoomManager2.setAudioEnabled(!ChatRoomManager2.isTipsEnabled());
            ChatRoomManager2.setTipsEnabled(!ChatRoomManager2.isTipsEnabled());
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_on_room);
        }
        updateHandsFreeIcon();
    }

    public void updateAudioMixState() {
        audioMix.setActivated(ServiceLocator.getPInstance().isAudioMixOpen());
    }

    public void setMusicSendFlowerOnClickListener(OnClickListener listener) {
        musicSendFlowerListener = listener;
    }

    public void setDanmakuHint(boolean isBanSendMessage) {
        if (isBanSendMessage) {
            danmaku.setText(R.string.you_were_forbid_to_send_sms);
        } else {
            danmaku.setText(R.string.danmaku_input_hint_c);

        }
    }

    /**
     * Every direct child of contentLayout is cast to LinearLayout, so a child of another type
     * throws ClassCastException. Only the grandchildren are matched against the list, and each one
     * missing from it is hidden, so an empty list hides them all. Afterwards, audio mix and
     * up-seat are refreshed in any room, but microphone state only in party rooms.
     */
    public void updateVisibleButtons(List<Integer> visibleBtnIdList) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) contentLayout.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                View view = linearLayout.getChildAt(j);
                if (view != null) {
                    if (visibleBtnIdList.contains(view.getId())) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
        refreshContent();
        updateAudioMixState();
        if (ChatRoomManager2.isPartyRoom()){
            updateMicrophoneState();
        }
        updateUpSeatVisibility();
    }

    public void refreshContent() {

    }

    /**
     * The red-dot icon needs both the flower room flag and room ownership; every other combination
     * uses the normal icon.
     */
    public void updateTaskInviteIcon() {
        if (ChatRoomManager2.isFlowerRoomFlag() && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            taskInvite.setImageResource(R.drawable.chat_room_main_task_invite_red_dot);
        } else {
            taskInvite.setImageResource(R.drawable.chat_room_main_task_invite_normal);
        }
    }

    public void updateMoreToolsIcon() {
        if (ChatRoomManager2.isDynamicBgEnabled()) {
            moreTools.setImageResource(R.drawable.chat_room_main_more_tools_red);
        } else {
            moreTools.setImageResource(R.drawable.chat_room_main_more_tools);
        }
    }

    public void refreshHandsFreeIcon() {
        if (!ChatRoomManager2.isTipsEnabled()) {
            handsFreeImage.setImageResource(R.drawable.chat_room_main_hands_free_pa);
        } else {
            handsFreeImage.setImageResource(R.drawable.chat_room_main_hands_free);
        }
    }

    /**
     * Points the user at the microphone button with the finite bounce hint; the mute state is
     * left as it is.
     */
    public void showMicGuide() {
        startMuteAnim();
    }

    /**
     * Shows the bar again.
     */
    public void open() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to updateVisibleButtons, which also refreshes the dependent views.
     */
    public void setMenuIds(List<Integer> visibleBtnIdList) {
        updateVisibleButtons(visibleBtnIdList);
    }

    /**
     * Folds the bar back: an open expression panel is closed, and the speaker icon shows the speaker state (kept from a
     * room before), as the room's entry folds the bar.
     */
    public void collapse() {
        dismissExpression();
        refreshHandsFreeIcon();
    }
}
