/*
 * A static list of MemberInfo backed by a CopyOnWriteArrayList. addItems appends, and snapshot
 * returns a new ArrayList copy, so callers can change the result without touching the cache.
 */
package app.chatroom.cache;

import chatroom.core.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataCache {

    private static final CopyOnWriteArrayList<MemberInfo> items = new CopyOnWriteArrayList<>();

    public static final void addItems(List<? extends MemberInfo> dataList) {
        items.addAll(dataList);
    }

    public static final void clear() {
        items.clear();
    }

    public static final List<MemberInfo> snapshot() {
        return new ArrayList(items);
    }
}
