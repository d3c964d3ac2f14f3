/*
 * Shows the room's like rank and wealth rank badges and opens the ranking screen when either one
 * is tapped. The constructor finds both views, makes this presenter their click listener and draws
 * them once. One room message redraws both from the current room through ChatRoomHelper.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.roomrank.RoomRankUI;

import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class RoomRankSubPresenter extends SubPresenter<BaseRoomUI> implements View.OnClickListener{

    private ImageView likeRankView;
    private ImageView wealthRankView;

    public RoomRankSubPresenter(BaseRoomUI container) {
        super(container);
        likeRankView = findView(R.id.chat_room_like_rank);
        likeRankView.setOnClickListener(this);
        wealthRankView = findView(R.id.chat_room_wealth_rank);
        wealthRankView.setOnClickListener(this);
        refresh();
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120418, message -> refresh())
                .build();
    }

    /**
     * Both badges are redrawn from the same room object returned by
     * ChatRoomManager2.getCurrentRoom.
     */
    public void refresh() {
        ChatRoomHelper.showLikeRank(likeRankView, ChatRoomManager2.getCurrentRoom());
        ChatRoomHelper.showWealthRank(wealthRankView, ChatRoomManager2.getCurrentRoom());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both badges lead to the same RoomRankUI screen; a click from any other view does
        // nothing.
        if(id == R.id.chat_room_like_rank || id == R.id.chat_room_wealth_rank){
            RoomRankUI.start(getContainer().getContext());
        }
    }
}
