package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotCountView;

import app.webapi.ChatRoomWebApi;

import image.view.WebImageProxyView;

import java.util.Map;

import message.ChatUI;

import app.image.WebImageFacade;

public class RoomMessageView extends FrameLayout {
    private View messageLayout;
    private WebImageProxyView icon;
    private RedDotCountView countView;
    private int count;

    public RoomMessageView(Context context) {
        super(context);
        initView();
    }

    public RoomMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_message_view, this);
        messageLayout = findViewById(R.id.chat_room_message_layout);
        icon = findViewById(R.id.chat_room_message_icon);
        countView = findViewById(R.id.chat_room_message_num);
        messageLayout.setOnClickListener(this::onMessageClick);
    }

    /**
     * Clicks do nothing while count is zero or negative, i.e. when no unread sender is shown.
     */
    private void onMessageClick(View v) {
        if (count > 0) {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (room.isValid()) {
                // The action log is sent only when the current room is valid, but the chat opens
                // either way.
                ChatRoomWebApi.insertRoomActionLog((int)room.getId(), room.getRoomType(), room.getLimitType(), 5);
            }
            ChatUI.startChat(getContext(), count, false);
        }
    }

    public void setCount(int count) {
        // A positive count is stored as given; otherwise it may be replaced by the first unread
        // entry's key below.
        this.count = count;
        int countNum = 0;
        if (count <= 0) {
            // With no positive count, falls back to the first unread entry: key becomes
            // this.count, value is the badge number.
            Map.Entry<Integer, Integer> entry = RoomUiManager.getFirstUnreadEntry();
            if (entry != null) {
                this.count = entry.getKey();
                countNum = entry.getValue();
            }
        } else {
            countNum = RoomUiManager.getUnreadCount(count);
        }
        // Reset before each update so a stale badge never stays when the layout is hidden.
        countView.reset();
        // The layout is shown only when there is at least one unread item; the avatar is loaded
        // for this.count.
        if (countNum > 0) {
            messageLayout.setVisibility(VISIBLE);
            countView.updateDisplay(countNum, 11, 1, Color.parseColor("#fc6577"));
            WebImageFacade.getBitmapHelperCompanion().loadAvatar(this.count, icon, "xxs");
        } else {
            messageLayout.setVisibility(GONE);
            countView.updateDisplay(0, 11, 1, Color.parseColor("#fc6577"));
        }
    }
}
