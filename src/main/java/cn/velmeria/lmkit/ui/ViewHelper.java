package cn.velmeria.lmkit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.AppState;

/**
 * View, size and screen helpers shared by the screens: unit conversion, lookups, snapshots and
 * screen geometry.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : AppState.getApplication();
        return ctx.getResources().getDisplayMetrics();
    }

    public static float dp2pxf(float dp) {
        return dp2pxf(null, dp);
    }

    public static float dp2pxf(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp2pxf(context, dp) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getDefaultDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDefaulDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Long side over short side of the screen, e.g. 16/9 = 1.78 for a 1920x1080 screen.
     */
    public static float screenResolvingPower(Context context) {
        DisplayMetrics dm = metrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide == 0 ? 0f : (float) longSide / shortSide;
    }

    private static int dimensionPixelSize(Context context, String name) {
        Resources res = (context != null ? context : AppState.getApplication()).getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimensionPixelSize(context, "status_bar_height");
    }

    public static int getStatusBarHeight(View view) {
        return getStatusBarHeight(view.getContext());
    }

    public static int getNavigationBarHeight(Context context) {
        return dimensionPixelSize(context, "navigation_bar_height");
    }

    /**
     * Height of the soft keyboard now shown: the part of the screen below the window's visible
     * frame (0 when the keyboard is hidden or no window can be found).
     */
    public static int getKeyBoardHeight(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : AppState.getTopActivity();
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int height = decor.getRootView().getHeight() - frame.bottom - getNavigationBarHeightIfShown(activity, decor);
        return Math.max(0, height);
    }

    private static int getNavigationBarHeightIfShown(Activity activity, View decor) {
        int screenHeight = getDefaulDisplayHeight(activity);
        int rootHeight = decor.getRootView().getHeight();
        return rootHeight > screenHeight ? Math.min(rootHeight - screenHeight, getNavigationBarHeight(activity)) : 0;
    }

    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppState.getApplication(), resId);
    }

    public static ColorStateList getColorStateList(Resources resources, int resId) {
        return resources.getColorStateList(resId);
    }

    /**
     * Id of the drawable with this resource name, 0 when there is none.
     */
    public static int getDrawableIdWithName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Sets the text cut to the given width in dp, with an ellipsis at the end when it is longer.
     */
    public static void setEllipsize(TextView textView, CharSequence text, float maxWidthDp) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setText(null);
            return;
        }
        float avail = dp2pxf(textView.getContext(), maxWidthDp);
        textView.setText(TextUtils.ellipsize(text, textView.getPaint(), avail, TextUtils.TruncateAt.END));
    }

    /**
     * Width in pixels of the text drawn at the given text size in pixels.
     */
    public static int getStringWidth(String text, float textSizePx) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
        return (int) Math.ceil(paint.measureText(text));
    }

    public static void setVisibility(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void disableOverScrollMode(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * True once the stub has been inflated (it is gone from the tree, so the lookup gave null).
     */
    public static boolean checkViewStub(ViewStub stub) {
        return stub == null || stub.getParent() == null;
    }

    public static void inflateViewStubIfNeed(ViewStub stub) {
        if (!checkViewStub(stub)) {
            stub.inflate();
        }
    }

    /**
     * Measures the child with the parent's current size, the way the parent would lay it out.
     */
    public static void measureView(ViewGroup parent, View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED),
                parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
        int heightSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED),
                parent.getPaddingTop() + parent.getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Top-left corner of the view on the screen.
     */
    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * The view's rectangle in screen coordinates.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * The view's rectangle in the coordinates of its window.
     */
    public static RectF getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static Rect getLocalVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    /**
     * How far x lies outside the rect horizontally: negative left of it, positive right of it,
     * 0 inside.
     */
    public static int checkOutOfBoundsX(Rect rect, int x) {
        if (x < rect.left) {
            return x - rect.left;
        }
        return x > rect.right ? x - rect.right : 0;
    }

    public static int checkOutOfBoundsY(Rect rect, int y) {
        if (y < rect.top) {
            return y - rect.top;
        }
        return y > rect.bottom ? y - rect.bottom : 0;
    }

    /**
     * Widens the touch area of the view by the given pixels on each side, through its parent.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * Draws the view as it is laid out now into a new bitmap; null when it has no size.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap snapshotFromView(View view) {
        return createBitmapFromView(view);
    }

    /**
     * Lays the view out at screen width (and its own height) and draws it, so a view that is not
     * shown can be captured too.
     */
    public static Bitmap createBitmapFromLayout(Context context, View view) {
        int width = getDefaultDisplayWidth(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return createBitmapFromView(view);
    }

    public static Bitmap createActivitySnapshot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return createBitmapFromView(activity.getWindow().getDecorView());
    }

    /**
     * Stacks the base bitmap and the others top to bottom into one bitmap as wide as the widest.
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap... others) {
        int width = base != null ? base.getWidth() : 0;
        int height = base != null ? base.getHeight() : 0;
        if (others != null) {
            for (Bitmap bitmap : others) {
                if (bitmap != null) {
                    width = Math.max(width, bitmap.getWidth());
                    height += bitmap.getHeight();
                }
            }
        }
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int top = 0;
        if (base != null) {
            canvas.drawBitmap(base, 0, 0, null);
            top = base.getHeight();
        }
        if (others != null) {
            for (Bitmap bitmap : others) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, top, null);
                    top += bitmap.getHeight();
                }
            }
        }
        return merged;
    }
}
