/*
 * Plain share card: it adds nothing to ContentShareBaseLayout beyond choosing the link layout
 * resource, which the base inflates during its own construction.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

/**
 * 默认内容容器
 */
class ContentShareDefaultLayout extends ContentShareBaseLayout {
    public ContentShareDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentShareDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
    }

    /**
     * Called from the base constructor, so it returns a constant resource id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_moment_content_share_link;
    }
}
