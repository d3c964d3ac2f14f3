/*
 * Draws a LinearLayout that, when masking is on, paints maskColor over itself after its children,
 * leaving out the bounds of one chosen child.
 */
package login.widget;

import android.graphics.Canvas;
import android.graphics.Region;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可设置进行遮罩的 LinearLayout
 */
public class MaskLinearLayout extends LinearLayout {

    private int maskColor; // 蒙板颜色
    private boolean isMask; // 是否在 View 的周边遮罩
    private View targetView;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn after the children so it covers them. The DIFFERENCE clip keeps the
        // target child's rectangle uncovered. save and restore keep that clip from affecting later
        // drawing. A null target means the whole area is filled.
        super.dispatchDraw(canvas);
        if (isMask) {
            canvas.save();
            //Region 区域裁剪,用于区域裁剪,DIFFERENCE即当有重叠部分时,用差集
            if (targetView != null)
            canvas.clipRect(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom(), Region.Op.DIFFERENCE);
            canvas.drawColor(maskColor);
            canvas.restore();
        }
    }

    public void setIsMask(boolean isMask) {
        this.isMask = isMask;
    }

    /**
     * Only a direct child is kept as the target. Any other view, null included, clears it, and the
     * mask then covers the whole layout.
     */
    public void setTargetView(View targetView) {
        //获取当前子view索引,如果不为-1,说明该view存在于父view中
        if (indexOfChild(targetView) != -1) {
            this.targetView = targetView;
        } else {
            this.targetView = null;
        }
    }

    protected MaskLinearLayout() {
        super(null);
    }

}
