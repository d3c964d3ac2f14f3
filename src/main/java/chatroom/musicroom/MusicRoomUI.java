/*
 * Music chat room screen that builds a presenter and a fixed set of sub-presenters, then wires
 * them up once its view exists. onCreate clears the minimized flag and caches the current room and
 * whether the signed-in user owns it. onViewCreated uses that cache for the online-count observer,
 * the owner-only limit dialog and the title refresh. It then runs each sub-presenter's setup in
 * bindSubPresenters and requests the room's music list. The back key marks the room as minimized
 * and finishes the activity with a slide-down exit.
 */
package chatroom.musicroom;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import app.request.ChatRoomRequest;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.Room;
import chatroom.core.presenters.BaseTitleSubPresenter;
import chatroom.core.presenters.OperationActivitySubPresenter;
import chatroom.core.presenters.PetSubPresenter;
import chatroom.core.presenters.RoomDanmakuSubPresenter;
import chatroom.core.presenters.RoomLikeSubPresenter;
import chatroom.core.presenters.RoomMonutsSubPresenter;
import chatroom.core.presenters.RoomRankSubPresenter;
import chatroom.core.presenters.RoomTitleSubPresenter;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.RoomLimitDialog;
import chatroom.musicroom.presenter.MusicRoomBaseMsgPresenter;
import chatroom.musicroom.presenter.MusicRoomFlowerAnimSubPresenter;
import chatroom.musicroom.presenter.MusicRoomInputBoxSubPresenter;
import chatroom.musicroom.presenter.MusicRoomPlayMusicPresenter;
import chatroom.musicroom.presenter.MusicRoomPresenter;
import chatroom.musicroom.presenter.MusicRoomSeatSubPresenter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.stat.MessageRegistrar;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.PresenterHost;
import common.ui.SubPresenter;
import common.ui.UIFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐房 ui
 */
public class MusicRoomUI extends BaseRoomUI implements MusicRoomFrameworkUI.KeyHandler {

    /**
     * onCreate needs ChatRoomManager2 to already hold a current room, because it reads the owner
     * id from it straight away.
     */
    private Room roomInfo2;
    /**
     * Set once in onCreate by comparing the master id with the room owner's id, and not refreshed
     * anywhere else in this class; it gates the limit dialog.
     */
    private boolean isMaster;

    @Override
    protected Presenter createPresenter() {

        // Each call builds a new presenter through getPresenter, which a subclass can override to
        // supply a different one.
        return getPresenter();
    }


    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        // No extra message handlers are registered; the builder is built with nothing added.
        return builder
                .build();
    }

    @Override
    protected List<SubPresenter> createSubPresenters(PresenterHost host) {
        // Several entries cast the host to MusicRoomUI, so any host of another type fails with a
        // ClassCastException.
        return new ArrayList<SubPresenter>() {{
            add(new RoomLikeSubPresenter((UIFragment) host));
            add(new RoomDanmakuSubPresenter((BaseRoomUI) host));
            add(new MusicRoomInputBoxSubPresenter((MusicRoomUI) host));
            add(new OperationActivitySubPresenter((MusicRoomUI) host));
            add(new MusicRoomBaseMsgPresenter((MusicRoomUI) host));
            add(new MusicRoomSeatSubPresenter((MusicRoomUI) host));
            add(new MusicRoomPlayMusicPresenter((MusicRoomUI) host));
            add(new MusicRoomFlowerAnimSubPresenter((MusicRoomUI) host));
            add(new BaseTitleSubPresenter((BaseRoomUI) host));
            add(new PetSubPresenter((BaseRoomUI) host));
            add(new RoomTitleSubPresenter((BaseRoomUI) host));
            add(new RoomRankSubPresenter((BaseRoomUI) host));
            add(new RoomMonutsSubPresenter((BaseRoomUI) host));
        }};
    }

    protected MusicRoomPresenter getPresenter() {
        return new MusicRoomPresenter(this);
    }


    @Override
    public int getLayoutId() {
        // Screens whose resolving-power value is at least 16:9 (about 1.78) get the big-screen
        // layout; for example, 2.0 picks it and 1.6 does not.
        if (ViewHelper.screenResolvingPower(getContext()) >= 16f / 9f) {
            return R.layout.ui_music_room_big_screen;
        }

        return R.layout.ui_music_room;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entering the screen resets the minimized flag that onKeyDown sets on back.
        RoomUiManager.setMinimized(false);
        roomInfo2 = ChatRoomManager2.getCurrentRoom();
        isMaster = MasterManager.getMasterId() == roomInfo2.getOwnerId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RoomTitleViewModel titleModel = getViewModel(RoomTitleViewModel.class);
        // presenter is looked up once here, while the observer looks the sub-presenter up again on
        // each change.
        RoomTitleSubPresenter presenter = findSubPresenter(RoomTitleSubPresenter.class);
        // Each online-count change refreshes the warning for the cached room and passes the new
        // count to the title.
        titleModel.getOnlineCount().observe(this, integer -> {
            titleModel.updateWarning(getActivity(), roomInfo2);
            findSubPresenter(RoomTitleSubPresenter.class).updateOnlineCount(integer);
        });

        // Stored under this key for the title sub-presenter to use; for non-owners the listener
        // returns without doing anything.
        presenter.put("onLimitJoinClickListener", (View.OnClickListener) v -> {
            if (!isMaster) {
                return;
            }

            RoomLimitDialog dialog = new RoomLimitDialog(getBaseActivity());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        });

        setupChildViews(view);
        setupTitleClick(view);
        // Listeners for the two gift animation stubs, registered by their view ids.
        setViewStubListener(R.id.stub_chat_room_gift_anim_layer);
        setViewStubListener(R.id.stub_all_room_receive_gift_anim);
        bindSubPresenters();
    }

    private void setupChildViews(View contentView) {
        setRootView(contentView);
    }

    private void bindSubPresenters() {

        // The play-music presenter gets its share avatar, starts rotating and refreshes its song
        // info; then the seats, title, topic and input box are reset.
        findSubPresenter(MusicRoomPlayMusicPresenter.class).refreshAvatar(findSubPresenter(MusicRoomPlayMusicPresenter.class).getShareAvatar());
        findSubPresenter(MusicRoomPlayMusicPresenter.class).startRotation();
        findSubPresenter(MusicRoomPlayMusicPresenter.class).refreshMusicInfo();
        findSubPresenter(MusicRoomSeatSubPresenter.class).setupSeatView();
        findSubPresenter(MusicRoomSeatSubPresenter.class).updateRoomName();
        findSubPresenter(MusicRoomSeatSubPresenter.class).updateOnlineStatus();
        findSubPresenter(MusicRoomSeatSubPresenter.class).stopFirstSeatAnimation();
        findSubPresenter(BaseTitleSubPresenter.class).showDynamicMessage();
        findSubPresenter(MusicRoomBaseMsgPresenter.class).refreshTopic();
        findSubPresenter(MusicRoomInputBoxSubPresenter.class).closeFunctionBar();
        findSubPresenter(MusicRoomInputBoxSubPresenter.class).resetInputBox();
        // The title model is refreshed with the room cached in onCreate.
        getViewModel(RoomTitleViewModel.class).refreshRoomInfo(roomInfo2);

        // Asks for the music list of the current room id; the response is handled outside this
        // method.
        ChatRoomRequest.getMusicList(ChatRoomManager2.getRoomId());

        findSubPresenter(PetSubPresenter.class).loadPet();
    }

    private void setupTitleClick(View contentView) {
        // The title's minimize button calls the inherited minimizeRoom.
        findSubPresenter(BaseTitleSubPresenter.class).setMinimizeListener(view -> minimizeRoom());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music state is refreshed on every resume, including the return from a minimized room.
        RoomUiManager.refreshMusicState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed; other keys, and the up action, return
        // false so the caller handles them.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            MessageRegistrar.trackEvent(getActivity(), "room_minimize", "点击收回按钮");
            // 缩小房间
            RoomUiManager.setMinimized(true);
            getActivity().finish();
            // This call comes after finish so it applies to that exit: no enter animation (0), and
            // the room slides down.
            getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }
}
