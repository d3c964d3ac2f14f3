package underage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager that always measures its children itself (auto-measure), so a list
 * inside a wrap_content parent takes the height of its items. Other behaviour is inherited
 * unchanged.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Always true, whatever the layout state.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

}
