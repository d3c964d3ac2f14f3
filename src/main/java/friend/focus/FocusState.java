package friend.focus;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import friend.model.RemindInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared base for the guest and master focus lists; items is a CopyOnWriteArrayList, so iterating
 * while another thread removes an entry does not throw.
 */
public abstract class FocusState {

    int status;

    private final List<RemindInfo> items = new CopyOnWriteArrayList<>();

    public List<RemindInfo> getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * refresh requests with the current status; reset sets status back to 0 first.
     */
    public abstract void refresh();

    public abstract void reset();

    public void onFocusAdded(int userId) {

    }

    public void onFocusRemoved(int userId) {

    }

    // The status is the start of the next page to ask for; count and flags come with each page.
    private int count;
    private int flags;
    private int subscribers;

    public List<RemindInfo> getList() {
        return items;
    }

    public int getQueryStart() {
        return status;
    }

    public void setNextStart(int start) {
        setStatus(start);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * A screen shows this list: the first one to do so loads it from the start.
     */
    public void register() {
        if (subscribers++ == 0) {
            reset();
        }
    }

    public void unregister() {
        if (subscribers > 0) {
            subscribers--;
        }
    }

    /** A page has been added to the list; the screens showing it reload it. */
    public void notifyLoaded() {
        MessageProxy.sendEmptyMessage(40030035);
    }

    public FocusState getMasterState() {
        return FocusManager.getMasterState();
    }
}
