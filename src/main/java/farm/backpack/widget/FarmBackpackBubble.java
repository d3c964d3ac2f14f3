package farm.backpack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bubble that shows an item's description over the backpack grid, centred above the tapped
 * cell; it shares its parent with the grid and is hidden until shown.
 */
public class FarmBackpackBubble extends AppCompatTextView {
    public FarmBackpackBubble(Context context) {
        super(context);
    }

    public FarmBackpackBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FarmBackpackBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDescription(String description) {
        setText(description);
    }

    /** Places the bubble centred above anchor, or below it when there is no room above. */
    public void showAt(View anchor) {
        setVisibility(View.VISIBLE);
        View parent = (View) getParent();
        int[] parentPos = new int[2];
        int[] anchorPos = new int[2];
        parent.getLocationInWindow(parentPos);
        anchor.getLocationInWindow(anchorPos);
        measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int x = anchorPos[0] - parentPos[0] + (anchor.getWidth() - getMeasuredWidth()) / 2;
        x = Math.max(0, Math.min(x, parent.getWidth() - getMeasuredWidth()));
        int y = anchorPos[1] - parentPos[1] - getMeasuredHeight();
        if (y < 0) {
            y = anchorPos[1] - parentPos[1] + anchor.getHeight();
        }
        setTranslationX(x - getLeft());
        setTranslationY(y - getTop());
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
