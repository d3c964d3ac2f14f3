package chatroom.core.model;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户信息列表（房间成员信息列表，线程同步）
 */
public class RoomMemberList {

    /**
     * The list keeps order for index access, and the id map gives lookup by id. Every mutating
     * method updates both so they stay in step.
     */
    private List<Room> items;
    private LongSparseArray<Room> itemsById;

    public RoomMemberList() {
        items = new ArrayList<>();
        itemsById = new LongSparseArray<>();
    }

    /**
     * Adding an id that is already present puts a second entry in the list but only one in the
     * map, so removeById leaves one entry in the list.
     */
    public synchronized void add(Room item) {
        if (item == null) {
            return;
        }

        items.add(item);
        itemsById.put(item.getId(), item);
    }

    public synchronized void addAll(List<Room> items) {
        if (items == null) {
            return;
        }
        // Changes the caller's list by removing members already held. Duplicates of an existing id
        // are not caught unless Room equality covers them.
        items.removeAll(this.items);
        for (Room item : items) {
            this.items.add(item);
            itemsById.put(item.getId(), item);
        }
    }

    public synchronized void clear() {
        items.clear();
        itemsById.clear();
    }

    public synchronized boolean containsId(long id) {
        return itemsById.get(id) != null;
    }

    public synchronized Room getAt(int index) {
        return items.get(index);
    }

    public synchronized Room getById(long id) {
        return itemsById.get(id);
    }

    /**
     * Synchronized, so the copy sees a consistent list even while other threads change it.
     */
    public synchronized List<Room> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Not synchronized. The null check never fires, because the constructor always creates
     * the list.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public synchronized boolean removeById(long id) {
        Room existing = itemsById.get(id);
        if (existing != null) {
            items.remove(existing);
            itemsById.remove(id);
            return true;
        }
        return false;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void sort(Comparator<? super Room> comparator) {
        Collections.sort(items, comparator);
    }
}
