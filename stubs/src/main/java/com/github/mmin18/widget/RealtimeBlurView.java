// Stand-in (stubs/) for RealtimeBlurView, which no registry here serves; see README "stubs/".
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview is not served): before each
 * frame it draws the window's content behind it, scaled down by 4, into a bitmap, blurs that with
 * a three-pass box blur, and draws it under a translucent white overlay through
 * drawBlurredBitmap, which subclasses may override.
 */
public class RealtimeBlurView extends View {
    private static final int DOWNSAMPLE = 4;
    private static final int RADIUS = 3;
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private boolean rendering;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            capture();
            return true;
        }
    };

    /**
     * Ignores the attributes: downsample factor, radius and overlay colour stay at the constants
     * above, whereas the library reads realtimeDownsampleFactor, realtimeBlurRadius (in dp) and
     * realtimeOverlayColor from the layout and blurs with RenderScript.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getRootView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getRootView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        bitmap = null;
        bitmapCanvas = null;
        super.onDetachedFromWindow();
    }

    private void capture() {
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (getWidth() == 0 || getHeight() == 0 || getVisibility() != VISIBLE) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        View root = getRootView();
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        root.getLocationInWindow(rootLocation);
        getLocationInWindow(location);
        bitmap.eraseColor(0);
        int save = bitmapCanvas.save();
        bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        bitmapCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        rendering = true;
        try {
            root.draw(bitmapCanvas);
        } finally {
            rendering = false;
            bitmapCanvas.restoreToCount(save);
        }
        blur(bitmap);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // While capturing, only this view skips drawing, so views drawn after it, even ones over
        // it, still land in the bitmap; the library instead stops the capture at this view by
        // throwing, and skips other blur views as well.
        if (rendering) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurredBitmap(canvas, bitmap, OVERLAY_COLOR);
    }

    /** Draws the blurred bitmap stretched over the view, then the overlay colour. */
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {
            src.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurredBitmap, src, dst, paint);
        }
        canvas.drawColor(overlayColor);
    }

    private static void blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, 1, w);
            boxBlur(temp, pixels, h, w, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each pixel with RADIUS neighbours on each side along one direction. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
