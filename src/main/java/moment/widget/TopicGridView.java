/*
 * A GridView measured with an effectively unbounded height, so it takes the full height of all its
 * rows.
 */
package moment.widget;

import android.content.Context;
import android.widget.GridView;

public class TopicGridView extends GridView {

    public TopicGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
