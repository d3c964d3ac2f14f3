/*
 * Immutable value holding a list of gift count entries together with flower and gift totals.
 * Equality and hashing cover all three fields. A mask constructor fills in defaults of an empty
 * list and zero counts.
 */
package profile.model;

import gift.model.GiftCountEntry;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 房间礼物信息
 *
 * @param dataList     礼物列表
 * @param flowerCount  鲜花数
 * @param giftCount    礼物数
 */
public final class RoomGiftData {
    private final List<GiftCountEntry> dataList;
    private final int flowerCount;
    private final int giftCount;

    public RoomGiftData(List<? extends GiftCountEntry> dataList, int flowerCount, int giftCount) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // The unchecked cast stores the caller's own list, so later changes to that list show
        // through getDataList.
        this.dataList = (List<GiftCountEntry>) dataList;
        this.flowerCount = flowerCount;
        this.giftCount = giftCount;
    }

    public final List<GiftCountEntry> getDataList() {
        return dataList;
    }

    public final int getFlowerCount() {
        return flowerCount;
    }

    public final int getGiftCount() {
        return giftCount;
    }

    /**
     * Bit 1 substitutes an empty list, bit 2 sets flowerCount to zero and bit 4 sets giftCount to
     * zero; the marker argument is not used.
     */
    public RoomGiftData(List dataList, int flowerCount, int giftCount, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? kotlin.collections.CollectionsKt.emptyList() : dataList, (mask & 2) != 0 ? 0 : flowerCount, (mask & 4) != 0 ? 0 : giftCount);
    }


    public RoomGiftData() {
        // Mask 7 sets all three bits, so the null list is replaced by an empty list before the
        // non-null check runs, and both counts become 0.
        this((List) null, 0, 0, 7, (Object) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomGiftData)) {
            return false;
        }
        RoomGiftData that = (RoomGiftData) other;
        if (!Intrinsics.areEqual(this.dataList, that.dataList)) {
            return false;
        }
        if (this.flowerCount != that.flowerCount) {
            return false;
        }
        return this.giftCount == that.giftCount;
    }

    @Override
    public int hashCode() {
        // For an empty list (which hashes to 1) with 2 flowers and 3 gifts, the result is
        // (1*31+2)*31+3 = 1026.
        return ((this.dataList.hashCode() * 31) + this.flowerCount) * 31
                + this.giftCount;
    }

    @Override
    public String toString() {
        return "RoomGiftData(dataList=" + dataList + ", flowerCount=" + flowerCount + ", giftCount=" + giftCount + ")";
    }
}
