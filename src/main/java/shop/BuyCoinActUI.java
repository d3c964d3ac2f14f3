package shop;

import android.content.Context;

/**
 * The coin shop opened from an activity page (spread gifts, matching, bubbles): the same screen
 * as BuyCoinUI, under its own name.
 */
public class BuyCoinActUI extends BuyCoinUI {

    public static void startActivity(Context context) {
        BuyCoinUI.startActivity(context, BuyCoinActUI.class);
    }

    public static void start(Context context) {
        startActivity(context);
    }
}
