/*
 * Tracks a room's timing state: an active flag, a timing flag, a countdown Duration and up to
 * eight selected ids. The selected ids live in a CopyOnWriteArrayList, and setSelectedIds
 * broadcasts a message through MessageProxy after each non-null update.
 */
package chatroom.core.model;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 界面名称：房间计时状态
 */
public class RoomTimer {

    private boolean active;
    private boolean timing;
    private Duration countdown;
    private List<Integer> selectedIds;

    {
        selectedIds = new CopyOnWriteArrayList<>();
    }

    public int getRemainingSeconds() {
        // A null countdown gives 0, and a negative value is clamped to 0, so callers never see a
        // negative count.
        int remaining = countdown != null ? (int) countdown.getDuration() : 0;
        return remaining >= 0 ? remaining : 0;
    }

    public List<Integer> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Leaves the countdown object in place; hasRemainingTime still returns false afterwards
     * because timing is cleared.
     */
    public void reset() {
        active = false;
        timing = false;
        selectedIds.clear();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public synchronized void setSelectedIds(List<Integer> selectedIds) {
        if (selectedIds == null) {
            this.selectedIds.clear();
            return;
        }
        // keep at most 8 entries
        List<Integer> newSelected = selectedIds.size() > 8 ? selectedIds.subList(0, 8) : selectedIds;
        this.selectedIds.clear();
        this.selectedIds.addAll(newSelected);
        MessageProxy.sendMessage(40120260);
    }

    public void startTiming(boolean timing, int seconds) {
        this.timing = timing;
        countdown = new Duration(seconds, TimeUnit.SECONDS);
    }

    public boolean hasRemainingTime() {
        return timing && getRemainingSeconds() > 0;
    }
}
