package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

public class ChatRoomFullVideoView extends ChatRoomVideoView {
    public ChatRoomFullVideoView(Context context) {
        super(context);
    }

    public ChatRoomFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initLayout() {
        // Runs from the base constructor, before this subclass's own fields are initialised; the
        // layout must contain little_video_avatar and little_video_view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_full_video_view, this);
    }
}
