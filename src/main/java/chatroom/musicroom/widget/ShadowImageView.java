/*
 * A plain View that adds a soft glowing disc on top of whatever the base View draws. The disc is a
 * faint one-pixel circular outline plus a radial-gradient fill, both centred in the view. The
 * radius is half the measured width, so the circle fits a square view. Both paints are created
 * once with anti-aliasing. Their style, colour and shader are set again on every draw.
 */
package chatroom.musicroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ShadowImageView extends View {

    private Paint fillPaint;

    private Paint strokePaint;

    public ShadowImageView(Context context) {
        this(context, null);
        initPaints();
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        strokePaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The paint settings are applied inside draw, so they are not kept from construction.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0x18ffffff);
        strokePaint.setStrokeWidth(1);
        // The radius uses cx, half the width, on both axes. For a 100×100 view the centre is
        // (50,50), the outline radius is 49 so the 1-pixel stroke stays inside the bounds, and the
        // fill radius is 50.
        float cx = (float) getMeasuredWidth() / 2f;
        float cy = (float) getMeasuredHeight() / 2f;
        canvas.drawCircle(cx ,cy, cx - 1, strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        // The gradient runs from fully opaque white at the centre to white with alpha 0x0d at
        // radius cx. CLAMP holds the edge colour beyond that radius. A new shader is built each
        // frame because the size may have changed.
        RadialGradient radialGradient = new RadialGradient(cx, cy, cx, new int []{0xffffffff, 0x0dffffff}, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(radialGradient);
        // The fill is drawn after the outline, so it paints over the outline's inner half.
        canvas.drawCircle(cx ,cy, cx, fillPaint);
    }
}
