/*
 * Wraps another Drawable and swaps its color filter whenever the view state changes, choosing the
 * filter from state-set and filter pairs registered through setTint or setFilter. Drawing, sizing,
 * padding, alpha and opacity go straight to the wrapped drawable. Its invalidate and schedule
 * requests are forwarded to this wrapper's own callback, with the wrapper as the source. The pairs
 * live in the nested ColorFilterCache, which matches states in registration order and returns the
 * first hit. A filter is applied only inside onStateChange, so register pairs before the state
 * changes.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class ColorFilterDrawable extends Drawable implements Drawable.Callback {

    private ColorFilterCache filterCache;
    private Drawable drawable;

    /**
     * Registers itself as the wrapped drawable's callback so that its invalidate and schedule
     * requests reach the methods below; a null drawable is rejected at once.
     */
    public ColorFilterDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("drawable cannot be null.");
        }
        filterCache = new ColorFilterCache();
        this.drawable = drawable;
        this.drawable.setCallback(this);
    }

    /**
     * Returns null for a null state, and also when no pair matches, because findIndex then yields
     * -1 and get turns any out-of-range index into null.
     */
    private ColorFilter getFilterForState(int[] stateSet) {
        if (stateSet == null) {
            return null;
        }

        int index;
        index = filterCache.findIndex(stateSet);
        return filterCache.get(index);
    }

    /**
     * SRC_ATOP paints the color only over the wrapped drawable's non-transparent pixels, so the
     * shape keeps its outline.
     */
    public void setTint(int[] stateSet, int color) {
        setFilter(stateSet, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Pairs are only appended. A later pair for a state set that is already registered is shadowed
     * by the earlier one, because lookups stop at the first match.
     */
    public void setFilter(int[] stateSet, ColorFilter colorFilter) {
        filterCache.addWithStates(stateSet, colorFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return drawable.getChangingConfigurations();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Requests are forwarded only when they come from the wrapped drawable, and they are
        // re-addressed to this wrapper so the host, which holds only the wrapper, redraws.
        if (who == drawable && getCallback() != null) {
            getCallback().invalidateDrawable(this);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the wrapped drawable at the wrapper's bounds; without this it would draw at its
        // own bounds.
        drawable.setBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // A null result clears the filter left by a previous state. Example: pairs registered for
        // pressed and then for an empty set; a pressed state picks index 0, and any other state
        // falls to index 1, since an empty set matches every state.
        ColorFilter cf = getFilterForState(state);
        drawable.setColorFilter(cf);
        // The return value comes only from the wrapped drawable's setState; the filter swap does
        // not affect it.
        return drawable.setState(state);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == drawable && getCallback() != null) {
            getCallback().scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == drawable && getCallback() != null) {
            getCallback().unscheduleDrawable(this, what);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Filters and state sets are kept in two parallel arrays that share one index; size counts
     * used slots, starting from a capacity of 5 and growing by 10 when full.
     */
    private static class ColorFilterCache {
        ColorFilter[] filters = new ColorFilter[5];
        int[][] stateSets = new int[5][];
        int size;

        /**
         * Grows both arrays to newSize, keeping their first index entries.
         */
        private void grow(int index, int newSize) {
            ColorFilter[] newFilters = new ColorFilter[newSize];
            System.arraycopy(filters, 0, newFilters, 0, index);
            filters = newFilters;

            int[][] newStateSets = new int[newSize][];
            System.arraycopy(stateSets, 0, newStateSets, 0, index);
            stateSets = newStateSets;
        }

        public final int add(ColorFilter filter) {
            int index = size;
            if (index >= filters.length) {
                // Example: the sixth add finds index 5 equal to length 5 and grows both arrays to
                // 15 slots.
                grow(index, index + 10);
            }

            filters[index] = filter;
            size++;
            return index;
        }

        int addWithStates(int[] stateSet, ColorFilter filter) {
            int index = add(filter);
            stateSets[index] = stateSet;
            return index;
        }

        public final int count() {
            return size;
        }

        public ColorFilter get(int index) {
            // Checks against capacity, so -1, unused slots and out-of-range indexes all give null.
            if (index >= 0 && index < filters.length) {
                return filters[index];
            }
            return null;
        }

        int findIndex(int[] stateSet) {
            // Scans in insertion order and returns the first stored state set that matches, so
            // earlier registrations win.
            int[][] stateSets = this.stateSets;
            final int N = count();
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
