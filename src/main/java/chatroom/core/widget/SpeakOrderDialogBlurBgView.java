/*
 * Draws the blurred backdrop from RealtimeBlurView, scaled to fill the view and clipped to a shape
 * with 16 dp radii on the top corners only, then paints the overlay colour over the same clipped
 * area.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mmin18.widget.RealtimeBlurView;
import cn.velmeria.lmkit.ui.ViewHelper;

public class SpeakOrderDialogBlurBgView extends RealtimeBlurView {
    Paint paint = new Paint();
    RectF rect = new RectF();
    private float[] cornerRadii = null;

    public SpeakOrderDialogBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int topRadius = ViewHelper.dp2px(context, 16.0F);
        // Path.addRoundRect reads x and y radius pairs for the top-left, top-right, bottom-right
        // and bottom-left corners, so only the first four values round the top edge.
        cornerRadii = new float[]{topRadius, topRadius, topRadius, topRadius, 0, 0, 0, 0};
    }

    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap bitmapReal, int color) {
        // With no bitmap, nothing is drawn, not even the overlay colour.
        if (bitmapReal != null) {
            rect.right = getWidth();
            rect.bottom = getHeight();
            paint.reset();
            paint.setAntiAlias(true);
            BitmapShader bitmapShader = new BitmapShader(bitmapReal, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Stretches the bitmap to the view's size; for example, a 100×50 bitmap in a 400×200
            // view scales by 4 on both axes.
            matrix.postScale(rect.width() / bitmapReal.getWidth(), rect.height() / bitmapReal.getHeight());
            bitmapShader.setLocalMatrix(matrix);
            paint.setShader(bitmapShader);
            Path path = new Path();
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            // The clip stays in force for both draws, so the colour overlay below also keeps the
            // rounded top corners.
            canvas.clipPath(path);
            canvas.drawRect(rect, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }
}
