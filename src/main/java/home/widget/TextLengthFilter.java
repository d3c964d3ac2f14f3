/*
 * Measures and trims text by a display width. A character's GBK byte count is its weight in
 * half-units, so ASCII letters count half and Chinese characters count one. Surrogate halves and
 * other non-XML chars add 4 half-units for every second one seen. calcLength() rounds half-units
 * up to whole units. limitText() trims an EditText in place and calls a listener when it cuts.
 * truncate() returns a cut copy and tries not to split a surrogate pair.
 */
package home.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class TextLengthFilter implements InputFilter {

    public interface BeyondListener {
        void onBeyond();
    }

    public TextLengthFilter(int maxLength) {
    }

    public TextLengthFilter(int maxLength, BeyondListener listener) {
    }

    /**
     * 判断是否是xml文档不支持的字符
     */
    private static boolean isNonXmlChar(char ch) {
        // Chars in the gaps between the listed ranges count as non-XML. Examples are surrogate
        // halves 0xD800 to 0xDFFF, 0xFFFE, 0xFFFF and control chars below 0x20 other than tab, LF
        // and CR.
        return !(ch == 0x00 || ch == 0x09 || ch == 0x0A || ch == 0x0D || (ch >= 0x20 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD) || (ch >= 0x10000 && ch <= 0x10FFFF));
    }

    /**
     * 计算输出字符串长度 1个汉字 = 2个英文字符 (
     * 所有文字都占2个长度，一些特殊字符占1个长度英文数字等占半个长度) (在xml中不接受非文档字符串（如Emoji字符），需要转换成两个*占四个长度)
     */
    public static int calcLength(String value) {
        int len = 0;
        try {
            // Toggles so only every other non-XML char adds 4, which makes a surrogate pair cost 4
            // half-units in total.
            boolean otherFlag = true;
            for (int i = 0; i < value.length(); ) {
                char ch = value.charAt(i);
                if (isNonXmlChar(ch)) {
                    // 每两个特殊字符只计一次四个长度
                    if (otherFlag) {
                        len += 4;
                        otherFlag = false;
                    } else {
                        otherFlag = true;
                    }
                    i++;
                } else {
                    len += String.valueOf(ch).getBytes("GBK").length;
                    i++;
                }
            }
            // Half-units rounded up: "abc" is 3 and gives 2, "中" is 2 and gives 1, and an emoji
            // pair is 4 and gives 2.
            return (len + 1) / 2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when GBK is unavailable; each char then counts as one unit.
        return value.length();
    }

    /** Same as calcLength. */
    public static int getTextLength(String value) {
        return calcLength(value);
    }

    /**
     * 设置编辑框输入长度 1个汉字 = 2个英文字符
     *
     * @param mEditText  编辑框
     * @param len        限定的长度
     * @param mListener  输入长度超出时回调
     */
    public static void limitText(EditText mEditText, int len, BeyondListener mListener) {
        String text = mEditText.getText().toString();
        // Example: with len 2, "abcde" measures 3, so trimming runs.
        if (calcLength(text) <= len) {
            return;
        }
        if (mListener != null) {
            mListener.onBeyond();
        }
        // Compared in half-units from here on.
        len = 2 * len;
        StringBuilder sb = new StringBuilder();
        try {
            int strLen = 0;
            int sbLen = 0;
            boolean otherFlag = true;
            // The loop runs one char past the budget. For "abcde" with budget 4 it stops after "e"
            // at 5 half-units, with sbLen 5.
            while (strLen <= len && sbLen < text.length()) {
                char ch = text.charAt(sbLen);
                if (isNonXmlChar(ch)) {
                    if (otherFlag) {
                        strLen += 4;
                        otherFlag = false;
                    } else {
                        otherFlag = true;
                    }
                    sbLen++;
                } else {
                    strLen += String.valueOf(ch).getBytes("GBK").length;
                    sbLen++;
                }
            }

            // Drops the char that overshot, so "abcde" becomes "abcd", which measures 2.
            if (strLen > len) sbLen -= 1;
            sb.append(text.substring(0, sbLen));
            mEditText.setText(sb.toString());
            // Places the cursor at the end of the kept text.
            mEditText.setSelection(sbLen);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 字符串截取 保留特殊字符（如Emoji字符）
     *
     * @param v  字符串
     * @param w     限定长度
     * @return 截取后的字符串
     */
    public static String truncate(String v, int w) {
        // Unlike limitText(), the loop stops as soon as the budget is reached, and the text is
        // returned instead of written back.
        int limit = 2 * w;
        int strLen = 0;
        int sbLen = 0;
        try {
            boolean otherFlag = true;
            while (strLen < limit && sbLen < v.length()) {
                char ch = v.charAt(sbLen);
                if (isNonXmlChar(ch)) {
                    if (otherFlag) {
                        strLen += 4;
                        otherFlag = false;
                    } else {
                        otherFlag = true;
                    }
                    sbLen++;
                } else {
                    strLen += String.valueOf(ch).getBytes("GBK").length;
                    sbLen++;
                }
            }

            // Example with w 2: "abc中" reaches 5 half-units, so "中" is dropped, giving "abc".
            // "ab中d" stops at exactly 4, giving "ab中". Otherwise, when the cut falls between a
            // high and a low surrogate, one more char is kept so the pair stays whole.
            if (strLen > limit) {
                sbLen -= 1;
            } else if (sbLen > 0 && sbLen < v.length() && Character.isHighSurrogate(v.charAt(sbLen - 1))
                    && Character.isLowSurrogate(v.charAt(sbLen))) {
                sbLen += 1;
            }

            return v.substring(0, sbLen);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Without GBK, falls back to the first w chars.
            return v.substring(0, w);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts every edit unchanged; limiting is done through limitText()
        // instead.
        return null;
    }
}
