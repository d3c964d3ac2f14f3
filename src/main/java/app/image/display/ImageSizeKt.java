/*
 * Picks a gift's per-size number for a size key. FlowerImageDisplay passes it as the extra
 * argument of the gift url.
 */
package app.image.display;

import gift.model.GiftInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSizeKt {

    /**
     * The fixed key order l, m, s decides both the map's iteration order and which value the
     * fallback finds first.
     */
    private static final List<String> sizeKeys = CollectionsKt.listOf("l", "m", "s");

    // 按尺寸取值，取不到时退回第一个非零值。
    public static final long getSizeBytes(GiftInfo giftInfo, String size) {
        Intrinsics.checkNotNullParameter(giftInfo, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        Collection pairs = new ArrayList<>(sizeKeys.size());
        for (String key : sizeKeys) {
            long valueL = 0;
            switch (key) {
                case "l":
                    valueL = giftInfo.getValidTime();
                    break;
                case "m":
                    valueL = giftInfo.getExpireTime();
                    break;
                case "s":
                    valueL = giftInfo.getSendTime();
                    break;
            }
            pairs.add(TuplesKt.to(key, valueL));
        }
        // toMap keeps the pair order, so the iteration below runs l, m, s.
        Map<String, Long> sizeMap = MapsKt.toMap((Iterable<kotlin.Pair<String, Long>>) pairs);

        Long lv = sizeMap.get(size);
        // A known key returns its value even when that value is 0. A size outside l, m and s takes
        // the first non-zero value: "xs" with l=0, m=7, s=3 returns 7, and all zeros return 0.
        if (lv == null) {
            Iterator<Long> sizeIterator = sizeMap.values().iterator();
            while (sizeIterator.hasNext()) {
                Long value = sizeIterator.next();
                if (value != 0L) {
                    lv = value;
                    break;
                }
            }
            if (lv == null) {
                return 0L;
            }
        }

        return lv;
    }
}
