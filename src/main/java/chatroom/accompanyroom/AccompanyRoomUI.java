/*
 * Builds the accompany room screen as a fragment: it creates the room presenter and twelve
 * sub-presenters, then on view creation wires the root tap, title back button and movie button,
 * registers stub listeners and initializes the sub-presenters in a fixed order. Two bus messages
 * are handled: one re-runs that initialization once and then unregisters itself, the other
 * snapshots the activity to a JPEG on a background thread and broadcasts the saved path. The back
 * key is handled at two levels: the root view's key listener lets the image preview consume it
 * first, and onKeyDown otherwise sends the room to the background. onResume and onPause keep
 * RoomUiManager's shared background flag in step with the fragment.
 */
package chatroom.accompanyroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import api.movie.MovieRoomApi;
import chatroom.accompanyroom.helper.AccompanyFileHelper;
import chatroom.accompanyroom.presenters.AccompanyFlowerAnimSubPresenter;
import chatroom.accompanyroom.presenters.AccompanyRoomBaseMessageSubPresenter;
import chatroom.accompanyroom.presenters.AccompanyRoomInputBoxSubpresenter;
import chatroom.accompanyroom.presenters.AccompanyRoomPresenter;
import chatroom.accompanyroom.presenters.AccompanyRoomSeatSubPresenter;
import chatroom.core.BaseRoomUI;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.Room;
import chatroom.core.presenters.BaseTitleSubPresenter;
import chatroom.core.presenters.MagicFingerSubPresenter;
import chatroom.core.presenters.MovieSubPresenter;
import chatroom.core.presenters.MusicShareSubPresenter;
import chatroom.core.presenters.OperationActivitySubPresenter;
import chatroom.core.presenters.PetSubPresenter;
import chatroom.core.presenters.RoomLikeSubPresenter;
import chatroom.core.presenters.RoomMonutsSubPresenter;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.PresenterHost;
import common.ui.SubPresenter;
import common.ui.UIFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @描述：陪伴房间的ui
 */
public class AccompanyRoomUI extends BaseRoomUI implements AccompanyRoomFrameworkUI.OnKeyDownListener {

    @Override
    protected Presenter createPresenter() {
        return createAccompanyPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only two request codes with RESULT_OK are acted on; any other code or a cancelled result
        // is ignored. For 8080 the audio recorder state is set before ChatRoomHelper handles the
        // result.
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            AccompanyFileHelper.handleFile(StoragePaths.getResultFilePath());
        } else if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            AudioRecordManager.getInstance().setState(3);
            ChatRoomHelper.handleActivityResult(requestCode, resultCode, data, getContext());
        }
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        return builder
                .add(40120242, message -> {
                    // Unregistering right after the first run makes this a one-shot
                    // re-initialization; later 40120242 messages reach no handler here.
                    initSubPresenterStates();
                    unregisterMessages(new int[]{40120242});
                    ((AccompanyRoomSeatSubPresenter) findSubPresenter(AccompanyRoomSeatSubPresenter.class)).getSeatLayout().reset();
                    ((AccompanyRoomSeatSubPresenter) findSubPresenter(AccompanyRoomSeatSubPresenter.class)).getSeatLayout().refreshState();
                })
                .add(40120314, message -> Dispatcher.runOnCommonThread(() -> {
                    //截图保存目录
                    String filePath = StoragePaths.getShareImageDir();
                    // The name is the room id, an underscore and the current time down to the
                    // second, so snapshots taken in different seconds do not overwrite each other.
                    String fileName = ChatRoomManager2.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                    StorageUtil.saveAsJpeg(ViewHelper.createActivitySnapshot(getActivity()), filePath, fileName, 100, true);
                    // The broadcast path adds ".jpg" to the file name, which was passed to
                    // saveAsJpeg without an extension.
                    MessageProxy.sendMessage(40120315, filePath + File.separator + fileName + ".jpg");
                }))
                .build();
    }

    protected AccompanyRoomPresenter createAccompanyPresenter() {
        return new AccompanyRoomPresenter(this);
    }

    @Override
    protected List<SubPresenter> createSubPresenters(PresenterHost host) {
        // Each cast requires the host to be this fragment or one of its base types;
        // findSubPresenter later looks these up by class, so each class appears once.
        return new ArrayList<SubPresenter>() {{
            add(new AccompanyRoomInputBoxSubpresenter((AccompanyRoomUI) host));
            add(new MagicFingerSubPresenter((AccompanyRoomUI) host));
            add(new OperationActivitySubPresenter((UIFragment) host));
            add(new MusicShareSubPresenter((BaseRoomUI) host));
            add(new RoomLikeSubPresenter((UIFragment) host));
            add(new AccompanyRoomSeatSubPresenter((AccompanyRoomUI) host));
            add(new AccompanyFlowerAnimSubPresenter((AccompanyRoomUI) host));
            add(new AccompanyRoomBaseMessageSubPresenter((AccompanyRoomUI) host));
            add(new BaseTitleSubPresenter((BaseRoomUI) host));
            add(new PetSubPresenter((BaseRoomUI) host));
            add(new MovieSubPresenter((BaseRoomUI) host));
            add(new RoomMonutsSubPresenter((BaseRoomUI) host));
        }};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_accompany_room;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listeners and the state initialization below both call findSubPresenter, so
        // they need the sub-presenters to exist already at this point.
        initViewClickListeners(view);
        setViewStubListener(R.id.stub_chat_room_warning);
        setViewStubListener(R.id.stub_chat_room_gift_anim_layer);
        setViewStubListener(R.id.stub_all_room_receive_gift_anim);
        initSubPresenterStates();
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        // Returns true only for a back key-down that the image preview consumes; every other key
        // returns false so it is not swallowed here.
        view.setOnKeyListener((v, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && ((AccompanyRoomPresenter) presenter).imagePreviewHelper.onBackPressed());
    }

    private void initViewClickListeners(View view) {
        setRootView(view);
        // Taps on the root view go through OnQuickClickListener with the values 300 and 2, and
        // each tap it passes on broadcasts 40122004.
        view.setOnClickListener(new OnQuickClickListener(300, 2) {

            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40122004);
            }
        });
        initTitleAndMovieActions();
    }

    private void initTitleAndMovieActions() {
        ((BaseTitleSubPresenter) findSubPresenter(BaseTitleSubPresenter.class)).setOnBackClickListener(view -> leaveToBackground());
        ((MovieSubPresenter) findSubPresenter(MovieSubPresenter.class)).setOnMovieClickListener(view -> {
            // Movie info is requested only when a current room exists, with its long id narrowed
            // to int; 40120329 is sent either way.
            Room roomInfo = ChatRoomManager2.getCurrentRoom();
            if (roomInfo != null) {
                MovieRoomApi.requestMovieInfo((int) roomInfo.getRoomId(), roomInfo.getRoomName(), roomInfo.getRoomType(), 1);
            }
            MessageProxy.sendMessage(40120329);
        });
    }

    /**
     * Runs from onViewCreated and from the one-shot 40120242 handler. The views are initialized
     * and reset first, then seats and messages are loaded, and the title and pet are refreshed
     * last.
     */
    private void initSubPresenterStates() {
        ((AccompanyRoomBaseMessageSubPresenter) findSubPresenter(AccompanyRoomBaseMessageSubPresenter.class)).initMessageView();
        ((AccompanyRoomSeatSubPresenter) findSubPresenter(AccompanyRoomSeatSubPresenter.class)).getSeatLayout().reset();
        ((AccompanyRoomSeatSubPresenter) findSubPresenter(AccompanyRoomSeatSubPresenter.class)).setSeatsVisible(true);
        ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).initInput();
        ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).resetInput();
        ((AccompanyRoomInputBoxSubpresenter) findSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).refreshInput();
        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).getController().init();
        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).getController().reset();
        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).refresh();
        ((AccompanyRoomSeatSubPresenter) findSubPresenter(AccompanyRoomSeatSubPresenter.class)).loadSeats();
        ((AccompanyRoomBaseMessageSubPresenter) findSubPresenter(AccompanyRoomBaseMessageSubPresenter.class)).loadMessages();
        ((AccompanyRoomBaseMessageSubPresenter) findSubPresenter(AccompanyRoomBaseMessageSubPresenter.class)).refreshMessages();
        ((BaseTitleSubPresenter) findSubPresenter(BaseTitleSubPresenter.class)).refreshTitle();
        ((PetSubPresenter) findSubPresenter(PetSubPresenter.class)).refreshPet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down moves the room to the background and consumes the event instead of
        // letting the activity close it; all other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            leaveToBackground();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // RoomUiManager's background flag is cleared on every resume and set again in onPause, so
        // it follows the fragment's visibility.
        RoomUiManager.setInBackground(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomUiManager.setInBackground(true);
        ChatRoomManager.getSeatManager().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Focus is cleared before the base class tears down the view, so the view that holds the
        // key listener does not keep focus.
        if (getView() != null) {
            getView().clearFocus();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        ((AccompanyRoomPresenter) presenter).imagePreviewHelper.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

}
