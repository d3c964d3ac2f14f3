package chatroom.roomlist.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 文字颜色横向渐变的TextView
 */
@SuppressLint("AppCompatCustomView")
public class GradientTextView extends TextView {
    private int width = 0;
    private Paint paint;
    private LinearGradient gradient;
    private Rect rect = new Rect();

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on every draw, so the gradient tracks the width after any resize.
        int oldWidth = width;
        width = getMeasuredWidth();
        paint = this.getPaint();

        String mTipText = this.getText().toString();
        rect = ViewHelper.getLocalVisibleRect(this);

        // Overwrites rect with the text bounds, so the visible rect fetched above is not kept.
        paint.getTextBounds(mTipText, 0, mTipText.length(), rect);

        // 创建一个线性渐变，前两个参数是起始颜色的x,y坐标，然后是结束颜色的x,y坐标。
        // 中间的数组是设置的颜色，最后一个参数是TileMode
        gradient = new LinearGradient(0, 0, width, 0, new int[]{
                0xff9a54fd, 0xfffa54a6, 0xfffb4552, 0xffff9464
        }, null, Shader.TileMode.REPEAT);

        paint.setShader(gradient);
        paint.setTextSize(this.getTextSize());
        // Sets the same text again after the shader is in place, only when the width changed, so the
        // text is redrawn once with the new gradient and the redraw does not ask for another.
        if (width != oldWidth) {
            this.setText(mTipText);
        }

        canvas.drawText("", 0, 0, paint);
    }
}
