/*
 * Shows the music room's now-playing disc: the sharer's avatar (or the owner's when nobody
 * shares), the track name and the sharer's name, spinning once every 30 s while music plays. Room
 * messages refresh these views and start, pause, resume or reset the spin. Tapping the avatar
 * either asks for the music list when not connected, then waits for message 40121038, or opens the
 * music player with mode 101 for the sharer and 102 for others. The animator and its property are
 * built lazily and released in detach.
 */
package chatroom.musicroom.presenter;

import android.animation.ObjectAnimator;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.music.MusicUI;
import chatroom.music.manager.MusicManager;
import chatroom.music.MusicUtils;
import chatroom.music.model.MusicTrack;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.avatar.AvatarLoader;
import common.music.cache.MusicCollectCache;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

public class MusicRoomPlayMusicPresenter extends SubPresenter<MusicRoomUI> {

    private ObjectAnimator rotateAnimator;
    private FloatProperty<RecyclingImageView> rotationProperty;
    /**
     * Set when a tap asks for the music list while disconnected; later taps do nothing until
     * message 40121038 clears it.
     */
    private boolean joinRequested;
    private TextView musicNameText;
    private LinearLayout shareUserLayout;
    private TextView shareUserName;
    private RecyclingImageView shareAvatar;
    private ImageView emptyImage;

    public MusicRoomPlayMusicPresenter(MusicRoomUI container) {
        super(container);

        musicNameText = findView(R.id.music_room_music_name);
        shareUserLayout = findView(R.id.music_room_share_user_name_layout);
        shareUserName = findView(R.id.music_room_share_user_name);
        shareAvatar = findView(R.id.music_room_share_avatar);
        emptyImage = findView(R.id.music_room_empty_img);

        shareAvatar.setOnClickListener(v -> {
            if (ChatRoomManager2.isSoloMode()) {
                showToastText(getContainer().getString(R.string.chat_room_music_mode_change_solo));
            } else {
                // The state is refreshed before isConnected is checked, so the choice below uses
                // the current connection.
                MusicManager.refreshState();
                if (!joinRequested) {
                    if (!MusicManager.isConnected()) {
                        ChatRoomRequest.getMusicList(ChatRoomManager2.getCurrentRoom().getRoomId());
                        joinRequested = true;
                    }
                    else {
                        if (ChatRoomManager2.isMusicSharer(MasterManager.getMasterId())) {
                            MusicUI.startActivity(getContainer().getActivity(), 101);
                            getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in,
                                    R.anim.music_player_slide_left_out);
                        } else {
                            MusicUI.startActivity(getContainer().getActivity(), 102);
                            getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in,
                                    R.anim.music_player_slide_left_out);
                        }
                    }
                }
            }
        });
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // An existing animator is started again from the beginning; otherwise startRotation builds
        // one and starts it only if music is playing.
        return builder.a(40121040, message -> {
            refreshAvatar(shareAvatar);
            refreshMusicInfo();
            if (rotateAnimator != null) {
                rotateAnimator.start();
            } else {
                startRotation();
            }
        }).a(40121029, message -> {
            refreshAvatar(shareAvatar);
            refreshMusicInfo();
        }).a(40121039, message -> {
            // A non-zero arg1 pauses the spin and snaps the avatar back to 0 degrees.
            if (message.arg1 != 0 && rotateAnimator != null) {
                rotateAnimator.pause();
                shareAvatar.setRotation(0);
            }
            refreshAvatar(shareAvatar);
            refreshMusicInfo();
        }).a(40121002, message -> {
            // Acts only in music mode 0.
            if (ChatRoomManager2.getMusicMode() == 0) {
                if (rotateAnimator != null) {
                    rotateAnimator.pause();
                    shareAvatar.setRotation(0);
                }
                refreshAvatar(shareAvatar);
                refreshMusicInfo();
            }
        }).a(40121042, message -> {
            // Pause and resume keep the current angle, unlike the resets above.
            if (rotateAnimator != null) {
                rotateAnimator.pause();
            }
        }).a(40121041, message -> {
            if (rotateAnimator != null) {
                rotateAnimator.resume();
            }
        }).a(40121038, message -> {
            if (ChatRoomManager2.isMusicSharer(MasterManager.getMasterId())) {
                MusicUI.startActivity(getContainer().getActivity(), 101);
                getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in,
                        R.anim.music_player_slide_left_out);
            } else {
                MusicUI.startActivity(getContainer().getActivity(), 102);
                getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in,
                        R.anim.music_player_slide_left_out);
            }
            // Cleared so that the next avatar tap is handled again.
            joinRequested = false;
        }).a();

    }

    public void startRotation() {
        if (rotationProperty == null) {
            rotationProperty = new FloatProperty<RecyclingImageView>() {
                @Override
                public void setValue(RecyclingImageView imageView, float value) {
                    imageView.setRotation(value);
                }
            };
        }
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(shareAvatar, rotationProperty, 0, 360f);
            rotateAnimator.setDuration(30000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            // The second call overrides the first, so the spin repeats without end.
            rotateAnimator.setRepeatCount(1);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // Nothing starts when there is no track (id 0) or nothing is playing; the animator stays
        // built so that message 40121040 can start it later.
        if (MusicManager.getCurrentMusic().getMusicId() == 0 || !MusicManager.isPlaying()) {

        } else {
            rotateAnimator.start();
        }
    }

    public void refreshAvatar(RecyclingImageView imageView) {
        MusicTrack mt = MusicManager.getCurrentMusic();
        // Sharer id 0 means nobody shares: the owner's avatar and the empty image show, and the
        // name row is hidden.
        if (mt.getSharerId() == 0) {
            AvatarLoader.loadAvatar(ChatRoomManager2.getCurrentRoom().getOwnerId(), imageView, getContainer().avatarDisplayOptions);
            emptyImage.setVisibility(View.VISIBLE);
            shareUserLayout.setVisibility(View.INVISIBLE);
        } else {
            ChatRoomHelper.showUserName(mt.getSharerId(), shareUserName, getHandler());
            shareUserLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            AvatarLoader.loadAvatar(mt.getSharerId(), imageView, getContainer().avatarDisplayOptions);
        }
    }

    public void refreshMusicInfo() {
        MusicTrack mt = MusicManager.getCurrentMusic();
        // A cached track shows its local file name with the music tag stripped; an empty track
        // name clears the title and hides the sharer row.
        if (!TextUtils.isEmpty(mt.getName())) {
            String path = MusicCollectCache.getLocalPath(mt.getMusicId());
            if (!TextUtils.isEmpty(path)) {
                musicNameText.setText(MusicUtils.stripMusicTag(StorageUtil.getFileName(path)));
            } else {
                musicNameText.setText(mt.getName());
            }
        } else {
            musicNameText.setText("");
            shareUserLayout.setVisibility(View.INVISIBLE);
        }
    }

    public RecyclingImageView getShareAvatar() {
        return shareAvatar;
    }

    @Override
    protected void detach() {
        super.detach();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (rotationProperty != null) {
            rotationProperty = null;
        }
    }

}
