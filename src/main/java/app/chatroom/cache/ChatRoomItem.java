/*
 * A Plugin labelled with the chat room string, available only while ChatRoomManager2.isInRoom() is
 * true, with a fixed priority of 1.
 */
package app.chatroom.cache;

import app.AppState;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry.Plugin;

public class ChatRoomItem implements Plugin {
    @Override // common.audio.session.Plugin
    public String getPluginName() {
        return AppState.getApplication().getString(R.string.chat_room);
    }

    @Override // common.audio.session.Plugin
    public boolean isAvailable() {
        return ChatRoomManager2.isInRoom();
    }

    @Override // common.audio.session.Plugin
    public int getPriority() {
        return 1;
    }
}
