/*
 * A frame layout that clips its children to the shape of a right-side image bubble. dispatchDraw
 * draws the children into an offscreen layer, then draws a nine-patch bubble over them with
 * DST_IN. Only child pixels under the bubble's opaque area survive. onSizeChanged keeps the
 * nine-patch stretched over the whole view. onMeasure rebuilds outlinePath as a rounded body plus
 * a tail at the bottom-right corner.
 */
package message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * right图片气泡，自定义内容
 */
public class RightImageBubbleView extends FrameLayout {
    private final Path outlinePath = new Path();
    private final Path tailPath = new Path();

    /**
     * Field initializers run after the FrameLayout constructor, so getContext and getResources are
     * already usable here.
     */
    private final float cornerRadius = ViewHelper.dp2px(getContext(), 12);

    /**
     * The cast requires this resource to be a nine-patch.
     */
    private NinePatchDrawable bubbleDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.message_normal_image_bubble_right_normal);

    public RightImageBubbleView(Context context) {
        this(context, null, 0);
    }

    public RightImageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN keeps what is already drawn only where the bubble is opaque, scaled by the
        // bubble's alpha.
        bubbleDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the DST_IN mask to the children. Without it, the mask would
        // also erase whatever lies behind this view.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // the bubble is drawn with DST_IN so it masks the children
        bubbleDrawable.draw(canvas);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlinePath.reset();
        tailPath.reset();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With cornerRadius 36px and a 200×100 view, the tail starts at (182, 64) and curves via
        // (182, 100) to the corner (200, 100). It then returns via (164, 103.6) to (164, 82).
        tailPath.moveTo(width - cornerRadius * 0.5f, height - cornerRadius);
        tailPath.quadTo(width - cornerRadius * 0.5f, height, width, height);
        tailPath.quadTo(width - cornerRadius, height + cornerRadius * 0.1f, width - cornerRadius, height - cornerRadius * 0.5f);
        // Lifting the tail by one pixel puts its tip at height - 1, the view's last pixel row.
        tailPath.offset(0, -1);
        tailPath.close();

        outlinePath.moveTo(0, cornerRadius);
        outlinePath.quadTo(0, 0, cornerRadius, 0);

        // The body's right edge sits at width - 0.5 × cornerRadius, leaving that strip free for
        // the tail to reach the corner.
        outlinePath.lineTo(width - cornerRadius * 1.5f, 0);
        outlinePath.quadTo(width - cornerRadius * 0.5f, 0, width - cornerRadius * 0.5f, cornerRadius);

        outlinePath.lineTo(width - cornerRadius * 0.5f, height - cornerRadius);
        outlinePath.quadTo(width - cornerRadius * 0.5f, height, width - cornerRadius * 1.5f, height);

        outlinePath.lineTo(cornerRadius, height);
        outlinePath.quadTo(0, height, 0, height - cornerRadius);
        outlinePath.lineTo(0, cornerRadius);
        outlinePath.close();

        // The union merges the tail into the body, so outlinePath is one closed shape.
        outlinePath.op(tailPath, Path.Op.UNION);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without resetting the bounds on each size change, the nine-patch would keep stretching
        // to the old size.
        bubbleDrawable.setBounds(0, 0, w, h);
    }

    /**
     * The view must already have layout params, from a parent or set earlier; otherwise
     * getLayoutParams returns null.
     */
    public void setSize(Point size) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        setLayoutParams(layoutParams);
    }
}
