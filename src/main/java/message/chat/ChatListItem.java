/*
 * Abstract chat-list entry that carries a reference count, a pin flag with its update time, and a
 * weakly held change listener. Instances sort so pinned entries come first, and within each group
 * the larger time comes first. applyState copies pin data from a PlacedTopInfo.
 * MessageTextFormatter calls notifyListener when late data should make the list redraw this entry.
 */
package message.chat;

import java.lang.ref.WeakReference;

public abstract class ChatListItem implements Comparable<ChatListItem> {

    public interface ChatListItemListener {

        public void onItemChanged(ChatListItem item);

    }

    /**
     * updateTime is only set through applyState and is used to order pinned entries whose
     * reference count is not positive.
     */
    private long updateTime, time;
    private int refCount;
    /**
     * The weak reference lets the listener be collected while this item still exists, so
     * notifyListener must handle both an unset field and a cleared reference.
     */
    private WeakReference<ChatListItemListener> listener;
    private boolean pinned;
    private int priority;

    protected ChatListItem(int refCount) {
        this.refCount = refCount;
    }

    /**
     * Ordering for pinned pairs: if both counts are positive, compare by time; if only this count
     * is positive, this goes first; if only the other is, it goes first; if neither is, compare by
     * updateTime. Example: this time 200 and other time 100 gives Long.compare(100, 200) = -1, so
     * this sorts first.
     */
    @Override
    public int compareTo(ChatListItem o) {
        // 列表固定项显示在最上面
        if (o.isPinned() && isPinned()) {
            if (getRefCount() > 0 && o.getRefCount() > 0) {
                return Long.compare(o.getTime(), this.getTime());
            } else if (o.getRefCount() <= 0) {
                if (getRefCount() > 0) {
                    return -1;
                }
                return Long.compare(o.getUpdateTime(), this.getUpdateTime());
            }
            return 1;
        } else if (o.isPinned()) {
            return 1;
        } else if (isPinned()) {
            return -1;
        }
        return Long.compare(o.getTime(), this.getTime());
    }

    public abstract int getKind();

    public abstract CharSequence getSummary();

    public abstract CharSequence getTitle();

    /**
     * Neither release nor retain checks bounds, so the count can drop below zero, which compareTo
     * treats the same as zero.
     */
    public void release() {
        refCount--;
    }

    public long getTime() {
        return time;
    }

    public int getRefCount() {
        return refCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPriority() {
        return priority;
    }

    public void retain() {
        refCount++;
    }

    public boolean isPinned() {
        return pinned;
    }

    void notifyListener() {
        if (listener == null)
            return;

        ChatListItemListener listener = this.listener.get();
        if (listener != null)
            listener.onItemChanged(this);
    }

    public void setListener(ChatListItemListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    /**
     * A null state leaves both pinned and updateTime unchanged.
     */
    public void applyState(PlacedTopInfo state) {
        if (state != null) {
            this.pinned = state.isPlacedTop();
            this.updateTime = state.getUpdateTime();
        }
    }
}
