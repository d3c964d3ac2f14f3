/*
 * Converts strings to upper-case pinyin with the Pinyin helper library. The result is either one
 * run with no separators, or each Chinese character written after its own pinyin. Upper-casing
 * uses the device's default locale, so the output can change with the locale. A single shared
 * instance exists, but every method is static.
 */
package cn.velmeria.lmkit.text;

import java.util.Locale;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音工具类
 */
public final class ChineseToPinyin {

    public static final ChineseToPinyin INSTANCE = new ChineseToPinyin();

    private ChineseToPinyin() {}

    /**
     * 字符串的拼音
     * @param str   字符串
     * @return 返回字符串的大写拼音（无分隔符）
     */
    public static final String getPinyin(String str) {
        return Pinyin.toPinyin(str, "").toUpperCase(Locale.getDefault());
    }

    /**
     * 字符串的拼音，每个汉字的拼音后附上该汉字
     * @param str 字符串
     * @return 返回拼音与汉字交替的大写字符串
     */
    public static final String getPinyinChinese(String str) {
        StringBuilder retString = new StringBuilder();
        int length = str.length();
        int i = 0;
        while (i < length) {
            char it = str.charAt(i);
            i++;
            // Every character adds its converted form. Only characters the library reports as
            // Chinese are then followed by the original character.
            retString.append(getPinyin(it));
            if (isChinese(it)) {
                retString.append(it);
            }
        }
        return retString.toString().toUpperCase(Locale.getDefault());
    }

    public static final boolean isChinese(char ch) {
        return Pinyin.isChinese(ch);
    }

    public static final String getPinyin(char c) {
        return Pinyin.toPinyin(c).toUpperCase(Locale.getDefault());
    }

}
