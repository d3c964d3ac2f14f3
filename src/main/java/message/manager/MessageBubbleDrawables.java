/*
 * Builds chat bubble drawables for a privilege item in two styles. Each public loader runs an
 * action sequence: fetchBubbleInfo looks up the PrivilegeInfo by id, and a second action turns it
 * into a drawable. That drawable is either the stock bubble tinted with the item's border color or
 * a downloaded nine-patch image. A success is delivered on the UI thread as a pair of the info and
 * the drawable, with request id and result code 0. An error from either step ends the sequence
 * without calling the caller's callback.
 */
package message.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.CallbackRef;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import common.cache.Pair2;
import common.widget.ColorFilterDrawable;

import app.AppState;
import app.NinePatchChunk;
import app.image.WebImageFacade;

import privilege.manager.PrivilegeManager;
import privilege.model.PrivilegeInfo;

public class MessageBubbleDrawables {

    /**
     * side 0 picks the right-hand bubble resource, and any other value picks the left-hand one.
     */
    public static void loadColorBubble(final int bubbleId, final int side,
                                       Callback<Pair2<PrivilegeInfo, Drawable>> callback) {
        final CallbackRef<Pair2<PrivilegeInfo, Drawable>> ref = new CallbackRef<>(callback);
        ASActionUtils.asSeq(fetchBubbleInfo(bubbleId))
                .then(createColorAction(side))
                .start(toBubbleCallback(ref));
    }

    /**
     * side is passed to the image loader unchanged, and only an image that carries a valid
     * nine-patch chunk produces a result.
     */
    public static void loadImageBubble(final int bubbleId, final int side,
                                       Callback<Pair2<PrivilegeInfo, Drawable>> callback) {
        final CallbackRef<Pair2<PrivilegeInfo, Drawable>> ref = new CallbackRef<>(callback);
        ASActionUtils.asSeq(fetchBubbleInfo(bubbleId))
                .then(createImageAction(side))
                .start(toBubbleCallback(ref));
    }

    private static ASAction<Object, PrivilegeInfo> fetchBubbleInfo(final int bubbleId) {
        return new ASAction<Object, PrivilegeInfo>() {
            @Override
            public void run(final ASCallback<PrivilegeInfo> callback, Object progress) {
                // A lookup counts only when it succeeds with a non-null info; otherwise the chain
                // stops with a null error.
                PrivilegeManager.queryPrivilegeInfo(bubbleId, (isSucc, resultCode, privilegeInfo) -> {
                    if (isSucc && privilegeInfo != null) {
                        callback.onComplete(privilegeInfo);
                    } else {
                        callback.onError(null);
                    }
                });
            }
        };
    }

    private static ASAction<PrivilegeInfo, Pair2<PrivilegeInfo, Drawable>> createColorAction(final int side) {
        return new ASAction<PrivilegeInfo, Pair2<PrivilegeInfo, Drawable>>() {
            @Override
            public void run(ASCallback<Pair2<PrivilegeInfo, Drawable>> callback, PrivilegeInfo in) {
                final int color;
                try {
                    // The trimmed value is read as hex digits with '#' prepended, so " FF8040 "
                    // parses to #FF8040. A null or unparsable value is posted to crash reporting
                    // and ends the chain with that exception.
                    color = Color.parseColor("#" + in.getBorderColor().trim());
                } catch (Exception e) {
                    CrashReportUtils.postCatchedException(e);
                    callback.onError(e);
                    return;
                }
                // Pressed state uses a 30% darker shade of the border color
                int r = (int) (Color.red(color) * 0.7);
                int b = (int) (Color.blue(color) * 0.7);
                int g = (int) (Color.green(color) * 0.7);
                final int pressedColor = Color.rgb(r, g, b);
                Drawable drawable;

                if (side == 0) {
                    // mutate gives this drawable its own state, so tinting it does not change
                    // other drawables loaded from the same resource.
                    drawable = AppState.getApplication().getResources().getDrawable(R.drawable.message_normal_image_bubble_right_normal).mutate();
                    ColorFilterDrawable colorFilterDrawable = new ColorFilterDrawable(drawable);
                    // Following Android's state-set convention, the negated attribute stands for
                    // not pressed, so the plain color covers the normal case and the darker one
                    // the pressed case.
                    colorFilterDrawable.setTint(new int[]{-android.R.attr.state_pressed}, color);
                    colorFilterDrawable.setTint(new int[]{android.R.attr.state_pressed}, pressedColor);
                    callback.onComplete(new Pair2<>(in, (Drawable) colorFilterDrawable));
                } else {
                    drawable = AppState.getApplication().getResources().getDrawable(R.drawable.message_normal_image_bubble_left_normal).mutate();
                    ColorFilterDrawable colorFilterDrawable = new ColorFilterDrawable(drawable);
                    colorFilterDrawable.setTint(new int[]{-android.R.attr.state_pressed}, color);
                    colorFilterDrawable.setTint(new int[]{android.R.attr.state_pressed}, pressedColor);
                    callback.onComplete(new Pair2<>(in, (Drawable) colorFilterDrawable));
                }
            }
        };
    }

    private static ASAction<PrivilegeInfo, Pair2<PrivilegeInfo, Drawable>> createImageAction(final int side) {
        return new ASAction<PrivilegeInfo, Pair2<PrivilegeInfo, Drawable>>() {
            @Override
            public void run(final ASCallback<Pair2<PrivilegeInfo, Drawable>> callback, final PrivilegeInfo in) {

                WebImageFacade.getImageDisplayCompanion().loadBubbleImage(in, side, new Callback<Bitmap>() {
                    @Override
                    public void onCallback(int requestId, int resultCode, Bitmap bitmap) {
                        if (bitmap != null) {
                            // Only a bitmap decoded with a nine-patch chunk is used. The chunk's
                            // padding is parsed and passed on so that the drawable's content area
                            // follows the image.
                            byte[] chunk = bitmap.getNinePatchChunk();
                            if (NinePatch.isNinePatchChunk(chunk)) {
                                final NinePatchChunk parsed = NinePatchChunk.parse(chunk);
                                final Resources res = AppState.getApplication().getResources();
                                NinePatchDrawable drawable = new NinePatchDrawable(res, bitmap, chunk, parsed.padding, null);
                                ColorFilterDrawable colorFilterDrawable = new ColorFilterDrawable(drawable);
                                // Pressing overlays black at alpha 0x4C, which is 76 of 255, or
                                // about 30% opacity.
                                colorFilterDrawable.setTint(new int[]{android.R.attr.state_pressed},
                                        Color.parseColor("#4C000000"));
                                callback.onComplete(new Pair2<PrivilegeInfo, Drawable>(in, (Drawable) colorFilterDrawable));
                            } else {
                                callback.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onTimeout(int requestId) {
                        callback.onError(null);
                    }
                });
            }
        };
    }

    private static ASCallback<Pair2<PrivilegeInfo, Drawable>> toBubbleCallback(final Callback<Pair2<PrivilegeInfo, Drawable>> callback) {
        return new ASCallback<Pair2<PrivilegeInfo, Drawable>>() {
            @Override
            public void onComplete(Pair2<PrivilegeInfo, Drawable> out) {
                // The pair is rebuilt from its parts and handed over on the UI thread, so the
                // callback may touch views.
                notifyOnUiThread(out.getFirst(), out.getSecond(), callback);
            }

            @Override
            public void onError(Object err) {

            }
        };
    }

    private static void notifyOnUiThread(final PrivilegeInfo info, final Drawable drawable,
                                         final Callback<Pair2<PrivilegeInfo, Drawable>> callback) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(0, 0, new Pair2<>(info, drawable));
            }
        });
    }
}
