package farm.guide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The hand that points at the next step of the farm guide.
 */
public class GuideHandView extends AppCompatImageView {
    public GuideHandView(Context context) {
        super(context);
    }

    public GuideHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideHandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
