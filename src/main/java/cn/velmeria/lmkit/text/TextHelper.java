package cn.velmeria.lmkit.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * Text checks and colouring.
 */
public final class TextHelper {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a network digit 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    /**
     * Phone numbers in general: an optional +, then 5 to 20 digits, spaces or dashes.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9 -]{4,19}");

    private TextHelper() {
    }

    /**
     * The text drawn in the colour.
     */
    public static CharSequence tint(CharSequence text, int color) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isMobileNum(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /**
     * True when the text holds an emoji or another character outside the basic plane (a
     * surrogate pair), or a symbol from the emoji blocks.
     */
    public static boolean isContainsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || (c >= 0xFE00 && c <= 0xFE0F)) {
                return true;
            }
        }
        return false;
    }
}
