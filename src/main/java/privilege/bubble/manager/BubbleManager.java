package privilege.bubble.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import privilege.bubble.cache.ItemCache;
import privilege.model.PrivilegeInfo;

/**
 * The chat bubbles one owns (as the bubble list from the server gives them: id, bought period
 * and time left) next to all bubbles known from the shop.
 */
public final class BubbleManager {
    /** getBubbles(MINE) lists the owned bubbles, getBubbles(FOR_SALE) the others. */
    public static final int MINE = 0;
    public static final int FOR_SALE = 1;

    private static final Map<Integer, PrivilegeInfo> owned = new LinkedHashMap<>();

    private BubbleManager() {
    }

    /** Replaces the owned bubbles with the server's list. */
    public static void setOwnedBubbles(List<PrivilegeInfo> bubbles) {
        synchronized (owned) {
            owned.clear();
            for (PrivilegeInfo bubble : bubbles) {
                owned.put(bubble.getPrivilegeId(), bubble);
            }
        }
    }

    public static boolean isOwned(int bubbleId) {
        synchronized (owned) {
            return owned.containsKey(bubbleId);
        }
    }

    /**
     * The bubble with its shop description when it is known, else as the owned list has it; null
     * when neither knows it.
     */
    public static PrivilegeInfo getBubble(int bubbleId) {
        PrivilegeInfo ownedEntry;
        synchronized (owned) {
            ownedEntry = owned.get(bubbleId);
        }
        PrivilegeInfo info = ItemCache.getCached(bubbleId);
        if (info == null) {
            return ownedEntry;
        }
        if (ownedEntry != null) {
            info.setBuyBegin(ownedEntry.getBuyBegin());
            info.setBuyEnd(ownedEntry.getBuyEnd());
            info.setTimeLeft(ownedEntry.getTimeLeft());
        }
        return info;
    }

    /** MINE: the owned bubbles in the server's order; FOR_SALE: the known bubbles not owned. */
    public static List<PrivilegeInfo> getBubbles(int kind) {
        List<PrivilegeInfo> result = new ArrayList<>();
        if (kind == MINE) {
            List<Integer> ids;
            synchronized (owned) {
                ids = new ArrayList<>(owned.keySet());
            }
            for (int id : ids) {
                PrivilegeInfo info = getBubble(id);
                if (info != null) {
                    result.add(info);
                }
            }
        } else {
            for (PrivilegeInfo info : ItemCache.getAll()) {
                if (!isOwned(info.getPrivilegeId())) {
                    result.add(info);
                }
            }
        }
        return result;
    }
}
