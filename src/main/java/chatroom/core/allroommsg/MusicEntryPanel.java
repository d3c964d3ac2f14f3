/*
 * Runs the room's small music entry: a spinning cover icon, a name line and an add-member icon
 * inside one layout. Most music messages call updateMinLayout with whether the current user owns
 * the room. A refresh message calls updateMusicView instead, which shows a tip naming the member
 * on the current seat and restores the normal layout five seconds later. refreshRotation spins the
 * icon while music is audible and keeps the last angle in rotation, so a new spin resumes from it.
 * A click opens a music screen and, if nothing is playing, sets the play mode for the current
 * room.
 */
package chatroom.core.allroommsg;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Message;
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

import androidx.core.util.Pair;

import app.AppContextHolder;
import app.image.WebImageFacade;

import chatroom.core.BaseRoomFragment;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.music.MusicPlayListUI;
import chatroom.music.MusicUI;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.PlayerStatus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BasePresenterBinder;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import image.view.WebImageProxyView;

import java.util.List;

/**
 * 音乐入口
 */
public class MusicEntryPanel extends BasePresenterBinder<BaseRoomFragment> implements ValueAnimator.AnimatorUpdateListener, UserCardCallback {
    private RelativeLayout minLayout = findView(R.id.chat_room_music_play_min_layout);

    private WebImageProxyView icon = findView(R.id.chat_room_music_play_min_icon);
    private TextView nameText = findView(R.id.chat_room_music_name_text);
    private ImageView addMemberIcon = findView(R.id.chat_room_music_member_add_icon);

    private ObjectAnimator rotateAnimator;

    /**
     * Holds the last angle written by onAnimationUpdate. A new animator runs from rotation - 360
     * to rotation, so a spin stopped at 90 restarts over -270 to 90 and looks continuous.
     */
    public float rotation = 0f;

    /**
     * Sets the entry's initial state for the current user before wiring the click handler.
     */
    public MusicEntryPanel(BaseRoomFragment fragment) {
        super(fragment);
        updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
        minLayout.setOnClickListener(this::onMinLayoutClick);
    }

    /**
     * An arg1 equal to 3 leaves the entry unchanged; any other value refreshes it.
     */
    private void onMusicSwitched(Message msg) {
        if (msg.arg1 != 3) {
            updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicPlayed(Message msg) {
        updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    private void onMusicPaused(Message msg) {
        updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Only non-owners refresh here, so the inner call always passes false. An arg1 of 3 is
     * skipped, as in onMusicSwitched.
     */
    private void onMusicResumed(Message msg) {
        if (msg.arg1 != 3) {
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()))
                updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicRefreshed(Message msg) {
        updateMusicView();
    }

    /**
     * When the presenter's stashMessage returns true, the message is left to the presenter and the
     * entry is not touched. Invite and remove messages follow the same rule.
     */
    private void onMusicStashed(Message msg) {
        if (!getPresenter().stashMessage(msg, true))
            updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Names longer than three characters are cut to three plus an ellipsis, so Alexander becomes
     * Ale... while Bob stays whole. The colour span covers all but the last six characters of the
     * formatted tip, so that text must be at least six characters long.
     */
    private CharSequence buildMemberAddTip(String arg) {
        String msg;
        if (arg.length() > 3) {
            String temp = arg.substring(0, 3);
            msg = temp + "...";
        } else {
            msg = arg;
        }
        String content = AppContextHolder.getApplication().getString(R.string.chat_room_music_member_add_tip, msg);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(AppContextHolder.getApplication().getResources().getColor(R.color.chat_room_add_music_member_name)), 0, spannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The room type must be 0; otherwise a toast is shown and nothing opens. Special users get
     * MusicUI with request code 101, and everyone else gets the playlist screen with 102.
     */
    private void onMinLayoutClick(View v) {
        if (ChatRoomManager2.getRoomType() != 0) {
            ToastUtil.showToast(R.string.chat_room_status_error_tip);
            return;
        }
        PlaylistManager.loadPlaylists();
        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            MusicUI.startActivity(getPresenter().getActivity(), 101);
        } else {
            MusicPlayListUI.startActivity(getPresenter().getActivity(), 102);
        }
        // This is called right after starting the activity so the slide animations apply to that
        // transition.
        getPresenter().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
        if (!PlaylistManager.isMusicPlaying())
            PlaylistManager.setPlayMode(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId(), false);
    }

    /**
     * Posted five seconds after updateMusicView shows a member tip, to put the entry back into its
     * normal state.
     */
    private void refreshMusicInfo() {
        updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Does the same work as refreshMusicInfo, but is posted five seconds after onGetUserCard shows
     * a tip.
     */
    private void refreshMusicAfterDelay() {
        updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    private void onMusicInvited(Message msg) {
        if (!getPresenter().stashMessage(msg, true))
            updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    private void onMusicRemoved(Message msg) {
        if (!getPresenter().stashMessage(msg, true))
            updateMinLayout(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Cancels any running spin and resets the icon angle before showing the tip. The name comes
     * from the member on the current seat. If there is no member or its name is empty, a user card
     * query is made and onGetUserCard finishes the work asynchronously.
     */
    public void updateMusicView() {
        if (rotateAnimator != null && (rotateAnimator.isRunning() || rotateAnimator.isStarted())) {
            rotateAnimator.cancel();
            rotateAnimator.removeAllUpdateListeners();
            icon.setRotation(0);
            rotateAnimator = null;
        }
        addMemberIcon.setVisibility(View.VISIBLE);
        MemberInfo mic = ChatRoomManager2.getMic(PlaylistManager.getCurrentSeq());
        WebImageFacade.getEmptyDisplayCompanion().display(PlaylistManager.getCurrentSeq(), icon, "xxs");
        if (mic == null || TextUtils.isEmpty(mic.getUserName())) {
            FriendUiHelper.queryUserCard(PlaylistManager.getCurrentSeq(), new UserInfoDispatcher(this), 2);
        } else {
            nameText.setText(buildMemberAddTip(mic.getUserName()));
            // showView starts right after hideView on the same view, so its animation replaces the
            // hide one and its start listener makes the entry VISIBLE.
            hideView(minLayout);
            showView(minLayout);
            getHandler2().postDelayed(this::refreshMusicInfo, 5000);
        }
    }

    /**
     * Acts only on an animator that is running or started. Removing the listeners stops rotation
     * from updating, and nulling the field lets refreshRotation build a fresh animator.
     */
    public void stopRotation() {
        if (rotateAnimator != null && (rotateAnimator.isRunning() || rotateAnimator.isStarted())) {
            rotateAnimator.cancel();
            rotateAnimator.removeAllUpdateListeners();
            icon.clearAnimation();
            rotateAnimator = null;
        }
    }

    /**
     * On the owner path, it returns early when no music is playing, and the add-member icon shows
     * only when PlaylistManager reports a host change. On the non-owner path, it hides that icon
     * and forces the layout VISIBLE before the scale animations run.
     */
    public void updateMinLayout(boolean isRoomOwner) {
        if (isRoomOwner) {
            if (PlaylistManager.getPlayingMusic() == null) {
                return;
            }
            refreshRotation();
            hideView(minLayout);
            showView(minLayout);
            nameText.setText("");
            addMemberIcon.setVisibility(PlaylistManager.isHostChanged() ? View.VISIBLE : View.GONE);
        } else {
            addMemberIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshRotation();
            hideView(minLayout);
            showView(minLayout);
            if (PlaylistManager.isShareAllowed()) {
                nameText.setText("");
            } else {
                nameText.setText("");
            }
        }
    }

    /**
     * Makes the same state changes as updateMinLayout but without the hide and show animations.
     */
    public void updateMusicIcon(boolean isRoomOwner) {
        if (isRoomOwner) {
            if (PlaylistManager.getPlayingMusic() == null)
                return;
            refreshRotation();
            nameText.setText("");
            addMemberIcon.setVisibility(PlaylistManager.isHostChanged() ? View.VISIBLE : View.GONE);
        } else {
            addMemberIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshRotation();
            if (PlaylistManager.isShareAllowed()) {
                nameText.setText("");
            } else {
                nameText.setText("");
            }
        }
    }

    /**
     * getPlayingMusic is dereferenced, so a status must exist. The icon spins when volume is
     * non-zero and either a sync is pending or music is playing, and an animator that is already
     * running is left alone. Otherwise a static icon replaces the cover at angle 0.
     */
    public void refreshRotation() {
        PlayerStatus status = PlaylistManager.getPlayingMusic();
        if (status.getVolume() != 0 && (PlaylistManager.isPendingSync() || status.isPlaying())) {
            WebImageFacade.getEmptyDisplayCompanion().display(status.getDuration(), icon, "xxs");
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                rotateAnimator = ObjectAnimator.
                    ofFloat(icon, View.ROTATION, rotation - 360, rotation);
                // One turn every 20000 ms, with a linear interpolator and infinite restarts, gives
                // a steady 18 degrees per second.
                rotateAnimator.setDuration(20000);
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(Animation.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        } else {
            WebImageFacade.getImageDisplayHelperFromCompanion().showResource(R.drawable.chat_room_main_music_show_icon, icon);
            icon.setRotation(0);
            stopRotation();
        }
    }


    /**
     * After base teardown, reapplies the entry state for the current user without animations.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        updateMusicIcon(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    @Override
    public int getUserID() {
        return PlaylistManager.getCurrentSeq();
    }


    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40121029, this::onMusicInvited);
        builder.add(40121030, this::onMusicRemoved);
        builder.add(40121040, this::onMusicSwitched);
        builder.add(40121042, this::onMusicPlayed);
        builder.add(40121041, this::onMusicPaused);
        builder.add(40121046, this::onMusicResumed);
        builder.add(40121051, this::onMusicRefreshed);
        builder.add(40121002, this::onMusicStashed);
        return builder.getEntries();
    }

    /**
     * Records the current angle so the next animator can resume from it.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.rotation = (float) animation.getAnimatedValue();
    }

    /**
     * Callback for the user card query from updateMusicView; it shows the tip and schedules
     * refreshMusicAfterDelay five seconds later.
     */
    @Override
    public void onGetUserCard(UserCard userCard) {
        nameText.setText(buildMemberAddTip(userCard.getUserName()));
        hideView(minLayout);
        showView(minLayout);
        getHandler2().postDelayed(this::refreshMusicAfterDelay, 5000);
    }

    /**
     * Scales from full size to zero over 500 ms, pivoting at the right edge and vertical centre.
     * The view ends INVISIBLE, so the layout keeps its space.
     */
    public void hideView(View view) {
        final ScaleAnimation quitAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        quitAnimation.setDuration(500);
        view.startAnimation(quitAnimation);
        quitAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reverses hideView: it scales from zero to full size with the same pivot and becomes VISIBLE
     * as the animation starts.
     */
    public void showView(View view) {
        final ScaleAnimation quitAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        quitAnimation.setDuration(500);
        view.startAnimation(quitAnimation);
        quitAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }
}
