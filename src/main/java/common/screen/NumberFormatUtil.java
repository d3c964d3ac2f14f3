/*
 * Formats an int count using 万 (10⁴) or 亿 (10⁸) as the unit, with at most one decimal, truncated
 * rather than rounded.
 */
package common.screen;

import androidx.annotation.NonNull;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Pair;
import kotlin.TuplesKt;

@SuppressWarnings("unused")
public final class NumberFormatUtil {

    public static final NumberFormatUtil INSTANCE = new NumberFormatUtil();

    private NumberFormatUtil() {
    }

    @SuppressWarnings("SpellCheckingInspection")
    @NonNull
    public final String formatCount(int value) {
        //以下个位单位使用万作为单位，亿作为单位
        double amount = value;
        // "#.#" drops a trailing ".0", and Locale.ENGLISH fixes the decimal separator as '.'.
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
        // Truncation example: 15,999 gives 1.5999 and prints "1.5万", not "1.6万".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String unit = "";
        Pair scaled;
        // Negative values also take this branch and print unscaled, e.g. -20000 gives "-20000".
        if (amount < 10000) {
            scaled = TuplesKt.to(amount, "");
        } else if (amount < 100000000) {
            scaled = TuplesKt.to(amount / 10000d, "万");
        } else {
            // Example: 1,234,567,890 gives 12.3456789 and prints "12.3亿".
            scaled = TuplesKt.to(amount / 100000000d, "亿");
        }

        double scaledValue = ((Number) scaled.getFirst()).doubleValue();
        unit = (String) scaled.getSecond();

        amount = scaledValue;

        //万亿位也用亿表示

        return decimalFormat.format(amount) + unit;
    }
}
