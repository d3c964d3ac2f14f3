/*
 * Holds a static queue of gifts waiting to be shown, plus a pause flag. Every list mutator locks
 * on the list. setPaused() and isGiftPlaying() share the flag, and isGiftShowing() checks the top
 * activity rather than any stored state.
 */
package home.rank2;

import app.AppState;

import gift.GiftAnimationUI;
import gift.model.GiftSendItem;

import java.util.ArrayList;
import java.util.List;

public class GiftStateHelper {

    private static boolean paused = false;
    private static final List<GiftSendItem> gifts = new ArrayList<>();

    public static void handleGift(GiftSendItem item) {
        synchronized (gifts) {
            gifts.add(item);
        }
    }

    public static void clearQueue() {
        synchronized (gifts) {
            gifts.clear();
        }
    }

    public static List<GiftSendItem> getQueue() {
        // Returns the backing list itself, not a copy, so later additions and removals show
        // through it.
        return gifts;
    }

    public static boolean isQueueEmpty() {
        synchronized (gifts) {
            return gifts.isEmpty();
        }
    }

    /**
     * True while the queue is held because a gift animation is playing.
     */
    public static boolean isGiftPlaying() {
        return paused;
    }

    /**
     * True while the gift animation screen is the top activity.
     */
    public static boolean isGiftShowing() {
        return AppState.getTopActivity() instanceof GiftAnimationUI;
    }

    public static void remove(GiftSendItem item) {
        synchronized (gifts) {
            // Removes the first element equal to item; an absent item leaves the queue unchanged.
            gifts.remove(item);
        }
    }

    public static void removeAt(int i) {
        synchronized (gifts) {
            // An index at or past the current size is ignored.
            if (gifts.size() > i) {
                gifts.remove(i);
            }
        }
    }

    public static void setPaused(boolean paused) {
        GiftStateHelper.paused = paused;
    }
}
