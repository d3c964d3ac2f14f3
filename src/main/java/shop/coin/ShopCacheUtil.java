/*
 * Holds four static object lists that are cleared together, and formats numbers with a comma every
 * three digits from the right. Both formatGrouped overloads work the same way: reverse the
 * characters, cut them into groups of three, join the groups with commas, then reverse the result
 * back.
 */
package shop.coin;

import java.util.ArrayList;
import java.util.List;

public class ShopCacheUtil {
    private static List<Object> orderCache = new ArrayList<>();
    private static List<Object> rewardCache = new ArrayList<>();
    private static List<Object> coinCache = new ArrayList<>();
    private static List<Object> exchangeCache = new ArrayList<>();

    /**
     * Clears all four lists in place, so the list objects themselves stay the same.
     */
    public static void clearCaches() {
        orderCache.clear();
        rewardCache.clear();
        coinCache.clear();
        exchangeCache.clear();
    }

    /**
     * Values under 1000 are returned as they are. Example: 1234567 reverses to "7654321", groups
     * as "765,432,1", and reverses back to "1,234,567".
     */
    public static String formatGrouped(int money) {
        if (money < 1000) {
            return String.valueOf(money);
        } else {
            String reversed = String.valueOf(money);
            StringBuilder sb = new StringBuilder(reversed);
            reversed = sb.reverse().toString();
            String grouped = "";

            for(int marks = 0; marks < reversed.length(); ++marks) {
                int start = marks * 3;
                int tail = (marks + 1) * 3;
                if(tail > reversed.length()) {
                    grouped += reversed.substring(start, reversed.length());
                    break;
                }

                grouped += reversed.substring(start, tail) + ",";
            }

            // When the length is a multiple of three, the loop ends on a full group and leaves a
            // trailing comma. For example, 123456 gives "654,321," before this trim.
            if(grouped.endsWith(",")) {
                grouped = grouped.substring(0, grouped.length() - 1);
            }

            sb = new StringBuilder(grouped);
            return sb.reverse().toString();
        }
    }

    /**
     * Applies the same grouping to the string's characters without checking that they are digits;
     * strings shorter than four characters come back unchanged.
     */
    public static String formatGrouped(String moneyStr) {
        if (moneyStr.length() < 4) {
            return moneyStr;
        } else {
            String reversed = String.valueOf(moneyStr);
            StringBuilder sb = new StringBuilder(reversed);
            reversed = sb.reverse().toString();
            String grouped = "";

            for(int marks = 0; marks < reversed.length(); ++marks) {
                int start = marks * 3;
                int tail = (marks + 1) * 3;
                if(tail > reversed.length()) {
                    grouped += reversed.substring(start, reversed.length());
                    break;
                }

                grouped += reversed.substring(start, tail) + ",";
            }

            if(grouped.endsWith(",")) {
                grouped = grouped.substring(0, grouped.length() - 1);
            }

            sb = new StringBuilder(grouped);
            return sb.reverse().toString();
        }
    }
}
