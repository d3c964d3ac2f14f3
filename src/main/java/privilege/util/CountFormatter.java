package privilege.util;

import app.AppState;

import cn.velmeria.pengpeng.R;

import java.text.DecimalFormat;

/**
 * Shows a count (fans, follows): below 10000 as it is, from 10000 on in ten-thousands with one
 * decimal, e.g. 123456 as "12.3" in the ten-thousand unit.
 */
public final class CountFormatter {
    private CountFormatter() {
    }

    public static String format(int count) {
        if (count >= 10000) {
            return AppState.getApplication().getString(R.string.room_unit_ten_thousand,
                    new DecimalFormat("0.0").format(count / 10000.0f));
        }
        return String.valueOf(count);
    }
}
