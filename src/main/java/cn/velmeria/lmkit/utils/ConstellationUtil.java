package cn.velmeria.lmkit.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The star sign of a birthday.
 */
public final class ConstellationUtil {

    /**
     * First day of each sign, by month: the sign starting in January on the 20th is Aquarius, etc.
     */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private ConstellationUtil() {
    }

    /**
     * The sign's name, empty for no date.
     */
    public static String get(Date birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day < START_DAYS[month] ? NAMES[month] : NAMES[month + 1];
    }
}
