package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.pengpeng.R;

public class ScrawlDotsView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private int dotsColor = 0xFFFF0000;
    private int strokeColor = 0xFF323232;
    private int dotRadius = 8;
    private boolean showStroke;

    public ScrawlDotsView(Context context) {
        // initPaints runs again here after the chained constructor, recreating the paints.
        this(context, null);
        initPaints();
    }

    public ScrawlDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public ScrawlDotsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        // Attributes are read after the paints exist, so fillPaint keeps the default red, not the
        // XML colour, until update or setDotsColor.
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrawlDotsView, defStyle, 0);

        dotsColor = array.getColor(0, Color.parseColor("#FFFF0000"));
        // Radius is read as a plain int in pixels, default 8.
        dotRadius = array.getInt(1, 8);
        array.recycle();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(dotsColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(1.0f);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(0.1f);
    }

    public void update(int radius, int color, boolean stroke) {
        dotRadius = radius;
        dotsColor = color;
        showStroke = stroke;
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Centre uses integer division, so odd sizes round down by half a pixel.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius, fillPaint);
        if (showStroke) {
            // The stroke circle is half a pixel larger so it traces the fill's edge.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius + 0.5f, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDotsColor(int mColorType) {
        dotsColor = mColorType;
        fillPaint.setColor(mColorType);
        invalidate();
    }
}
