/*
 * Specialises the normal seat for video rooms. It drives the forbid, solo and live-video controls
 * from the current user's mic record, returned by getMasterMic, rather than from the bound member.
 * bindData runs the normal binding, then attaches the forbid click handler and recomputes the time
 * limit and forbid views. Finally updateSoloAndForbid decides which of the solo and forbid buttons
 * shows. The name area is kept hidden, and refreshLiveVideoButton shows an animated video or
 * screen-share button that sends a message when tapped.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

public class VideoSeatView extends SeatNormalView {

    public VideoSeatView(Context context) {
        super(context);
    }

    public VideoSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The click does nothing unless the current user id passes isSpecialUserId and a mic record
     * exists. It then sends volume 0 when getForbidSpeak is 1, and 1 otherwise. Each bind replaces
     * the listener.
     */
    private void setupForbidClick() {
        forbidButton.setOnClickListener(view -> {
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                MemberInfo masterInfo = ChatRoomManager2.getMasterMic();
                if (masterInfo != null) {
                    int volume = masterInfo.getForbidSpeak() == 1 ? 0 : 1;
                    ChatRoomManager2.setMicVolume(masterInfo.getUserId(), volume);
                }
            }
        });
    }

    @Override
    public void updateNameView() {
        super.updateNameView();
        nameLayout.setVisibility(GONE);
    }

    @Override
    public void updateNameColor() {
        super.updateNameColor();
        nameLayout.setVisibility(GONE);
    }

    @Override
    public void bindData(MemberInfo message, ImageOptions options) {
        // updateSoloAndForbid runs last and sets the forbid button's visibility in every branch,
        // so it overrides what refreshForbidState chose; refreshForbidState still stops and hides
        // the time limit.
        super.bindData(message, options);
        setupForbidClick();
        refreshForbidState();
        updateSoloAndForbid(ChatRoomManager2.hasSpeakingUser());
    }


    public void resetImageSize() {
        // Sets only the height of the first child, to normal_seat_size, and leaves its width
        // alone. Nothing changes when there is no child or it has no layout params.
        View mView = getChildAt(0);
        if (mView != null) {
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            if (params != null) {
                params.height = getResources().getDimensionPixelSize(R.dimen.normal_seat_size);
                mView.setLayoutParams(params);
            }
        }
    }

    // 刷新禁言和倒计时
    public void refreshForbidState() {
        // The countdown is stopped before the time limit view is hidden; the view is null until
        // its stub is inflated.
        if (this.timeLimitView != null) this.timeLimitView.stopCountdown();
        hideView(this.timeLimitView);
        forbidButton.setVisibility(GONE);
        MemberInfo masterMic = ChatRoomManager2.getMasterMic();
        if (masterMic != null && masterMic.getForbidSpeak() == 1)
            forbidButton.setVisibility(VISIBLE);
        else
            forbidButton.setVisibility(GONE);
    }

    /**
     * 是否存在说话人
     *
     * @param status 是否存在说话人
     */
    public void updateSoloAndForbid(boolean status) {
        inflateStub(R.id.stub_chat_room_seat_solo);
        // 专属优先级最高
        MemberInfo self = ChatRoomManager2.getMasterMic();
        // With solo mode on, solo shows and forbid hides whatever status is; with solo off and
        // status true, forbid shows with its selected drawable.
        if (self != null && self.isInSoloMode()) {
            soloButton.setVisibility(View.VISIBLE);
            forbidButton.setVisibility(View.GONE);
        } else {
            if (status) {
                forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn_sel);
                forbidButton.setVisibility(View.VISIBLE);
            } else {
                forbidButton.setVisibility(View.GONE);
            }
            soloButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next bindData attaches a new listener.
        if (forbidButton != null)
            forbidButton.setOnClickListener(null);
    }

    public void refreshLiveVideoButton() {
        MemberInfo masterInfo = ChatRoomManager2.getMasterMic();
        // 主播分享视频
        if (masterInfo != null && masterInfo.isSharingVideo()) {
            // Video sharing is checked first, so the screen-share branch runs only when the mic is
            // not sharing video.
            inflateStub(R.id.stub_chat_room_seat_live_video);
            liveVideoButton.setVisibility(View.VISIBLE);
            // The hidden flag takes priority over fullscreen; whichever drawable is chosen is cast
            // to AnimationDrawable and started below.
            if (masterInfo.isVideoHiddenFlag())
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_hidden_animaion);
            else if (masterInfo.isVideoFullscreen())
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            else
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_little_animation);
            AnimationDrawable videoAnim = (AnimationDrawable) liveVideoButton.getDrawable();
            videoAnim.start();
            // The click sends the user id captured at this refresh; the two branches use different
            // message codes.
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122003, masterInfo.getUserId());
                }
            });
        }
        // 主播屏幕分享
        else if (masterInfo != null && masterInfo.isVideoHidden()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);
            liveVideoButton.setVisibility(View.VISIBLE);
            // Only the non-hidden share-screen image is started as an animation; the hidden icon
            // is set without starting one.
            if (masterInfo.isVideoHiddenFlag())
                liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden);
            else {
                liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122020, masterInfo.getUserId());
                }
            });
        } else if (liveVideoButton != null)
            liveVideoButton.setVisibility(View.GONE);
    }
}
