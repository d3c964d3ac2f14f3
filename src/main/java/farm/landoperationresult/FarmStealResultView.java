package farm.landoperationresult;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The result shown over a land after stealing from it, such as the stars taken.
 */
public class FarmStealResultView extends AppCompatTextView {
    public FarmStealResultView(Context context) {
        super(context);
    }

    public FarmStealResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FarmStealResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
