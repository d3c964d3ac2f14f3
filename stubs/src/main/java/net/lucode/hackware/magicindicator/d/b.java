// Stand-in (stubs/) for MagicIndicator, which no registry here serves; see README "stubs/".
package net.lucode.hackware.magicindicator.d;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's UIUtil under the minified name the code uses (MagicIndicator is
 * not served): a(context, dp) converts dp to pixels.
 */
public final class b {
    private b() {
    }

    public static int a(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
