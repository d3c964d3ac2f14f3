/*
 * Record layout for ordinary moments. It inflates layout_content_record, stacks its views
 * vertically and keeps the base's empty user-name text.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

class ContentRecordDefaultLayout extends ContentRecordBaseLayout {

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_record;
    }

    public ContentRecordDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentRecordDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRecordDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the base has inflated the layout and loaded the default text.
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }
}
