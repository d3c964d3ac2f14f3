/*
 * One page of room members, with a total, a page number and a more-pages flag.
 */
package chatroom.core.model;

import java.util.List;

/**
 * 房间成员快照
 */
public class RoomMemberSnapshot {
    public List<MemberInfo> members;
    public int total;
    public int page;
    public boolean hasMore;
}
