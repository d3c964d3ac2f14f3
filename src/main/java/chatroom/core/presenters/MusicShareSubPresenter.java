/*
 * Drives the room's mini music bar, a small layout with a rotating cover icon, a name line and an
 * add-member icon, and opens the music player when the bar is tapped. Room messages and onResume
 * redraw the bar through updateMiniBar or updateMiniBarState, passing whether the current user
 * owns the room. refreshCoverIcon picks between a fixed drawable and the track user's avatar, and
 * starts or stops one shared rotate animator. showPlayingInfo briefly shows who is sharing and
 * then restores the normal bar after five seconds. shareRequested is set after a music list
 * request and cleared when the open-player message arrives.
 */
package chatroom.core.presenters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.core.util.Pair;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.MemberInfo;
import chatroom.movie.manager.MovieManager;
import chatroom.music.MusicUI;
import chatroom.music.manager.MusicManager;
import chatroom.music.model.MusicTrack;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.avatar.AvatarLoader;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

/**
 * 聊天室分享音乐控制
 */
public class MusicShareSubPresenter extends SubPresenter<BaseRoomUI> implements ValueAnimator.AnimatorUpdateListener {

    private RelativeLayout minLayout;
    private RecyclingImageView minIcon;
    /**
     * Last angle reported by the rotate animator, so a new animator can resume from where the
     * previous one stopped.
     */
    public float currentRotation = 0;
    /**
     * True from the music list request until message 40121038 opens the player; while set, taps on
     * the bar do nothing beyond syncing state.
     */
    private boolean shareRequested;
    private TextView nameText;
    private ObjectAnimator rotateAnimator;
    private ImageView addMemberIcon;

    public MusicShareSubPresenter(BaseRoomUI container) {
        super(container);
        minLayout = (RelativeLayout) findView(R.id.chat_room_music_play_min_layout);
        minIcon = (RecyclingImageView) findView(R.id.chat_room_music_play_min_icon);
        nameText = (TextView) findView(R.id.chat_room_music_name_text);
        addMemberIcon = (ImageView) findView(R.id.chat_room_music_member_add_icon);
        // The bar is drawn once at construction with the owner flag, before any room message
        // arrives.
        updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
        minLayout.setOnClickListener(v -> {
            // Movie mode and solo mode each block the player with a toast, and are checked before
            // any music state is touched.
            if (MovieManager.getInstance().isMovieMode()) {
                getContainer().showToast(R.string.chat_room_music_mode_playing_movie);
                return;
            }
            if (ChatRoomManager2.isSoloMode()) {
                getContainer().showToast(R.string.chat_room_music_mode_change_solo);
                return;
            }
            // State is synced before isMusicReady is read so the check uses current values.
            MusicManager.syncState();
            if (!shareRequested) {
                if (MusicManager.isMusicReady()) {
                    // Owners open the player with 101 and everyone else with 102; the same split
                    // is repeated in the 40121038 handler.
                    if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        MusicUI.startActivity(getContainer().getActivity(), 101);
                        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
                    } else {
                        MusicUI.startActivity(getContainer().getActivity(), 102);
                        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
                    }
                    return;
                } else {
                    // With no music ready, the list is requested from the server instead, and the
                    // player opens later from the 40121038 handler.
                    ChatRoomRequest.getMusicList(ChatRoomManager2.getCurrentRoom().getRoomId());
                    shareRequested = true;
                }
            }
        });
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .add(40121029, msg -> {
                    // Messages the container marks as ignored leave the bar unchanged; the
                    // 40121040, 40121041 and 40121042 handlers skip this check.
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
                })

                .add(40121030, msg -> {
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
                })

                .add(40121040, msg -> updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())))
                .add(40121042, msg -> updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())))
                .add(40121041, msg -> updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())))

                .add(40121038, msg -> {
                    if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        MusicUI.startActivity(getContainer().getActivity(), 101);
                        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
                    } else {
                        MusicUI.startActivity(getContainer().getActivity(), 102);
                        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
                    }
                    // Clearing the flag lets the next tap on the bar open the player or request
                    // the list again.
                    shareRequested = false;
                })
                .add(40121046, msg -> {
                    // Owners are skipped here, so this message only redraws the bar for other
                    // members, always taking the non-owner branch.
                    if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
                    }
                })
                .add(40121039, msg -> {
                })
                .add(40121051, msg -> {
                    showPlayingInfo();
                })
                .add(40121002, msg -> {
                    if (getContainer().isMessageIgnored(msg, true)) {
                        return;
                    }
                    updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
                })
                .build();
    }

    public void showPlayingInfo() {
        // Any running rotation is cancelled and the icon set upright, because the icon is about to
        // show the sharer's avatar instead of a spinning cover.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            minIcon.setRotation(0);
            rotateAnimator = null;
        }
        addMemberIcon.setVisibility(View.VISIBLE);
        MemberInfo seatInfo = ChatRoomManager2.getSeatInfo(MusicManager.getSharerId());
        // A seated sharer with a name is shown at once; otherwise the name comes from a user card
        // lookup.
        if (seatInfo != null && !TextUtils.isEmpty(seatInfo.getUserName())) {
            nameText.setText(formatNameTip(seatInfo.getUserName()));
            AvatarLoader.load(MusicManager.getSharerId(), minIcon, ChatRoomHelper.getAvatarOptions());
            scaleOut(minLayout);
            scaleIn(minLayout);
            // After five seconds the bar returns to its normal look through updateMiniBar.
            getHandler().postDelayed(() -> updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())), 5000);
        } else {
            // 播放歌曲但未找到对应用户，需获取用户用户名
            UserCardManager.getUserCard(MusicManager.getSharerId(), new Callback() {
                @Override
                public void onCallback(int type, int result, Object data) {
                    handleUserCard(type, result, (UserCard) data);
                }

                @Override
                public void onTimeout(int type) {
                }

                void handleUserCard(int type, int result, final UserCard userCard) {
                    // The card arrives through a callback, so the view updates are moved onto the
                    // UI thread.
                    Dispatcher.runOnUiThread(() -> {
                        nameText.setText(formatNameTip(userCard.getUserName()));
                        AvatarLoader.load(MusicManager.getSharerId(), minIcon, ChatRoomHelper.getAvatarOptions());
                        scaleOut(minLayout);
                        scaleIn(minLayout);
                        getHandler().postDelayed(() -> updateMiniBar(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())), 5000);
                    });
                }
            });
        }
    }

    /**
     * teammode receives the room-owner flag in every call shown. The owner branch returns early
     * with no current track and shows the add-member icon only when MusicManager allows it. The
     * other branch always hides that icon and forces the bar visible. Both branches refresh the
     * cover, clear the name line and play the scale animations.
     */
    public void updateMiniBar(boolean teammode) {
        if (teammode) {
            MusicTrack musicTrack = MusicManager.getCurrentTrack();
            if (musicTrack == null) {
                return;
            }

            refreshCoverIcon();
            scaleOut(minLayout);
            scaleIn(minLayout);
            nameText.setText("");
            addMemberIcon.setVisibility(MusicManager.canAddMember()?View.VISIBLE:View.GONE);

        } else {
            addMemberIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshCoverIcon();
            scaleOut(minLayout);
            scaleIn(minLayout);
            // Both outcomes clear the name line.
            if (MusicManager.isSelfSharing()) {
                nameText.setText("");
            } else {
                nameText.setText("");
            }
        }
    }

    /**
     * Same decisions as updateMiniBar, but without the scale animations, so a resume redraws the
     * bar without it popping.
     */
    public void updateMiniBarState(boolean teammode) {
        if (teammode) {
            MusicTrack musicTrack = MusicManager.getCurrentTrack();
            if (musicTrack == null) {
                return;
            }

            refreshCoverIcon();
            nameText.setText("");
            addMemberIcon.setVisibility(MusicManager.canAddMember()?View.VISIBLE:View.GONE);

        } else {
            addMemberIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshCoverIcon();
            if (MusicManager.isSelfSharing()) {
                nameText.setText("");
            } else {
                nameText.setText("");
            }
        }
    }

    public void refreshCoverIcon() {
        MusicTrack musicTrack = MusicManager.getCurrentTrack();
        // The fixed drawable is used when the track id is 0, or when nothing is playing and the
        // track is not active. Example: id 0 takes this branch even while playing.
        if (musicTrack.getId() == 0 || (!MusicManager.isPlaying() && !musicTrack.isActive())) {
            minIcon.setImageURI("res://drawable/2131231285");
            minIcon.setRotation(0);
            stopRotation();
        } else {
            AvatarLoader.load(musicTrack.getUserId(), minIcon, ChatRoomHelper.getAvatarOptions());
            // A new animator is built only when none is running, so repeated refreshes do not
            // restart the spin.
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                // The animator runs from currentRotation - 360 up to currentRotation, which is the
                // same visual angle. Example: stopped at 90 degrees, it runs -270 to 90, so the
                // spin continues without a jump.
                rotateAnimator = ObjectAnimator.ofFloat(minIcon, View.ROTATION, currentRotation - 360, currentRotation);
                // One turn every 20 seconds, linear and repeated without end, until stopRotation
                // or showPlayingInfo cancels it.
                rotateAnimator.setDuration(20000);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotateAnimator.setInterpolator(linearInterpolator);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Called on every frame, so currentRotation always holds the latest angle for the next
        // restart.
        currentRotation = (Float) animation.getAnimatedValue();
    }

    public void stopRotation() {
        // Only a running animator is cancelled and dropped; otherwise the field is left as it is.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            minIcon.clearAnimation();
            rotateAnimator = null;
        }
    }

    public void scaleIn(final View view) {
        // The view grows from zero to full size over 500 ms, pivoting on its right edge at
        // mid-height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible when the animation starts, because scaleOut may have
                // left it INVISIBLE.
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public void scaleOut(final View view) {
        // The view shrinks to zero over 500 ms around the same right-edge pivot, and is set
        // INVISIBLE when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    private CharSequence formatNameTip(String userName) {
        String nickName = userName;
        // Names longer than three characters are cut to three plus "...". Example: a five-letter
        // name becomes its first three letters followed by "...".
        if (userName.length() > 3) {
            nickName = userName.substring(0, 3) + "...";
        }
        String nameTip = AppUtils.getContext().getString(R.string.chat_room_music_member_add_tip, nickName);
        SpannableString spannableString = new SpannableString(nameTip);
        // The color span covers all but the last six characters of the formatted tip. Example: a
        // 14-character tip is colored from 0 to 8.
        spannableString.setSpan(new ForegroundColorSpan(AppUtils.getContext().getResources().getColor(R.color.chat_room_add_music_member_name)), 0, spannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the bar is redrawn without animation, because playback may have changed while
        // the screen was hidden.
        updateMiniBarState(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }
}
