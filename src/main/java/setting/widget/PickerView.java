/*
 * A vertical wheel picker that shows a string list centred on one fixed index. Dragging changes a
 * pixel offset; whenever it passes half an item spacing, the list itself rotates by one entry and
 * the offset shifts back, so the selected slot stays put while its content changes. On release a
 * ScrollTask ticks every 10 ms, and handleMessage eases the offset to 0 in 2 px steps and then
 * reports the item at the selected index. Text size and alpha shrink with distance from the
 * centre.
 */
package setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class PickerView extends View implements HandlerCallback {
    private List<String> items;
    private Paint         textPaint;
    /**
     * These defaults hold only until onMeasure, which sets maxTextSize to a quarter of the height
     * and minTextSize to half of that. Item spacing everywhere is minTextSize * 2.8.
     */
    private float         maxTextSize = 80;
    private float         minTextSize = 40;
    private float         maxAlpha    = 255;
    private float         minAlpha    = 120;
    private OnSelectListener onSelectListener;
    private int              viewHeight, viewWidth;

    private float scrollOffset = 0;
    private ScrollTask scrollTask;
    private float     lastTouchY;
    private      TaskScheduler timer;
    private      boolean       isMeasured  = false;
    private      int           selectedIndex;
    Handler handler     = new WeakHandler(this);

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        timer = new TaskScheduler();
        items = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.title));
    }

    /**
     * Moves the first entry to the end, so the next item slides into the selected slot; the list
     * given to setData is changed in place.
     */
    private void scrollNext(){
        String topItem = items.get(0);
        items.remove(0);
        items.add(topItem);
    }
    private void scrollPrevious(){
        String bottomItem = items.get((items.size() - 1));
        items.remove(items.size() - 1);
        items.add(0,bottomItem);
    }

    /**
     * 根据距离中间点的y轴距离决定字体大小和透明度的比例：1 - (当前距离 / height)^2，最小为0
     *
     * @param height            参考高度
     * @param distanceToCenter  当前距离
     * @return 缩放比例
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private float calculateScale(float height, float distanceToCenter){
        // With a reference height of 100, a distance of 50 gives 0.75, and 100 or more gives 0,
        // drawing that item at minimum size and alpha.
        float scale = (float) (1.0f - Math.pow(distanceToCenter / height, 2));
        if(scale < 0){
            scale = 0;
        }
        return scale;
    }


    private void onActionDown(MotionEvent event){
        // Stops any easing still running, so a new drag continues from the current offset.
        if(scrollTask != null){
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    @Override
    public void handleMessage(Message msg) {
        // Each tick moves the offset 2 px toward zero and snaps it once it is under 2 px. The
        // selection is reported only while a task exists, so it fires once per release.
        if(Math.abs(scrollOffset) < 2){
            scrollOffset = 0;
            if(scrollTask != null){
                scrollTask.cancel();
                scrollTask = null;
                notifySelected();
            }
        }else{
            scrollOffset -= (scrollOffset / Math.abs(scrollOffset)) * 2;
        }
        invalidate();
    }

    private void notifySelected(){
        if(onSelectListener != null){
            onSelectListener.onSelected(items.get(selectedIndex));
        }
    }

    private void onActionMove(MotionEvent event){
        scrollOffset += (event.getY() - lastTouchY);
        // For a 400 px tall view, spacing is 140 and the threshold 70: an offset of 75 rotates
        // backward and becomes -65, keeping the same visual position.
        if(scrollOffset > (minTextSize * 2.8f) / 2){
            scrollPrevious();
            scrollOffset -= minTextSize * 2.8f;
        }else if(scrollOffset < (minTextSize * -2.8f) / 2){
            scrollNext();
            scrollOffset += minTextSize * 2.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onActionUp(MotionEvent event){
        // A release with no net offset schedules nothing, so no selection is reported.
        if(Math.abs(scrollOffset) < 0.0001){
            scrollOffset = 0;
            return;
        }
        if(scrollTask != null){
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        timer.schedulePeriodic(scrollTask, 0, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isMeasured && !items.isEmpty()){
            drawItems(canvas);
        }
    }
    
    
    private void drawItems(Canvas canvas){
        float scale = calculateScale(viewHeight / 4f, scrollOffset);
        textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs on y instead of
        // using y as the baseline.
        float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);
        // Draws only neighbours that exist: with 24 items at index 12, that is 12 above and 11
        // below.
        for(int i = 1;(selectedIndex - i) >= 0;i++){
            drawItem(canvas, i, -1);
        }
        for(int i = 1;(selectedIndex + i) < items.size();i++){
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int i, int k/*-1:above the selection,1:below*/){
        // The distance from the centre: a downward offset shrinks it for items above (k = -1) and
        // grows it for items below. This distance sets both scale and position.
        float y = minTextSize * 2.8f * i + k * scrollOffset;
        float scale = calculateScale(viewHeight / 4f, y);
        textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float baseLine = (float) (viewHeight / 2.0 + k * y);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float y1 = (float) (baseLine - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(items.get(selectedIndex + k * i), (float) (viewWidth / 2.0), y1, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        maxTextSize = viewHeight / 4f;
        minTextSize = maxTextSize / 2f;
        isMeasured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    public void setData(List<String> items){
        this.items = items;
        // Keeps the caller's list and resets the selection to its middle. setSelected, which
        // checks no bounds and does not redraw, must come after this to pick another index.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener = onSelectListener;
    }

    public void setSelected(int selected){
        this.selectedIndex = selected;
    }

    static class ScrollTask extends TimerTask{
        Handler handler;
        public ScrollTask(Handler handler){
            this.handler = handler;
        }
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener{
        void onSelected(String selected);
    }

}
