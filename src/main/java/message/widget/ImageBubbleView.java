/*
 * Clips its children to the shape of a nine-patch bubble drawable. The drawable is sized to the
 * view in onSizeChanged. It is then drawn after the children, inside an offscreen layer, with
 * DST_IN, so child pixels survive only where the bubble is opaque.
 */
package message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

public class ImageBubbleView extends FrameLayout {
    private final NinePatchDrawable bubbleDrawable;

    public ImageBubbleView(Context context) {
        this(context, null);
    }

    public ImageBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the styleable is read as a type string, which defaults to "left" when the
        // attribute is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageBubbleView);
        String type = typedArray.getString(0);
        if (type == null) {
            type = "left";
        }
        if ("left".equals(type)) {
            bubbleDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.message_image_bubble);
        } else {
            bubbleDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.message_image_bubble);
        }
        // With DST_IN, the pixels already drawn are kept and scaled by the drawable's alpha, and
        // none of the drawable's own color is drawn.
        bubbleDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer limits DST_IN to the children; drawn straight onto the canvas, it
        // would also cut away whatever lies beneath this view.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        bubbleDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bubbleDrawable.setBounds(0, 0, w, h);
    }

    /**
     * Needs existing layout params, so call it only after the view has them, for example once it
     * has been added to a parent.
     */
    public void setSize(Point size) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        setLayoutParams(layoutParams);
    }
}
