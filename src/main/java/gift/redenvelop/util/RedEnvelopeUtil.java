/*
 * Static helpers for the red-envelope screens: recognising the red-envelope gift id, tinting a
 * view's shape background, detaching a text watcher, opening the coin shop, and mapping a warning
 * index to its text. None of them keep state.
 */
package gift.redenvelop.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.pengpeng.R;

import app.AppState;

import shop.BuyCoinUI;

/**
 * 红包工具类
 */
public class RedEnvelopeUtil {

    public static boolean isRedEnvelopGift(int giftId) {
        // 2002 is the same id RedEnvelopSendUI passes to GiftApi.spreadGift.
        return giftId == 2002;
    }

    public static void setDrawableColor(View view, int color) {
        if (view == null) return;
        Drawable drawable = view.getBackground();
        // The view's background must be a non-null GradientDrawable for the cast and setColor to
        // work.
        GradientDrawable shapeDrawable = (GradientDrawable) drawable;
        shapeDrawable.setColor(color);
    }

    public static void removeWatcher(EditText editText, TextWatcher watcher) {
        if (editText == null || watcher == null) return;
        // A null field or watcher returns early, so callers may call this before or without setup.
        editText.removeTextChangedListener(watcher);
    }

    public static void startBuyCoin(Context ctx) {
        if (ctx == null) return;
        BuyCoinUI.startActivity(ctx);
    }

    /**
     * Indices 0 to 4 match the checks in RedEnvelopSendUI.updateErrorText. Index 4 is a format
     * string the caller fills with the per-envelope cap, and any other index gives an empty
     * string.
     */
    public static String getWarningText(int type) {
        switch (type) {
            case 0:
                return AppState.getApplication().getString(R.string.red_envelop_warn2);
            case 1:
                return AppState.getApplication().getString(R.string.red_envelop_less_than_100);
            case 2:
                return AppState.getApplication().getString(R.string.red_envelop_more_than_1);
            case 3:
                return AppState.getApplication().getString(R.string.red_develop_distribute_people_num_must_higher_gift_worth);
            case 4:
                return AppState.getString(R.string.red_max_coin);
            default:
                return "";
        }
    }
}
