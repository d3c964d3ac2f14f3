package chatroom.musicroom.overlay;

import chatroom.core.BaseRoomFragment;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.room.RoomToolMenu;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.BasePresenterBinder;

/**
 * The input box of a music room shown as a room fragment: the other parts of the room reach it
 * to insert mentions, and its function bar follows this user's role.
 */
public class MusicRoomPresenter extends BasePresenterBinder<BaseRoomFragment> {

    private final DanmakuInputBox inputBox;

    public MusicRoomPresenter(BaseRoomFragment fragment) {
        super(fragment);
        inputBox = findView(R.id.danmaku_input_box);
    }

    public DanmakuInputBox getInputBox() {
        return inputBox;
    }

    public void refreshFunctionBar() {
        inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getOptionalMenuIds(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()),
                ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())));
    }
}
