/*
 * A small video tile that inflates the little layout into itself. It has only a Context
 * constructor, so it is created from code, not from XML.
 */
package chatroom.video.widget;

import android.content.Context;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

public class ChatRoomLittleVideoView extends ChatRoomVideoView {
    public ChatRoomLittleVideoView(Context context) {
        super(context);
    }

    @Override
    public void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_little_video_view, this);
    }
}
