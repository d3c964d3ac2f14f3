package cn.velmeria.lmkit.widget;

import android.graphics.RectF;

import cn.velmeria.lmkit.ui.ViewHelper;
import zhy.com.highlight.HighLight;

/**
 * Places a guide's tip above the highlighted view, in the column over its centre: the tip spans
 * the view's width (shifted by offsetX dp) and sits offsetY dp above its top edge.
 */
public class OnTopInCenterPosCallback implements HighLight.OnPosCallback {

    private final int offsetX;
    private final int offsetY;

    public OnTopInCenterPosCallback(int offsetX) {
        this(offsetX, 0);
    }

    public OnTopInCenterPosCallback(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        float dx = ViewHelper.dp2pxf(offsetX);
        marginInfo.leftMargin = rectF.left + dx;
        marginInfo.rightMargin = rightMargin - dx;
        marginInfo.bottomMargin = bottomMargin + rectF.height() + ViewHelper.dp2pxf(offsetY);
    }
}
