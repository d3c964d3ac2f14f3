/*
 * Inflates the empty-state layout into this FrameLayout so it can be used as a pull-to-refresh
 * header. setTopMargin moves the empty icon down to adjust its vertical position.
 */
package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.R;

public class PtrEmptyHeader extends FrameLayout {


    public PtrEmptyHeader(Context context) {
        super(context);
        initViews(null);

    }

    public PtrEmptyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrEmptyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private View mEmptyHeaderView;

    protected void initViews(AttributeSet attrs) {
        // When a root is passed, View.inflate attaches the layout to this view and returns that
        // root, so the field holds this header itself and later lookups search the inflated
        // children.
        mEmptyHeaderView = View.inflate(getContext(), R.layout.ptr_with_list_empty, this);
    }

    public void setTopMargin(int topMargin){
        ImageView emptyIcon = mEmptyHeaderView.findViewById(R.id.ptr_with_list_view_empty_icon);
        // The cast requires the icon's direct parent in the layout to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyIcon.getLayoutParams();
        lp.topMargin = topMargin;
        emptyIcon.setLayoutParams(lp);
    }
}
