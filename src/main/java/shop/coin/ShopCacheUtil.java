package shop.coin;

import java.util.ArrayList;
import java.util.List;

public class ShopCacheUtil {
    private static List<Object> orderCache = new ArrayList<>();
    private static List<Object> rewardCache = new ArrayList<>();
    private static List<Object> coinCache = new ArrayList<>();
    private static List<Object> exchangeCache = new ArrayList<>();

    public static void clearCaches() {
        orderCache.clear();
        rewardCache.clear();
        coinCache.clear();
        exchangeCache.clear();
    }

    public static String formatGrouped(int moneyStr) {
        if (moneyStr < 1000) {
            return String.valueOf(moneyStr);
        } else {
            String str2 = String.valueOf(moneyStr);
            StringBuilder sb = new StringBuilder(str2);
            str2 = sb.reverse().toString();
            String str4 = "";

            for(int marks = 0; marks < str2.length(); ++marks) {
                int e = marks * 3;
                int tail = (marks + 1) * 3;
                if(tail > str2.length()) {
                    str4 += str2.substring(e, str2.length());
                    break;
                }

                str4 += str2.substring(e, tail) + ",";
            }

            if(str4.endsWith(",")) {
                str4 = str4.substring(0, str4.length() - 1);
            }

            sb = new StringBuilder(str4);
            return sb.reverse().toString();
        }
    }

    public static String formatGrouped(String moneyStr) {
        if (moneyStr.length() < 4) {
            return moneyStr;
        } else {
            String str2 = String.valueOf(moneyStr);
            StringBuilder sb = new StringBuilder(str2);
            str2 = sb.reverse().toString();
            String str4 = "";

            for(int marks = 0; marks < str2.length(); ++marks) {
                int e = marks * 3;
                int tail = (marks + 1) * 3;
                if(tail > str2.length()) {
                    str4 += str2.substring(e, str2.length());
                    break;
                }

                str4 += str2.substring(e, tail) + ",";
            }

            if(str4.endsWith(",")) {
                str4 = str4.substring(0, str4.length() - 1);
            }

            sb = new StringBuilder(str4);
            return sb.reverse().toString();
        }
    }
}
