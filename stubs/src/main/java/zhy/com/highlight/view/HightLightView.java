// Stand-in (stubs/) for HighLight, which no registry here serves; see README "stubs/".
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * Stand-in for HighLight's HightLightView (the HighLight library is not served): a layer over the
 * screen filled with the mask colour, with a hole cut for each highlighted view in its shape; the
 * tip views are its children.
 */
public class HightLightView extends FrameLayout {
    private final int maskColor;
    private final List<RectF> holes = new ArrayList<>();
    private final List<HighLight.LightShape> shapes = new ArrayList<>();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap maskBitmap;

    public HightLightView(Context context, int maskColor) {
        super(context);
        this.maskColor = maskColor;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    /** Adds a hole of the given shape over the rectangle. */
    public void addHole(RectF rect, HighLight.LightShape shape) {
        holes.add(rect);
        shapes.add(shape);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        maskBitmap.eraseColor(maskColor);
        Canvas maskCanvas = new Canvas(maskBitmap);
        for (int i = 0; i < holes.size(); i++) {
            shapes.get(i).shape(maskCanvas, holes.get(i), clearPaint);
        }
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }
}
