package farm.land;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One land of the farm board, showing the soil and what grows on it.
 */
public class FarmLandView extends AppCompatImageView {
    public FarmLandView(Context context) {
        super(context);
    }

    public FarmLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FarmLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
