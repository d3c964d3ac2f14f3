/*
 * Draws each day cell of the couple calendar's month grid. Each cell gets a filled inset
 * rectangle, a punch icon chosen from the cell's value string, and the day number. Values that
 * CalendarDialog counts as supplement days also get an overlay icon. Seven icons are decoded once
 * in the constructor and reused for every cell; currentBitmap is scratch state overwritten on each
 * marked cell.
 */
package couple.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.velmeria.pengpeng.R;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.b;

public class CalendarMothView extends MonthView {

    private Bitmap bothPunchedBitmap, onePunchBitmap, bothPunchedYellowBitmap, yellowPunchBitmap,yellowRightPunchBitmap,noPunchBitmap,supplementBitmap,currentBitmap;

    private float supplementOffset;

    private int padding;

    public CalendarMothView(Context context) {
        super(context);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
        paint.setFakeBoldText(false);
        // Pixel sizes are fixed at construction from the display density: padding is 4 dp and the
        // overlay offset is 7 dp.
        padding = dp2px(getContext(), 4);
        supplementOffset = dp2px(getContext(), 7);
        Paint.FontMetrics metrics = c_3.getFontMetrics();
        float descent = metrics.descent;
        float bottom = metrics.bottom;
        float top = metrics.top;
        dp2px(getContext(), 1);

        loadBitmaps();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation. For example, 7 dp at density
     * 2.75 is 19.25, plus 0.5 is 19.75, giving 19.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Values "0", "1", "2", "4" and "5" each pick their own icon. Any other value, "3" included,
     * falls back to yellowPunchBitmap. The choice is also stored in currentBitmap.
     */
    private Bitmap getPunchBitmap(String pun) {
        if (pun.equals("0")) {
           currentBitmap  = bothPunchedBitmap;
        }  else if (pun.equals("1")){
          currentBitmap  = onePunchBitmap;
        }else if (pun.equals("2")){
            currentBitmap  = bothPunchedYellowBitmap;
        }else if (pun.equals("4")){
            currentBitmap  = yellowRightPunchBitmap;
        }else if (pun.equals("5")){
            currentBitmap  = noPunchBitmap;
        }else {
            currentBitmap  = yellowPunchBitmap;
        }
        return currentBitmap;
    }

    /**
     * Each decode runs only if its field is still null; the constructor calls this once.
     */
    private void loadBitmaps() {
        if (bothPunchedBitmap == null) {
            bothPunchedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.cp_details_punch_both);
        }
        if (onePunchBitmap == null) {
            onePunchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_one);
        }
        if (bothPunchedYellowBitmap == null) {
            bothPunchedYellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_both_yellow);
        }
        if (yellowPunchBitmap == null) {
            yellowPunchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_yellow);
        }
        if (yellowRightPunchBitmap == null) {
            yellowRightPunchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_yellow_right);
        }
        if (noPunchBitmap == null) {
            noPunchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_details_punch_none);
        }
        if (supplementBitmap == null) {
            supplementBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cp_punch_supplement);
        }

    }

    @Override
    protected boolean r(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        i.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + padding, y + padding, x + q - padding, y + p - padding, i);
        return true;
    }

    @Override
    protected void q(Canvas canvas, b calendar, int x, int y) {

    }

    @Override
    protected void s(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        float top = y + r;
        if (hasScheme){
            currentBitmap = getPunchBitmap(calendar.g());
            if (currentBitmap != null){
                canvas.drawBitmap(currentBitmap, x + q / 12 , y + q / 6, c_3);
            }
            if (CalendarDialog.isSupplementScheme(calendar.g())){
                canvas.drawBitmap(supplementBitmap,  x + q - padding - supplementOffset / 2 - supplementOffset, y + padding, c_3);
            }
        }
        canvas.drawText(String.valueOf(calendar.c()), cx, top, c_3);
    }
}
