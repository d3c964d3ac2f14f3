// Stand-in (stubs/) for MagicIndicator, which no registry here serves; see README "stubs/".
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's WrapPagerIndicator (MagicIndicator is not served): a filled,
 * fully rounded shape wrapped around the selected title's content, widened by horizontalPadding
 * on each side.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private int selected = -1;
    private int fillColor;
    private int horizontalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    /**
     * Jumps straight to the new title, where MagicIndicator's WrapPagerIndicator moves with the
     * page scroll.
     */
    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected < 0 || selected >= positions.size()) {
            return;
        }
        PositionData data = positions.get(selected);
        // Without vertical padding, the shape spans exactly the content's height; MagicIndicator
        // adds vertical padding.
        rect.set(data.mContentLeft - horizontalPadding, data.mContentTop,
                data.mContentRight + horizontalPadding, data.mContentBottom);
        float radius = rect.height() / 2;
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
