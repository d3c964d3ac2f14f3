/*
 * Renders a share card onto a given Canvas. The top band is 62 dp tall and holds the title, the
 * input bitmap is stretched over the middle, and an 80 dp bottom band holds a logo on the left and
 * two right-aligned lines with the user name and id. The setters only store values, and draw reads
 * all of them, so the setters must be called before draw. draw takes its size from the canvas
 * rather than from view layout, so a caller can draw an unattached instance straight into an
 * offscreen bitmap.
 */
package valbevo.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class DrawView extends View {
    private String title;
    private int userId;
    private String userName;
    private Bitmap inputBitmap;
    private Context context;

    private int canvasWidth;
    private int canvasHeight;
    private int imageHeight;

    public DrawView(Context context) {
        super(context);
        this.context = context;
    }

    private int dpToPx(float dp) {
        return ViewHelper.dp2px(context, dp);
    }

    // 居中绘制，文字右对齐
    private void drawLinesCentered(String[] textLines, int centerY, int rightX, Paint workPaint, Canvas canvas) {
        // Stacks the lines so the middle of the block sits at centerY. Each line is right-aligned
        // by starting it one text-bounds width to the left of rightX, which relies on the paint
        // having LEFT alignment.
        Paint.FontMetricsInt fm = workPaint.getFontMetricsInt();
        int lineHeight = fm.bottom - fm.top;
        // Multiplication happens before division: with 2 lines of height 40 and centerY 100, the
        // block starts at 60.
        int firstLineTop = centerY - textLines.length * lineHeight / 2;
        Rect rect = new Rect();
        for (int i = 0; i < textLines.length; i++) {
            // The baseline is the line's top minus fm.top, which is negative; with fm.top -32, the
            // baselines in that example land at 92 and 132.
            int baseLineY = i * lineHeight - fm.top + firstLineTop; // from first line's top
            workPaint.getTextBounds(textLines[i], 0, textLines[i].length(), rect);
            int baseLineX = rightX - (rect.right - rect.left);
            canvas.drawText(textLines[i], baseLineX, baseLineY, workPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();

        int topHeight = dpToPx(62);
        int bottomHeight = dpToPx(80);
        // Whatever height remains between the two bands goes to the image, which is scaled to the
        // full canvas width regardless of its own aspect.
        imageHeight = canvasHeight - topHeight - bottomHeight;

        Rect imgRect = new Rect(0, topHeight, canvasWidth, imageHeight + topHeight);
        // A null source rect draws the whole bitmap, and a null paint uses default drawing.
        canvas.drawBitmap(inputBitmap, null, imgRect, null);

        // 标题文字
        Paint titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setTextSize(dpToPx(20));
        titleTextPaint.setColor(0xFF323232);
        Paint.FontMetricsInt fm = titleTextPaint.getFontMetricsInt();
        Rect topRect = new Rect(0, 0, canvasWidth, topHeight);
        // Centers the font's top-to-bottom box within the band: for a 186 px band with fm.top -57
        // and fm.bottom 15, the baseline is (186 + 57 - 15) / 2 = 114.
        int textY = (topRect.bottom + topRect.top - fm.bottom - fm.top) / 2;
        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, topRect.centerX(), textY, titleTextPaint);

        // logo
        int bottomTop = imageHeight + topHeight;
        Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setTextSize(dpToPx(26));
        bottomPaint.setColor(0xFF323232);
        Paint.FontMetricsInt fmInt = bottomPaint.getFontMetricsInt();
        Rect bottomRect = new Rect(0, bottomTop, canvasWidth, canvasHeight);
        int bottomTextY = (bottomRect.bottom + bottomRect.top - fmInt.bottom - fmInt.top) / 2;
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_draw_guess_share_logo);
        int logoLeft = dpToPx(10);
        // The logo is drawn at its decoded pixel size and centered vertically in the bottom band.
        int logoTop = bottomRect.centerY() - logoBitmap.getHeight() / 2;
        canvas.drawBitmap(logoBitmap, logoLeft, logoTop, null);
        // The logo is decoded again on every draw, so it is released right after being drawn into
        // the canvas.
        logoBitmap.recycle();

        // text
        bottomPaint.setTextAlign(Paint.Align.LEFT);
        bottomPaint.setTextSize(dpToPx(13));
        drawLinesCentered(new String[]{"by: " + userName, "ID: " + userId},
            bottomRect.centerY(),
            canvasWidth - dpToPx(14),
            bottomPaint, canvas);
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
