/*
 * Mutable holder for a payment listing: products, a cursor, a start and end time, payment flags
 * and a finished marker, each read and written through plain accessors.
 */
package shop.coin;

import shop.model.PaymentStatus;
import shop.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public final class PayState {
    /**
     * Returned as is, so callers fill and clear it in place; no setter replaces it.
     */
    private final List<ProductInfo> items = new ArrayList<>();
    private long cursor;
    private long startTime;
    private long endTime;
    /**
     * Null until setFlags is called.
     */
    private PaymentStatus flags;
    private boolean finished;

    public final List<ProductInfo> getItems() {
        return items;
    }


    public final long getCursor() {
        return cursor;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final PaymentStatus getFlags() {
        return flags;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setFlags(PaymentStatus flags) {
        this.flags = flags;
    }
}
