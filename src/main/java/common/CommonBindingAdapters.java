/*
 * Static helpers used as view binding adapters. They fill text views with countdowns, HTML,
 * emoji-converted nicknames or cleared text, load avatars, gift images and SVGA asset animations
 * into image views, and set click listeners or selected state. Most methods first check the view
 * argument for null, then skip work on a zero id or an empty string. Image and nickname loading is
 * handed to app-wide facades and a user-card query, so results may arrive after the method
 * returns. The TextView htmlText overload calls the String overload, and one static two-digit
 * formatter serves all countdown calls.
 */
package common;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import app.image.display.AvatarLoader;
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.FriendUiHelper;

import app.AppState;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class CommonBindingAdapters {
    /**
     * Singleton holder; the helpers are static, and getSDecimalFormat is the only instance method.
     */
    public static final CommonBindingAdapters INSTANCE = new CommonBindingAdapters();

    /**
     * Pads each time component to at least two digits, so 5 becomes 05; values of 100 or more keep
     * all their digits.
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("00");

    private CommonBindingAdapters() { }

    public static final void clearText(TextView tv, boolean clear) {
        Intrinsics.checkNotNullParameter(tv, "tv");
        if (clear) tv.setText("");
    }

    /**
     * Values are in seconds. Above 86400 a day count is shown, otherwise the remaining time as
     * HH:mm:ss; a Runnable stored in the view's R.id.del tag can serve as the end action.
     */
    public static final void countDownTimeString(TextView tv, int runOnEnd, int totalTime, int elapsedTime) {
        Intrinsics.checkNotNullParameter(tv, "tv");

        if (totalTime > 86400) {
            // Adding 0.5 before rounding counts a partial day as a whole one: 90000 gives 1.04 +
            // 0.5 = 1.54, rounded to 2 days. elapsedTime plays no part in this branch.
            tv.setText(MathKt.roundToInt(totalTime / 86400f + 0.5f) + AppState.getString(R.string.common_day));
        } else {
            // Clamped at zero so an elapsed time past the total cannot yield negative digits.
            int remainTime = RangesKt.coerceAtLeast(totalTime - elapsedTime, 0);
            if (remainTime <= 0 || elapsedTime >= totalTime) {
                Object endAction = tv.getTag(R.id.del);
                // The end action runs only when runOnEnd is non-zero and the tag holds a Runnable,
                // and the text is then left as it was; clearing the tag stops it running again, so
                // later binds fall through to 00:00:00.
                if (runOnEnd != 0 && endAction instanceof Runnable) {
                    ((Runnable) endAction).run();
                    tv.setTag(R.id.del, null);
                } else {
                    tv.setText("00:00:00");
                }
            } else {
                // Splits the remaining seconds: 3725 gives h = 1, m = (3725 - 3600) / 60 = 2, s =
                // 3725 - 3600 - 120 = 5, shown as 01:02:05.
                int h = remainTime / 3600;
                int m = (remainTime - (3600 * h)) / 60;
                int s = remainTime - 3600 * h - 60 * m;
                tv.setText(sDecimalFormat.format(h) + ":" + sDecimalFormat.format(m) + ":" + sDecimalFormat.format(s));
            }
        }
    }

    public static final void displayProduct(WebImageProxyView iv, int id) {
        Intrinsics.checkNotNullParameter(iv, "iv");
        // A zero id is treated as unset and leaves the view unchanged; otherwise the private
        // overload supplies the default display policy.
        if (id == 0) return;
        displayProduct(iv, id, null, null);
    }

    public static final void displayUserAvatar(WebImageProxyView iv, int userId) {
        Intrinsics.checkNotNullParameter(iv, "iv");
        // Zero means no user, and the view keeps whatever it showed before.
        if (userId == 0) return;
        AvatarLoader.displayAvatarWithDefaults(WebImageFacade.getImageDisplayHelperCompanion(), userId,  iv, null, null, 0, null, 60, null);
    }

    public static final void displayUserNickname(AppCompatTextView tv, int userId) {
        Intrinsics.checkNotNullParameter(tv, "tv");
        if (userId == 0) return;
        // The name arrives through the user-card callback; a null card leaves the current text in
        // place, and the name passes through emoji conversion before display.
        FriendUiHelper.queryUserCard(userId, (card, honor) -> {
            Intrinsics.checkNotNullParameter(tv, "$tv");
            if (card != null) {
                tv.setText(getEmojiString(card.getUserName()));
            }
        }, 2);
    }

    public static final int getDrawableId(String name) {
        return ViewHelper.getDrawableIdWithName(AppState.getApplication(), name);
    }

    public static final CharSequence getEmojiString(CharSequence seq) {
        // Only a non-null empty sequence short-circuits to an empty string; null and non-empty
        // input both go to the emoji parser at small size.
        return (seq != null && seq.length() == 0) ? "" : ParseIOSEmoji.getContainFaceString(AppState.getApplication(), seq, ParseIOSEmoji.EmojiType.SMALL);
    }

    public static final void htmlText(TextView tv, String html) {
        Intrinsics.checkNotNullParameter(tv, "tv");
        // Null or empty HTML clears the text without parsing.
        tv.setText((html != null && html.length() > 0) ? htmlText(html) : "");
    }

    public static final void setOnClickListener(View view, OnSingleClickListener listener) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(listener, "listener");
        view.setOnClickListener(listener);
    }

    /**
     * This overload attaches no listener; it only sets the view's selected state from the boolean.
     */
    public static final void setOnClickListener(View view, boolean selected) {
        Intrinsics.checkNotNullParameter(view, "v");
        view.setSelected(selected);
    }

    public static final void svgaAsset(SVGAImageView sv, String assetPath) {
        Intrinsics.checkNotNullParameter(sv, "sv");

        // Returns early only for a non-null empty path; a null path still goes on to the
        // concatenation below.
        if (assetPath != null && assetPath.length() == 0) return;

        sv.x(true);
        // Clears the previous video item before the asynchronous load starts.
        sv.setVideoItem(null);

        // Asset paths are resolved under the svga/ folder; on success the loaded drawable replaces
        // the view's image, and a load error is ignored, leaving the view cleared.
        SvgaManager.getInstance().loadAssetAnimation("svga/" + assetPath, new SvgaManager.LoadListener() {
            @Override
            public void onResult(SvgaResult result) {
                sv.setImageDrawable(result.getSvgaDrawable());
                sv.t();
            }

            @Override
            public void onError() {
            }
        });

    }

    public final DecimalFormat getSDecimalFormat() {
        return sDecimalFormat;
    }

    /**
     * Fills in the m display policy when none is given; options may stay null and are passed on as
     * they are.
     */
    private static final void displayProduct(WebImageProxyView iv, int productId, String displayPolicy, DisplayOptions options) {
        if (displayPolicy == null) displayPolicy = "m";
        WebImageFacade.getGiftImageDisplay().displayGiftCustom(productId, displayPolicy, iv, options);
    }

    /**
     * Same behaviour as the WebImageProxyView overload, for circular views.
     */
    public static final void displayUserAvatar(CircleWebImageProxyView iv, int userId) {
        Intrinsics.checkNotNullParameter(iv, "iv");
        if (userId == 0) return;
        AvatarLoader.displayAvatarWithDefaults(WebImageFacade.getImageDisplayHelperCompanion(), userId,  iv, null, null, 0, null, 60, null);
    }

    public static final Spanned htmlText(String html) {
        Intrinsics.checkNotNullParameter(html, "source");
        // <img src> holds a drawable resource id
        Spanned fromHtml = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT, (resId) -> {
            Intrinsics.checkNotNullExpressionValue(resId, "resId");
            // An empty src yields no drawable; a non-numeric src makes Integer.parseInt throw
            // NumberFormatException.
            if (resId.length() > 0) {
                Drawable drawable = AppState.getDrawable(Integer.parseInt(resId));
                // The bounds must be set to the intrinsic size, otherwise the image span has an
                // empty area and nothing is drawn.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                return drawable;
            }
            return null;
        }, null);

        Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(\n            source, HtmlCompat.FROM_HTML_MODE_COMPACT,\n            { resId -> if (resId.isNotEmpty()) AppUtils.getDrawable(resId.toInt())\n                .also {\n                    it.bounds = Rect(0,0,it.intrinsicWidth,it.intrinsicHeight)\n                } else null\n            },\n            null\n        )");
        return fromHtml;
    }

}
