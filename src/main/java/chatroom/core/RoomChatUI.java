/*
 * Inflates the ui_chat_room_chat layout as the fragment's view, without attaching it to the
 * container, and handles no messages of its own, since handleMessage2 returns false.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

public class RoomChatUI extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_chat_room_chat, container, false);
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        return false;
    }
}
