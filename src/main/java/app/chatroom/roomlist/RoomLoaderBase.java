/*
 * Common base for room list loaders. It declares the cache accessors, a comparator that orders
 * rooms by ascending sort index, and a completion hook that broadcasts message 40120017 with the
 * loader id and the success flag. The finished flag is not forwarded.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.DataLoader;

import java.util.Comparator;

/**
 * 房间列表抽象加载器基类
 */
public abstract class RoomLoaderBase extends DataLoader {


    protected static Comparator<Room> ROOM_ORDER = new Comparator<Room>() {
        @Override
        public int compare(Room o1, Room o2) {
            return Integer.compare(o1.getSortIndex(), o2.getSortIndex());
        }
    };

    /**
     * 子类实现，从本地缓存加载
     */
    public abstract void clearCache();

    /**
     * 子类实现，获取房间缓存列表
     */
    public abstract RoomMemberList getCache();

    protected void onLoadComplete(boolean success, boolean finished) {
        MessageProxy.sendMessage(40120017, getLoaderId(), success);
    }

}
