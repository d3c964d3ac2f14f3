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
        double d_value = value;
        // Keeps one decimal place and truncates toward zero. For example, 123456 becomes 12.3万 and
        // 199999999 becomes 1.9亿.
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String wk = "";
        Pair double_wk;
        // Values under 10000 print as whole numbers with no unit. Negative values also fall into
        // this branch.
        if (d_value < 10000) {
            double_wk = TuplesKt.to(d_value, "");
        } else if (d_value < 100000000) {
            double_wk = TuplesKt.to(d_value / 10000d, "万");
        } else {
            double_wk = TuplesKt.to(d_value / 100000000d, "亿");
        }

        double double_value = ((Number) double_wk.getFirst()).doubleValue();
        wk = (String) double_wk.getSecond();

        d_value = double_value;

        //万亿位也用亿表示

        return decimalFormat.format(d_value) + wk;
    }
}
