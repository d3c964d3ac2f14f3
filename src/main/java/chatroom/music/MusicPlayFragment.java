/*
 * Hosts the music-request screen with layout ui_chat_room_music_choose. It chooses its main
 * presenter by whether the current user may control room music.
 */
package chatroom.music;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.PresenterHost;
import common.ui.SubPresenter;
import common.ui.UIFragment;

import java.util.List;

/**
 * 点歌页面
 */

public class MusicPlayFragment extends UIFragment {

    public static MusicPlayFragment newInstance() {

        return new MusicPlayFragment();
    }

    @Override
    protected Presenter createPresenter() {
        // Checked once when the presenter is created. Users with control get MusicPlayPresenter,
        // and everyone else gets MusicMemberPlayPresenter.
        if(ChatRoomManager2.canControlMusic(MasterManager.getMasterId())){
            return new MusicPlayPresenter(this);
        }
        else{
            return new MusicMemberPlayPresenter(this);
        }
    }

    @Override
    protected List<SubPresenter> createSubPresenters(PresenterHost presenterHost) {
        // Passes this fragment as the host instead of the given presenterHost.
        return super.createSubPresenters(this);
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        // Adds no messages of its own and returns the builder's list unchanged.
        return builder.build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_chat_room_music_choose;
    }


}
