/*
 * A RelativeLayout that puts a pull-to-refresh frame around a grid with headers and footers, and
 * inflates loading, empty and error overlays from one layout. A pull gesture passes through a
 * PtrHandler to the caller's OnRefreshListener. The caller loads data and then calls an
 * onRefreshComplete variant, which ends the refresh, hides the overlays, shows the empty or error
 * overlay if needed and sets the load-more footer state. The load-more delegate sends its requests
 * to the same listener. Each overlay can be replaced or disabled, and the enable flags are read
 * only when a show method runs.
 */
package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.GridViewWithHeaderAndFooter;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegateBase;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreGridViewDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreHandler;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * 说明：带有下拉刷新和下拉加载的GridView
 */
public class PtrWithGridView extends RelativeLayout implements IPullToRefreshLayout {

    /**
     * Default threshold for the onRefreshComplete variants: if a refresh leaves at most this many
     * adapter items, load-more is switched off.
     */
    private static final int DEFAULT_PAGE_SIZE = 24;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private TextView mEmptyText;
    private ImageView mEmptyIcon;

    private TextView mErrorText;
    private ImageView mErrorIcon;
    /**
     * Taken from the error icon on the first startErrorAnim call and kept, so stopErrorAnim stops
     * that same instance.
     */
    private AnimationDrawable mAnimationDrawable;

    private GridViewWithHeaderAndFooter mGridView;
    private PtrFrameLayout mPtrFrame;
    private View mPtrHeaderView;
    private PtrUIHandler mPtrUIHandler;
    private OnRefreshListener mPtrListener;
    private LoadMoreDelegateBase mLoadMore;

    /**
     * All four flags are set to true at the end of init and are read each time they matter, so
     * changing them never changes what is already on screen.
     */
    private boolean mEnableRefresh;
    private boolean mEnableEmptyView;
    private boolean mEnableLoadingView;
    private boolean mEnableErrorView;

    /**
     * Compared with the adapter's count, so it must use the same unit as the items the adapter
     * reports.
     */
    private int mPageSize;

    public PtrWithGridView(Context context) {
        super(context);
        init();
    }

    public PtrWithGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrWithGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated directly into this view, so the overlays, the frame and the grid are
     * children of this RelativeLayout and are hidden before any data arrives.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.ptr_with_gridview, this);
        mLoadingView = contentView.findViewById(R.id.ptr_with_grid_view_loading_view);
        mLoadingView.setVisibility(GONE);
        mEmptyView = contentView.findViewById(R.id.ptr_with_grid_view_empty_view);
        mEmptyView.setVisibility(GONE);
        mEmptyText = contentView.findViewById(R.id.ptr_with_grid_view_empty_text);
        mEmptyIcon = contentView.findViewById(R.id.ptr_with_grid_view_empty_icon);
        mErrorView = contentView.findViewById(R.id.ptr_with_grid_view_network_error_view);
        mErrorView.setVisibility(GONE);
        mErrorText = contentView.findViewById(R.id.ptr_with_list_view_network_error_text);
        mErrorIcon = contentView.findViewById(R.id.ptr_with_list_view_network_error_icon);
        mPtrFrame = contentView.findViewById(R.id.ptr_with_grid_view_frame);

        //没网络时重新加载
        contentView.findViewById(R.id.ptr_with_grid_view_network_error_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(mPtrFrame);
                }
            }
        });

        //初始化下拉刷新框架
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when refresh is enabled and the grid itself can no longer
                // scroll up; the grid is checked rather than the frame's content argument.
                return mEnableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(frame);
                    // Runs after the listener is notified; the overlay appears only if the grid
                    // has no items yet.
                    showLoadingView();
                } else {
                    // With no listener the refresh is completed on a later pass of the message
                    // loop rather than inside onRefreshBegin, so the header can return to its
                    // resting position.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.refreshComplete();
                        }
                    });
                }
            }
        });

        // The new indicator takes the frame's resistance and header ratio, so changing the
        // indicator keeps the pull distances the same.
        PtrIndicator indicator = new DebouncePtrIndicator();
        indicator.setResistance(mPtrFrame.getResistance());
        indicator.setRatioOfHeaderHeightToRefresh(mPtrFrame.getRatioOfHeaderToHeightRefresh());
        mPtrFrame.setPtrIndicator(indicator);

        mPtrUIHandler = new PtrClassicHeader(getContext());
        // The cast holds because PtrClassicHeader is both the header View and the UI handler that
        // reacts to pull progress.
        mPtrHeaderView = (View) mPtrUIHandler;
        mPtrFrame.setHeaderView(mPtrHeaderView);
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
        // Horizontal swipes do not start a pull, so horizontal gestures inside the grid still
        // reach it.
        mPtrFrame.disableWhenHorizontalMove(true);
        ((PtrClassicHeader) mPtrHeaderView).setLastUpdateTimeRelateObject(getContext());

        mGridView = contentView.findViewById(R.id.ptr_with_grid_view_grid);
        mLoadMore = new LoadMoreGridViewDelegate(mGridView);
        mLoadMore.useDefaultFooter(getContext());
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreDelegate delegate) {
                if (mPtrListener != null) {
                    mPtrListener.onLoadMore(delegate);
                }
            }
        });
        // The footer starts as "not empty, no more data", so load-more does not fire before the
        // first refresh reports its result.
        mLoadMore.loadMoreFinish(false, true);

        mEnableRefresh = true;
        mEnableEmptyView = true;
        mEnableLoadingView = true;
        mEnableErrorView = true;
        mPageSize = DEFAULT_PAGE_SIZE;
    }

    /**
     * 开始动画
     */
    private void startErrorAnim() {
        if (mErrorIcon != null) {
            mErrorIcon.setImageResource(R.drawable.ptr_with_list_network_error_anim);
            // The drawable is cached only on the first call; later calls reuse it.
            if (mAnimationDrawable == null) {
                mAnimationDrawable = (AnimationDrawable) mErrorIcon.getDrawable();
            }
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    /**
     * 结束动画
     */
    private void stopErrorAnim() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void autoRefresh() {
        // Starts a refresh from code, which leads to the same onRefreshBegin path as a manual
        // pull.
        mPtrFrame.autoRefresh(false);
    }

    /**
     * After binding, the grid shows the empty view on its own whenever its adapter is empty,
     * whatever mEnableEmptyView says.
     */
    public void bindEmptyViewToGrid() {
        mGridView.setEmptyView(mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return mGridView;
    }

    public LoadMoreDelegateBase getLoadMore() {
        return mLoadMore;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public PtrFrameLayout getPtrFrame() {
        return mPtrFrame;
    }

    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public View getRefreshableView() {
        return mGridView;
    }

    /**
     * This variant resets the overlays but leaves the load-more footer state as it is.
     */
    public void onRefreshComplete(boolean isEmpty) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        stopErrorAnim();
        if (isEmpty) {
            showEmptyView();
        }
    }

    @Override
    public void onRefreshComplete(boolean isEmpty, boolean hasLoadMore) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        stopErrorAnim();
        if (isEmpty) {
            showEmptyView();
        }
        //数据数量不超过一页时关闭加载更多
        if (hasLoadMore && mGridView.getAdapter().getCount() <= mPageSize) {
            setLoadMoreEnabled(false);
        } else {
            mLoadMore.loadMoreFinish(isEmpty, !hasLoadMore);
        }
    }

    @Override
    public void onRefreshCompleteError(boolean isEmpty, boolean hasLoadMore) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        stopErrorAnim();
        if (isEmpty) {
            showErrorView();
        }
        //数据数量不超过一页时关闭加载更多
        if (hasLoadMore && mGridView.getAdapter().getCount() <= mPageSize) {
            setLoadMoreEnabled(false);
        } else {
            mLoadMore.loadMoreFinish(isEmpty, !hasLoadMore);
        }
    }

    public void setEmptyIcon(int iconRes) {
        // Non-positive resource ids are ignored; this is the only place the empty icon is made
        // visible.
        if (iconRes > 0) {
            mEmptyIcon.setVisibility(VISIBLE);
            mEmptyIcon.setImageResource(iconRes);
        }
    }

    public void setEmptyText(int textId) {
        mEmptyText.setText(textId);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    /**
     * The old view is removed first. The new one goes in at child index 0, so it is drawn beneath
     * the frame and grid added by the layout.
     */
    public void setEmptyView(View emptyView, boolean isBindToGrid) {
        if (mEmptyView != null)
            removeView(mEmptyView);
        mEmptyView = emptyView;
        if (emptyView != null) {
            addView(emptyView, 0);
            if (isBindToGrid) {
                bindEmptyViewToGrid();
            }
        }
    }

    public void setEmptyViewEnabled(boolean enable) {
        mEnableEmptyView = enable;
    }

    public void setErrorIcon(int iconRes) {
        if (iconRes > 0) {
            mErrorIcon.setVisibility(VISIBLE);
            mErrorIcon.setImageResource(iconRes);
        }
    }

    public void setErrorText(int textId) {
        if (mErrorText instanceof TextView) {
            mErrorText.setText(textId);
        }
    }

    /**
     * Replaces the error overlay in the same way as setEmptyView, but it is never bound to the
     * grid.
     */
    public void setErrorView(View errorView) {
        if (mErrorView != null)
            removeView(mErrorView);
        mErrorView = errorView;
        if (errorView != null)
            addView(errorView, 0);
    }

    public void setErrorViewEnabled(boolean enable) {
        mEnableErrorView = enable;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMore.setLoadMoreEnabled(enabled);
    }

    public void setLoadingText(int textId) {
        // Works only when the loading view itself is a TextView, for example after setLoadingView
        // was given one.
        if (mLoadingView instanceof TextView) {
            ((TextView) mLoadingView).setText(textId);
        }
    }

    public void setLoadingView(View loadingView) {
        if (mLoadingView != null)
            removeView(mLoadingView);
        mLoadingView = loadingView;
        if (loadingView != null) {
            addView(loadingView, 0);
        }
    }

    public void setLoadingViewEnabled(boolean enable) {
        mEnableLoadingView = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // The field holds the wrapper, so after this call the null checks in init pass even when
        // the listener argument is null.
        mPtrListener = new OnRefreshListenerRef(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // The scroll listener is passed through the load-more delegate instead of being set on the
        // grid directly.
        mLoadMore.setOnScrollListener(onScrollListener);
    }

    /**
     * Takes effect at the next onRefreshComplete or onRefreshCompleteError call.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setPtrHeaderView(View ptrHeaderView) {
        // Only the header view is replaced; the registered UI handler stays until setPtrUIHandler
        // swaps it.
        mPtrHeaderView = ptrHeaderView;
        mPtrFrame.setHeaderView(ptrHeaderView);
    }

    public void setPtrUIHandler(PtrUIHandler ptrUIHandler) {
        // The current handler is removed before the new one is added, so the two never both
        // receive pull events.
        mPtrFrame.removePtrUIHandler(mPtrUIHandler);
        this.mPtrUIHandler = ptrUIHandler;
        mPtrFrame.addPtrUIHandler(ptrUIHandler);
    }

    @Override
    public void setPullToRefreshEnabled(boolean enabled) {
        // Read by checkCanDoRefresh at the start of each pull, so disabling it does not stop a
        // refresh already running.
        mEnableRefresh = enabled;
    }

    public void showEmptyView() {
        // When disabled, this does nothing, so the overlays keep whatever visibility they had.
        if (mEnableEmptyView) {
            mErrorView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            stopErrorAnim();
        }
    }

    public void showErrorView() {
        if (mEnableErrorView) {
            mErrorView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            startErrorAnim();
        }
    }

    public void showLoadingView() {
        if (mEnableLoadingView) {
            // The loading overlay appears only when the grid has nothing to show; refreshing over
            // existing items relies on the pull header alone.
            if (mGridView.getAdapter() == null || mGridView.getAdapter().isEmpty()) {
                mLoadingView.setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                stopErrorAnim();
            }
        }
    }
}
