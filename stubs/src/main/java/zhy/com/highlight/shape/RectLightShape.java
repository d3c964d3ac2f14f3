// Stand-in (stubs/) for HighLight, which no registry here serves; see README "stubs/".
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/** Stand-in for HighLight's RectLightShape (the HighLight library is not served): a rectangular hole in the mask. */
public class RectLightShape implements HighLight.LightShape {
    @Override
    public void shape(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
