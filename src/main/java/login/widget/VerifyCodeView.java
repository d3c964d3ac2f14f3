/*
 * Draws a captcha-style image. The background colour is painted first, then the verify text one
 * character at a time with a random skew, then random coloured dots and lines over it. The
 * constructor reads the XML attributes. On the first onDraw, when the view has a size,
 * initDefaults fills in every value still at zero and creates the Paint and Random used by all
 * drawing helpers. setVerifyText swaps the text and redraws. A text size derived on the first draw
 * stays fixed even if the text length changes later.
 */
package login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.Random;

public class VerifyCodeView extends View {
    private int textSize; // 字体大小
    private int textColor; // 文字颜色
    private int noiseCount; // 噪点数量
    private int noiseRadius; // 噪点半径
    private int lineCount; // 干扰线数量
    private int strokeWidth; // 线条宽度
    private int backgroundColor;
    private String verifyText; // 验证码文本
    private Paint paint; // 画笔
    private Random random; // 随机数
    private boolean initialized = false;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Random.nextInt needs a positive bound, so this and the dot drawing depend on the view having
     * a non-zero width and height. Each line gets new endpoints and a new colour.
     */
    private void drawNoiseLines(Canvas canvas) {
        Point startPoint = new Point();
        Point endPoint = new Point();
        for (int i = 0; i < lineCount; ++i) {
            randomStartPoint(startPoint);
            randomEndPoint(endPoint);
            paint.setColor(getNoisyColor());
            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
        }
    }

    private void drawNoiseCircles(Canvas canvas) {
        Point circle = new Point();
        for (int i = 0; i < noiseCount; ++i) {
            randomCirclePoint(circle);
            paint.setColor(getNoisyColor());
            canvas.drawCircle(circle.x, circle.y, noiseRadius, paint);
        }
    }

    /**
     * Each character gets its own skew and its own slot. The skew is reset afterwards so the
     * shared paint is left unskewed.
     */
    private void drawVerifyText(Canvas canvas) {
        if (!TextUtils.isEmpty(verifyText)) {
            paint.setColor(textColor);
            Point position = new Point();
            for (int i = 0; i < verifyText.length(); ++i) {
                applyRandomSkew(paint);
                calculateCharPosition(i, verifyText.length(), position);
                canvas.drawText(verifyText, i, i + 1, position.x, position.y, paint);
            }
            resetSkew(paint);
        }
    }

    /**
     * The text uses 90% of the width, split into equal slots after a 5% left margin, with each
     * character centred in its slot. For a width of 200 and 4 characters, space = 45, so x = 32
     * for index 0 and 167 for index 3. y is a baseline at half the height plus half the text size.
     */
    private void calculateCharPosition(int index, int count, Point position) {
        int space = (int) (0.9 * getWidth() / count);
        position.x = getWidth() / 20 + index * space + space / 2;
        position.y = getHeight() / 2 + textSize / 2;
    }

    /**
     * Reads the attributes by raw index, so each number must match that attribute's position in
     * R.styleable.VerifyCodeView. Missing sizes and counts become 0 and are filled in on first
     * draw. A missing text becomes empty.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView);
        textSize = array.getDimensionPixelSize(7, 0);
        textColor = array.getColor(6, Color.BLACK);
        noiseCount = array.getInt(3, 0);
        noiseRadius = array.getDimensionPixelSize(4, 0);
        lineCount = array.getInt(1, 0);
        strokeWidth = array.getDimensionPixelSize(2, 0);
        backgroundColor = array.getColor(0, Color.WHITE);
        verifyText = array.getString(5);
        array.recycle();

        if (verifyText == null) {
            verifyText = "";
        }
    }

    private void randomEndPoint(Point point) {
        point.x = random.nextInt(getWidth());
        point.y = random.nextInt(getHeight());
    }

    private void randomStartPoint(Point point) {
        point.x = random.nextInt(getWidth());
        point.y = random.nextInt(getHeight());
    }

    /**
     * Each call returns a fully opaque colour with random red, green and blue values from 0 to
     * 255.
     */
    private int getNoisyColor() {
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    private void randomCirclePoint(Point point) {
        point.x = random.nextInt(getWidth());
        point.y = random.nextInt(getHeight());
    }

    /**
     * Only fields still at zero are replaced, so XML values win. initialized is set first so this
     * runs only once.
     */
    private void initDefaults() {
        initialized = true;

        if (textSize == 0) {
            if (TextUtils.isEmpty(verifyText)) {
                // For a 200 px wide view with 4 characters, the size is (int)(120 / 4) = 30 px
                // plus 1 sp. Empty text uses the whole 120 px.
                textSize = (int) (getWidth() * 0.6) + ViewHelper.sp2px(getContext(), 1);
            } else {
                textSize = (int) (getWidth() * 0.6 / verifyText.length()) + ViewHelper.sp2px(getContext(), 1);
            }
        }

        if (noiseCount == 0) {
            // One dot for each 5 dp square of the view, plus one, so a larger view gets
            // proportionally more dots.
            noiseCount = (int) (getWidth() * getHeight() / Math.pow(ViewHelper.dp2px(getContext(), 5), 2)) + 1;
        }

        if (noiseRadius == 0) {
            noiseRadius = ViewHelper.dp2px(getContext(), 1);
        }

        if (lineCount == 0) {
            lineCount = 5;
        }

        if (strokeWidth == 0) {
            strokeWidth = ViewHelper.dp2px(getContext(), 1);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(strokeWidth);

        random = new Random();
    }

    /**
     * 随机字符扭曲
     */
    private void applyRandomSkew(Paint paint) {
        // nextInt(7) / 10 gives 0.0 to 0.6 in steps of 0.1, and the random sign makes the skew
        // range -0.6 to 0.6.
        float skewX = random.nextInt(7) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
    }

    private void resetSkew(Paint paint) {
        paint.setTextSkewX(0);
    }

    public String getVerifyText() {
        return verifyText;
    }

    /**
     * The dots and lines are drawn after the text so the noise lies over the characters.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            initDefaults();
        }
        canvas.drawColor(backgroundColor);
        drawVerifyText(canvas);
        drawNoiseCircles(canvas);
        drawNoiseLines(canvas);
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
        invalidate();
    }
}
