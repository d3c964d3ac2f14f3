/*
 * Backs the chat room's music-choosing screen. It supplies the layout and, when the presenter is
 * created, picks SpecialUserMusicPlayerPresenter or NormalUserMusicPlayerPresenter from the master
 * id. It adds no message handlers of its own.
 */
package chatroom.music;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.ui.ViewHost;

import java.util.List;

public class MusicChooseFragment extends PresenterFragment {
    public static MusicChooseFragment create() {
        return new MusicChooseFragment();
    }


    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    @Override
    protected BaseViewController createPresenter() {
        // The master id is checked only when the presenter is created, so the choice holds for
        // this fragment's lifetime.
        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
            return new SpecialUserMusicPlayerPresenter(this);
        }
        return new NormalUserMusicPlayerPresenter(this);
    }

    @Override
    protected List<BasePresenterBinder> createComponents(ViewHost host) {
        // The host argument is ignored and the fragment itself is passed to the base class.
        return super.createComponents(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ui_chat_room_music_choose;
    }
}
