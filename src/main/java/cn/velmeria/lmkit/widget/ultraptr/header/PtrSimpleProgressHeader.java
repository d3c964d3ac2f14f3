/*
 * Shows a progress bar as a pull-to-refresh header by reacting to the PtrUIHandler callbacks sent
 * by PtrFrameLayout. The bar is hidden at creation and on reset, and it is shown when a refresh is
 * being prepared. The other callbacks leave it as it is, so it stays visible from prepare until
 * the next reset.
 */
package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrUIHandler;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

public class PtrSimpleProgressHeader extends FrameLayout implements PtrUIHandler{
    public PtrSimpleProgressHeader(Context context) {
        super(context);
        init();
    }

    public PtrSimpleProgressHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrSimpleProgressHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ProgressBar mProgressBar;

    private void init(){
        // Inflating with this as the root attaches the layout, so the returned view is this header
        // and the lookup finds the bar among its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ptr_simple_progress_header, this);
        mProgressBar = view.findViewById(R.id.ptr_simple_progress_header_view);

        // The bar starts invisible, not gone, so it keeps its space and the header height stays
        // the same before the first pull.
        mProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * No change here, so the bar already made visible in onUIRefreshPrepare keeps showing while
     * the refresh runs.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * Pull distance and touch state are ignored, so the bar does not respond to how far the user
     * has dragged.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
