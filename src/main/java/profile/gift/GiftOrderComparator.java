/*
 * Sorts elements by the order value they carry when cast to RoomSummary, smallest first.
 */
package profile.gift;

import chatroom.core.model.RoomSummary;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 按 order 升序排列
 */
public final class GiftOrderComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t1, T t2) {
        // Any element that is not a RoomSummary makes this cast throw ClassCastException.
        int a = ((RoomSummary) t1).getOrder();
        int b = ((RoomSummary) t2).getOrder();
        return ComparisonsKt.compareValues(a, b);
    }
}
