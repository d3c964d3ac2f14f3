/*
 * Draws its text itself, filled with a left-to-right gradient across the view's width and centred
 * using the text's measured bounds. super.onDraw is never called, so the TextView's own text
 * layout, padding and gravity are not used.
 */
package ornament.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OrnamentTipsTextView extends AppCompatTextView {

    private int measuredWidth = 0;
    private Paint paint;
    private Rect textBounds = new Rect();
    private LinearGradient gradient;


    public OrnamentTipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //控件宽度
        measuredWidth = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        //线性渐变
        gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{0xFFFCA991, 0xFFFF7A9B}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Integer centring: width 300, text width 100, height 60 and text height 20 give x = 150 -
        // 50 = 100 and baseline y = 30 + 10 = 40.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
