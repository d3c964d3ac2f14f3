/*
 * Picks the version number that goes into a gift image URL for a requested size code. Codes l, m
 * and s map to the gift's day, week and total values; any other code falls back to the first
 * non-zero of those three, in that order.
 */
package app.image.display;

import android.util.Pair;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import gift.model.GiftRankMember;

/**
 * 根据 Gift 对象和请求的 size 解析对应的 version
 */
public final class GiftSizeResolver {
    
    /**
     * This order fixes the LinkedHashMap's insertion order, and therefore which value the fallback
     * meets first.
     */
    private static final List<String> SIZE_KEYS = Arrays.asList("l", "m", "s");
    
    /**
     * 解析指定size对应的值
     *
     * 逻辑：
     1. 直接取请求的size对应的值
     2. 如果没有该 size，按 l、m、s 顺序取第一个非 0 的值
     *
     * @param giftRankMember 礼物数据
     * @param size 请求的尺寸（如 "l"）
     * @return 对应 size 的值
     */
    public static long getGiftSize(GiftRankMember giftRankMember, String size) {
        Map<String, Long> giftSizeMap = SIZE_KEYS
                .stream()
                .map(key -> {
                    long value;
                    switch (key) {
                        case "l":
                            value = giftRankMember.getDayGift();
                            break;
                        case "m":
                            value = giftRankMember.getWeekGift();
                            break;
                        case "s":
                            value = giftRankMember.getTotalGift();
                            break;
                        default:
                            value = 0L;
                    }
                    return new Pair<>(key, value);
                })
                .collect(Collectors.toMap(
                        pair -> pair.first,
                        pair -> pair.second,
                        (first, second) -> second,
                        LinkedHashMap::new
                ));
        
        // 1. 尝试获取请求的 size
        Long targetSize = giftSizeMap.get(size);
        // A known code returns its value even when that value is 0. The fallback runs only for
        // codes outside l, m and s, such as sm.
        if (targetSize != null) {
            return targetSize;
        }
        
        // 2. 请求的 size 不存在，取第一个非 0 的值
        Long fallback = giftSizeMap
                .values()
                .stream()
                .filter(v -> v != 0L)
                .findFirst()
                .orElse(null);
        
        // Example: size sm with day 0, week 7 and total 3 gives 7; if all three are 0, the result
        // is 0.
        return fallback != null ? fallback : 0L;
    }
}
