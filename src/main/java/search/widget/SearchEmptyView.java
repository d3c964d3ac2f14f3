/*
 * Placeholder shown when a search finds nothing. Each of the three constructors inflates
 * view_search_empty into this frame, so the view looks the same whether it is built in code or
 * from XML.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

public class SearchEmptyView extends FrameLayout {

    public SearchEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public SearchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached as children of this frame.
        inflate(context, R.layout.view_search_empty, this);
    }
}
