package friend.focus;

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
}
