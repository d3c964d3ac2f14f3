/*
 * A video tile for the large slot: it inflates the full-size layout and, unless switched off,
 * draws a thin white frame over its children. The frame's Paint is built once, on the first draw
 * that needs it, and then reused.
 */
package chatroom.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

public class ChatRoomFullVideoView extends ChatRoomVideoView {
    private boolean showBorder = true;
    private Paint borderPaint;

    public ChatRoomFullVideoView(Context context) {
        super(context);
    }

    public ChatRoomFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_full_video_view, this);
    }

    /** Whether a thin frame is drawn around the video; shown unless a caller turns it off. */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the frame is painted on top of the video surface's view
        // layer.
        super.dispatchDraw(canvas);
        if (!showBorder) {
            return;
        }
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            // One density-independent pixel. For example, a density of 3 gives a 3 px stroke.
            borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }
        // A stroke is centred on the rectangle edge, so the rectangle is inset by half the stroke
        // to keep the whole line inside the view. With a 3 px stroke, the rectangle runs from 1.5
        // to width minus 1.5.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
