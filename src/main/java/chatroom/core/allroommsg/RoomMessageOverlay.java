/*
 * Shows a message count badge in the room and positions it according to video state and whether
 * the current user owns the room. Counts arrive through message 40720003, and clearMessages resets
 * the badge to zero.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomFragment;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.RoomMessageView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import app.video.VideoManager;
import app.video.VideoRoomState;

import java.util.List;

public class RoomMessageOverlay extends BasePresenterBinder<BaseRoomFragment> {

    private RoomMessageView messageView;

    public RoomMessageOverlay(BaseRoomFragment fragment, int layoutMode) {
        super(fragment);
        messageView = findView(R.id.chat_room_message_view);
        // Layout is applied at construction only when layoutMode is 0; other modes keep the params
        // from the inflated view.
        if (layoutMode == 0) {
            updateLayoutParams();
        }
    }

    private void onMessageCount(Message msg) {
        int count = msg.arg1;
        // Zero or negative counts are ignored, so the badge is cleared only through clearMessages.
        if (count > 0) {
            messageView.setCount(count);
        }
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder cfg) {
        cfg.add(40720003, this::onMessageCount);
        return cfg.getEntries();
    }

    public void clearMessages() {
        messageView.setCount(0);
    }

    public void updateLayoutParams() {
        // Active or pending video selects the video layout: the owner gets the badge 16dp below
        // the scrawl toolbar, others a 126dp top margin; without video the margin is 96dp.
        boolean torch = VideoManager.hasVideoActive() || VideoRoomState.isPending();
        int layout = torch ? 1 : 0;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (layout != 0) {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                params.addRule(RelativeLayout.BELOW, R.id.chat_room_scrawl_tool_bar);
                params.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 16);
            } else {
                params.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 126);
            }
        } else {
            params.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 96);
        }
        messageView.setLayoutParams(params);
    }
}
