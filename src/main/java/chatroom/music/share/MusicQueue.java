package chatroom.music.share;

import java.util.ArrayList;
import java.util.List;

/**
 * One page-able list of shared songs. The capacity is the list type it was made for (0 the hot
 * list, 1 the latest list); lastUpdate and count mark where the next page starts, and dirty is set
 * once the server has no more pages.
 */
public class MusicQueue {

    private final int capacity;
    private final List<MusicShare> items = new ArrayList<>();
    private long lastUpdate;
    private int count;
    private boolean dirty;

    public MusicQueue(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<MusicShare> getItems() {
        return items;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
