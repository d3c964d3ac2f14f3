package chatroom.musicroom;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import chatroom.core.BaseRoomFragment;
import chatroom.core.allroommsg.AllRoomMsgSubPresenter;
import chatroom.core.allroommsg.PetRoomPresenter;
import chatroom.core.allroommsg.RoomDanmakuUI;
import chatroom.core.allroommsg.RoomLikeOverlay;
import chatroom.core.allroommsg.RoomMessageOverlay;
import chatroom.core.allroommsg.RoomMountsOverlay;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RankUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.music.MusicUI;
import chatroom.music.manager.MusicManager;
import chatroom.music.model.MusicTrack;
import chatroom.musicroom.overlay.MusicRoomPresenter;
import chatroom.musicroom.overlay.SeatPresenter;
import chatroom.musicroom.songprogress.SongProgressUseCase;
import chatroom.musicroom.widget.SongProgressLayout;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomRankViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding;
import cn.velmeria.pengpeng.databinding.UiMusicRoomBinding;

import common.ui.BasePresenterBinder;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.ui.ViewHost;
import common.util.UserCardManager;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import room.event.RoomEventViewBinder;

/**
 * The music room page of {@link MusicRoomFrameworkUI}: the shared song with its sharer, the seats,
 * the danmaku and the room overlays, laid out by ui_music_room. The seats live in
 * {@link SeatPresenter}, the input box in {@link MusicRoomPresenter}, and the header, rank,
 * dynamic message and song progress bars in their use cases. The back key closes the input box
 * first and otherwise minimizes the room.
 */
public class MusicRoomFragment extends BaseRoomFragment<MusicRoomFragment.PlayingController, UiMusicRoomBinding>
        implements MusicRoomFrameworkUI.KeyHandler {

    private final RoomEventViewBinder lifecycleBinder = new RoomEventViewBinder();
    private final List<UseCase<?>> useCases = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.ui_music_room;
    }

    @Override
    protected PlayingController createPresenter() {
        return new PlayingController(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        builder.add(40120242, this::onRoomReloaded);
        builder.add(40120286, this::onRoomReloaded);
        builder.add(40120363, this::onRoomReloaded);
        return builder.getEntries();
    }

    /**
     * Components are looked up by class, so each appears once; the input box comes first because
     * the seat presenter refreshes its function bar.
     */
    @Override
    protected List<BasePresenterBinder> createComponents(ViewHost host) {
        List<BasePresenterBinder> list = new ArrayList<>();
        list.add(new MusicRoomPresenter((BaseRoomFragment<?, ?>) host));
        list.add(new SeatPresenter((MusicRoomFragment) host));
        list.add(new RoomDanmakuUI((BaseRoomFragment<?, ?>) host));
        list.add(new RoomLikeOverlay((PresenterFragment<?>) host));
        // Layout mode 1: the message view keeps the position the layout gives it.
        list.add(new RoomMessageOverlay((BaseRoomFragment<?, ?>) host, 1));
        list.add(new PetRoomPresenter((BaseRoomFragment<?, ?>) host));
        list.add(new RoomMountsOverlay((BaseRoomFragment<?, ?>) host));
        list.add(new AllRoomMsgSubPresenter((BaseRoomFragment) host));
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleBinder.observeEvent(view, getViewLifecycleOwner());
        setView(view);
        initUseCases(view);
        registerViewStub(R.id.stub_chat_room_gift_anim_layer);
        registerViewStub(R.id.stub_all_room_receive_gift_anim);
        registerViewStub(R.id.stubAllRoomMsgAnimContainer);
        refreshRoom();
    }

    private void initUseCases(View root) {
        useCases.clear();
        useCases.add(new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.view_music_header)), this, this));
        useCases.add(new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.chat_room_dynamic_msg)), this, this));
        useCases.add(new RankUseCase(LayoutRoomRankViewBinding.bind($(R.id.layout_rank_view)), this, this));
        // The progress bar is included without an id, so it is found by its type.
        SongProgressLayout progressLayout = findChild(root, SongProgressLayout.class);
        if (progressLayout != null) {
            useCases.add(new SongProgressUseCase(LayoutSongProgressBarBinding.bind(progressLayout), this, this));
        }
    }

    private static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void onRoomReloaded(Message msg) {
        refreshRoom();
    }

    /**
     * Rebuilds the seats, the room name, the input box role and the playing song for the current
     * room, then asks the server for the room's song list.
     */
    private void refreshRoom() {
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        isMaster = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        SeatPresenter seats = getComponent(SeatPresenter.class);
        seats.initSeats();
        seats.refreshRoomName();
        seats.notifyMusicSeatChanged();
        getComponent(MusicRoomPresenter.class).refreshFunctionBar();
        getComponent(PetRoomPresenter.class).refreshPetRoom();
        presenter.refreshPlaying();
        ChatRoomRequest.getMusicList(ChatRoomManager2.getRoomId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        MusicRoomPresenter input = getComponent(MusicRoomPresenter.class);
        if (input != null && input.getInputBox().isInputActive()) {
            input.getInputBox().hideInputPanel();
            return true;
        }
        minimizeRoom();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomUiManager.setInBackground(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomUiManager.setInBackground(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A granted screen capture starts recording the room, as in the other room pages.
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            AudioRecordManager.getInstance().prepareRecord(3);
            ChatRoomHelper.startScreenCapture(requestCode, resultCode, data, getContext());
        }
    }

    @Override
    public void onDestroyView() {
        presenter.stopRotation();
        super.onDestroyView();
    }

    /**
     * The shared song area: its name, the sharer's avatar turning once every 30 s while the song
     * plays, and the sharer's name. Without a sharer the owner's avatar and the empty picture are
     * shown. Tapping the avatar opens the music screen (from type 101 for the sharer, 102 for the
     * others) once the room's music is connected; before that it asks to join and opens the screen
     * when the join reply (40121038) arrives.
     */
    static class PlayingController extends BaseViewController<MusicRoomFragment> {

        private final TextView musicNameText;
        private final View shareUserLayout;
        private final TextView shareUserName;
        private final WebImageProxyView shareAvatar;
        private final ImageView emptyImage;
        private ObjectAnimator rotateAnimator;
        private boolean joinRequested;

        PlayingController(MusicRoomFragment fragment) {
            super(fragment);
            musicNameText = findView(R.id.music_room_music_name);
            shareUserLayout = findView(R.id.music_room_share_user_name_layout);
            shareUserName = findView(R.id.music_room_share_user_name);
            shareAvatar = findView(R.id.music_room_share_avatar);
            emptyImage = findView(R.id.music_room_empty_img);
            shareAvatar.setOnClickListener(v -> onAvatarClick());
        }

        @Override
        protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
            builder.add(40121040, msg -> {
                refreshPlaying();
                startRotation();
            });
            builder.add(40121029, msg -> refreshPlaying());
            builder.add(40121039, msg -> {
                // A non-zero arg1 stops the turning and resets the angle.
                if (msg.arg1 != 0) {
                    stopRotation();
                }
                refreshPlaying();
            });
            builder.add(40121002, msg -> {
                if (ChatRoomManager2.getMusicMode() == 0) {
                    stopRotation();
                    refreshPlaying();
                }
            });
            // 40121041 reports a paused song and 40121042 a resumed one.
            builder.add(40121041, msg -> {
                if (rotateAnimator != null) {
                    rotateAnimator.pause();
                }
            });
            builder.add(40121042, msg -> {
                if (rotateAnimator != null && rotateAnimator.isStarted()) {
                    rotateAnimator.resume();
                } else {
                    startRotation();
                }
            });
            // The music list's reply opens the player only when the avatar's tap asked for it.
            builder.add(40121038, msg -> {
                if (joinRequested) {
                    joinRequested = false;
                    openMusic();
                }
            });
            return builder.getEntries();
        }

        private void onAvatarClick() {
            if (ChatRoomManager2.isSoloMode()) {
                shareAvatar.post(() -> common.toast.ToastUtil.show(R.string.chat_room_music_mode_change_solo));
                return;
            }
            MusicManager.refreshState();
            // While a join is pending, taps wait for its reply.
            if (joinRequested) {
                return;
            }
            if (!MusicManager.isConnected()) {
                joinRequested = true;
                ChatRoomRequest.getMusicList(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId());
            } else {
                openMusic();
            }
        }

        private void openMusic() {
            Activity activity = getPresenter().getActivity();
            if (activity == null) {
                return;
            }
            MusicUI.startActivity(activity, ChatRoomManager2.isMusicSharer(MasterManager.getMasterId()) ? 101 : 102);
            activity.overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
        }

        void refreshPlaying() {
            MusicTrack track = MusicManager.getCurrentMusic();
            if (track.getSharerId() == 0) {
                WebImageFacade.getEmptyDisplayCompanion().display(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId(), shareAvatar);
                emptyImage.setVisibility(View.VISIBLE);
                shareUserLayout.setVisibility(View.INVISIBLE);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().display(track.getSharerId(), shareAvatar);
                shareUserName.setText(UserCardManager.getUserName2(track.getSharerId()));
                shareUserLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(track.getName())) {
                musicNameText.setText("");
                shareUserLayout.setVisibility(View.INVISIBLE);
            } else {
                musicNameText.setText(track.getName());
            }
        }

        /** Builds the turning animation once; it runs only while a song is playing. */
        void startRotation() {
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(shareAvatar, View.ROTATION, 0f, 360f);
                rotateAnimator.setDuration(30000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            if (MusicManager.getCurrentMusic().getMusicId() != 0 && MusicManager.isPlaying()) {
                rotateAnimator.start();
            }
        }

        void stopRotation() {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            shareAvatar.setRotation(0);
        }
    }
}
