/*
 * Builds a pull-to-refresh list from an inflated layout: a PtrFrameLayout wraps an
 * ObservableListView, and loading, empty and network-error views sit beside it in this
 * RelativeLayout. A pull passes checkCanDoRefresh, then onRefreshBegin calls the registered
 * listener and may show the loading view. The caller later reports the result through an
 * onRefreshComplete or onRefreshCompleteError variant. Each variant ends the frame's refresh and
 * hides the state views, and the two-argument ones also decide whether the load-more footer stays
 * on by comparing the adapter count with mPageSize. The refresh listener, the error-view reload
 * button and the load-more footer all call back through the same mPtrListener.
 */
package cn.velmeria.lmkit.widget.ultraptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegateBase;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreHandler;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreListViewDelegate;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * <p>
 * 下拉刷新ListView的组合View。
 */

public class PtrWithListView extends RelativeLayout implements IPullToRefreshLayout {

    /**
     * Starting value of mPageSize, which is the threshold the two-argument completion methods
     * compare the adapter's row count against.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private ObservableListView mListView;

    private PtrFrameLayout mPtrFrame;

    /**
     * Created in init over mListView with the default footer; its handler forwards load-more
     * requests to mPtrListener.
     */
    private LoadMoreDelegateBase mLoadMore;

    /**
     * Holds the wrapper built in setOnRefreshListener; stays null until that is called, and while
     * null a pull refresh is completed on the next posted message.
     */
    private OnRefreshListener mPtrListener;

    private View mPtrHeaderView;
    private PtrUIHandler mPtrUIHandler;

    private TextView mErrorText;
    private ImageView mErrorIcon;
    private View mErrorView;

    private TextView mEmptyText;
    private ImageView mEmptyIcon;
    private View mEmptyView;

    private View mLoadingView;

    /**
     * All four switches are set true at the end of init; the show methods read the first three,
     * and checkCanDoRefresh reads mEnableRefresh on every pull.
     */
    private boolean mEnableErrorView;
    private boolean mEnableEmptyView;
    private boolean mEnableLoadingView;
    private boolean mEnableRefresh;

    private int mPageSize;
    /**
     * Read from the error icon's background on the first startErrorAnim call and kept for later
     * start and stop calls.
     */
    private AnimationDrawable mAnimationDrawable;

    public PtrWithListView(Context context) {
        super(context);
        init();
    }

    public PtrWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrWithListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this view, so
        // every findViewById below searches that inflated tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_with_listview, this);

        mLoadingView = rootView.findViewById(R.id.ptr_with_list_view_loading_view);
        mLoadingView.setVisibility(View.GONE);

        mEmptyView = rootView.findViewById(R.id.ptr_with_list_view_empty_view);
        mEmptyView.setVisibility(View.GONE);
        mEmptyText = rootView.findViewById(R.id.ptr_with_list_view_empty_text);
        mEmptyIcon = rootView.findViewById(R.id.ptr_with_list_view_empty_icon);

        mErrorView = rootView.findViewById(R.id.ptr_with_list_view_network_error_view);
        mErrorView.setVisibility(View.GONE);
        mErrorText = rootView.findViewById(R.id.ptr_with_list_view_network_error_text);
        mErrorIcon = rootView.findViewById(R.id.ptr_with_list_view_network_error_icon);

        mPtrFrame = rootView.findViewById(R.id.ptr_with_list_view_frame);

        // The reload button calls the same onPullToRefresh as a pull, passing mPtrFrame, but it
        // does not start the frame's refresh animation or show the loading view.
        rootView.findViewById(R.id.ptr_with_list_view_network_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(mPtrFrame);
                }
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list, not the content view the frame passes in, decides whether the pull may
                // start, and mEnableRefresh false blocks every pull.
                return mEnableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPtrListener != null) {
                    mPtrListener.onPullToRefresh(frame);
                    // Called after the listener, so a loading view the listener already changed is
                    // shown or hidden here by the adapter's state at that moment.
                    showLoadingView();
                } else {
                    // With no listener nothing will report completion, so the refresh is ended on
                    // a later pass of the message queue, after onRefreshBegin has returned to the
                    // frame.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.refreshComplete();
                        }
                    });
                }
            }
        });
        // The replacement indicator copies the frame's resistance and refresh ratio, so swapping
        // it in keeps the frame's configured pull behaviour.
        PtrIndicator ptrIndicator = new DebouncePtrIndicator();
        ptrIndicator.setResistance(mPtrFrame.getResistance());
        ptrIndicator.setRatioOfHeaderHeightToRefresh(mPtrFrame.getRatioOfHeaderToHeightRefresh());
        mPtrFrame.setPtrIndicator(ptrIndicator);

        mPtrUIHandler = new PtrClassicHeader(getContext());
        // The cast works because the classic header is both the header View and the PtrUIHandler
        // registered on the next lines.
        mPtrHeaderView = (View) mPtrUIHandler;
        mPtrFrame.setHeaderView(mPtrHeaderView);
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
        mPtrFrame.disableWhenHorizontalMove(true);
        ((PtrClassicHeader) mPtrHeaderView).setLastUpdateTimeRelateObject(getContext());

        mListView = rootView.findViewById(R.id.ptr_with_list_view_list);

        mLoadMore = new LoadMoreListViewDelegate(mListView);
        mLoadMore.useDefaultFooter(getContext());
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreDelegate loadMore) {
                if (mPtrListener != null) {
                    mPtrListener.onLoadMore(loadMore);
                }
            }
        });
        // The footer starts in the finished state, not empty, before any data has been loaded.
        mLoadMore.loadMoreFinish(false, true);

        // Defaults that leave every state view and pull refresh enabled until a setter changes
        // them.
        mEnableErrorView = true;
        mEnableEmptyView = true;
        mEnableLoadingView = true;
        mEnableRefresh = true;

        mPageSize = DEFAULT_PAGE_SIZE;
    }

    /**
     * The background resource is set on every call, but the drawable is read from the icon only
     * while nothing is cached; later calls start the cached instance when it is not already
     * running.
     */
    private void startErrorAnim() {
        if (mErrorIcon != null) {
            mErrorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            if (mAnimationDrawable == null) {
                mAnimationDrawable = (AnimationDrawable) mErrorIcon.getBackground();
            }
            if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    private void stopErrorAnim() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Ends the refresh and clears all three state views, then shows the empty view only when
     * isEmpty is true and the empty view is enabled; the load-more footer is left as it is.
     */
    public void onRefreshComplete(boolean isEmpty) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        stopErrorAnim();
        if (isEmpty) {
            showEmptyView();
        }
    }

    @Override
    public void onRefreshCompleteError(boolean isError, boolean noMore) {
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // On error the error view and its animation start; otherwise any running error animation
        // is stopped.
        if (isError) {
            showErrorView();
        } else {
            stopErrorAnim();
        }
        // The adapter must already be set, since its count is read here without a null check.
        if (noMore && mListView.getAdapter().getCount() <= mPageSize) {
            setLoadMoreEnabled(false);
        } else {
            // Turns the footer back on only if an earlier short page had disabled it, so an
            // enabled footer is not reset.
            if (!mLoadMore.isEnable()) {
                setLoadMoreEnabled(true);
            }
            mLoadMore.loadMoreFinish(isError, !noMore);
        }
    }

    @Override
    public void onRefreshComplete(boolean isEmpty, boolean hasMore) {
        // Example: hasMore false with 3 rows takes the else branch and calls
        // loadMoreFinish(isEmpty, true); hasMore true with 30 rows calls loadMoreFinish(isEmpty,
        // false).
        mPtrFrame.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        stopErrorAnim();
        if (isEmpty) {
            showEmptyView();
        }
        // The callers fill hasMore with the list's end (isDataEnd, isFinished), as
        // onRefreshCompleteError's noMore. With mPageSize 10, a last result of 8 rows disables
        // load-more; any other case keeps the footer and passes isEmpty as the empty-result flag.
        if (hasMore && mListView.getAdapter().getCount() <= mPageSize) {
            setLoadMoreEnabled(false);
        } else {
            if (!mLoadMore.isEnable()) {
                setLoadMoreEnabled(true);
            }
            // isEmpty goes in the empty-result slot of loadMoreFinish, and !hasMore (more pages
            // follow) in the second slot.
            mLoadMore.loadMoreFinish(isEmpty, !hasMore);
        }
    }

    /**
     * 将空布局绑定到列表中
     */
    public void bindEmptyViewToList() {
        // After binding, the ListView itself switches the empty view's visibility according to
        // whether its adapter is empty.
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * 获取空数据布局
     *
     * @return View
     */
    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 获取网络错误布局
     *
     * @return View
     */
    public View getErrorView() {
        return mErrorView;
    }

    /**
     * 获取列表头部布局
     *
     * @return View
     */
    public View getHeaderView() {
        return mPtrHeaderView;
    }

    /**
     * 获取列表
     *
     * @return ListView
     */
    public ObservableListView getListView() {
        return mListView;
    }

    /**
     * 获取LoadMore代理对象
     *
     * @return LoadMoreDelegateBase
     */
    public LoadMoreDelegateBase getLoadMore() {
        return mLoadMore;
    }

    /**
     * 获取加载数据布局
     *
     * @return View
     */
    public View getLoadingView() {
        return mLoadingView;
    }

    /**
     * 获取每页显示数据大小
     *
     * @return int
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 设置空列表背景图标
     *
     * @param resId 资源IDs
     */
    public void setEmptyIcon(int resId) {
        // Zero or negative ids are ignored, leaving the icon's image and visibility unchanged.
        if (resId > 0) {
            mEmptyIcon.setVisibility(VISIBLE);
            mEmptyIcon.setImageResource(resId);
        }
    }

    /**
     * 设置空列表背景图标不可见
     */
    public void setEmptyIconGone() {
        if (mEmptyIcon != null) {
            mEmptyIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置空列表背景图标间距
     *
     * @param topMargin 上间距
     */
    public void setEmptyIconTopMargin(int topMargin) {
        // The icon's parent must give it LinearLayout layout params; any other kind makes this
        // cast throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmptyIcon.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mEmptyIcon.setLayoutParams(layoutParams);
    }

    /**
     * 设置空列表背景文本
     *
     * @param text 资源ID
     */
    public void setEmptyText(int text) {
        // The int overload treats its argument as a string resource id, not as a number to print.
        mEmptyText.setText(text);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }

    public void setEmptyTextTopMargin(int topMargin) {
        // Same LinearLayout layout-params requirement as setEmptyIconTopMargin, applied to the
        // empty text.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmptyText.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mEmptyText.setLayoutParams(layoutParams);
    }

    /**
     * 设置空数据布局
     *
     * @param emptyView    View
     * @param bindToListView boolean
     */
    public void setEmptyView(View emptyView, boolean bindToListView) {
        // 如果emptyView是null，接口只是会移除旧布局。
        if (mEmptyView != null) {
            // The old view is removed from this layout and the new one is inserted at index 0, so
            // it is drawn below the children added before it.
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (mEmptyView != null) {
            addView(mEmptyView, 0);
            if (bindToListView) {
                bindEmptyViewToList();
            }
        }
    }

    /**
     * 设置空数据布局开关
     *
     * @param enable boolean
     */
    public void setEmptyViewEnabled(boolean enable) {
        mEnableEmptyView = enable;
    }

    /**
     * 设置错误提示图标
     *
     * @param resId 资源ID
     */
    public void setErrorIcon(int resId) {
        // As with setEmptyIcon, ids of zero or less are ignored.
        if (resId > 0) {
            mErrorIcon.setVisibility(VISIBLE);
            mErrorIcon.setImageResource(resId);
        }
    }

    /**
     * 设置错误提示文本
     *
     * @param text 资源ID
     */
    public void setErrorText(int text) {
        // mErrorText is declared a TextView, so this check fails only when it is null.
        if (mErrorText instanceof TextView) {
            ((TextView) mErrorText).setText(text);
        }
    }

    /**
     * 设置错误提示布局
     *
     * @param errorView View
     */
    public void setErrorView(View errorView) {
        // 如果errorView是null，接口只是会移除旧布局。
        if (mErrorView != null) {
            removeView(mErrorView);
        }
        mErrorView = errorView;
        if (mErrorView != null) {
            addView(mErrorView, 0);
        }
    }

    /**
     * 设置错误提示布局开关
     *
     * @param enable boolean
     */
    public void setErrorViewEnabled(boolean enable) {
        mEnableErrorView = enable;
    }

    /**
     * 设置列表距离顶部距离
     *
     * @param topSpacing 上间距，单位dp
     */
    public void setListPaddingTop(int topSpacing) {
        mListView.setClipToPadding(false);
        // Only the top padding comes from the argument, converted from dp; left, right and bottom
        // are copied from this layout's own padding, and disabling clipToPadding lets rows scroll
        // into the padded area.
        mListView.setPadding(getPaddingLeft(), ViewHelper.dp2px(getContext(), topSpacing), getPaddingRight(),
                getPaddingBottom());
    }

    /**
     * 设置加载更多开关
     *
     * @param enable boolean
     */
    public void setLoadMoreEnabled(boolean enable) {
        mLoadMore.setLoadMoreEnabled(enable);
    }

    /**
     * 设置加载数据提示文本，部分样式布局可能无此提示布局
     *
     * @param text 资源ID
     */
    public void setLoadingText(int text) {
        // Applies only when the loading view itself is a TextView; otherwise nothing changes.
        if (mLoadingView instanceof TextView) {
            ((TextView) mLoadingView).setText(text);
        }
    }

    /**
     * 设置加载数据布局
     *
     * @param loadingView View
     */
    public void setLoadingView(View loadingView) {
        // 如果loadingView是null，接口只是会移除旧布局。
        if (mLoadingView != null) {
            // Same replace-and-insert-at-index-0 steps as setEmptyView, without binding to the
            // list.
            removeView(mLoadingView);
        }
        mLoadingView = loadingView;
        if (mLoadingView != null) {
            addView(mLoadingView, 0);
        }
    }

    /**
     * 设置加载数据布局开关
     *
     * @param enable boolean
     */
    public void setLoadingViewEnabled(boolean enable) {
        mEnableLoadingView = enable;
    }

    /**
     * 设置触发下拉刷新接口
     *
     * @param listener OnRefreshListener
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Every callback, from pull, reload button or load-more, goes through this wrapper rather
        // than the given listener.
        mPtrListener = new OnRefreshListenerRef(listener);
    }

    /**
     * 设置列表滑动接口
     *
     * @param l OnScrollListener
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The scroll listener goes to the load-more delegate rather than to the list directly.
        mLoadMore.setOnScrollListener(l);
    }

    /**
     * 设置每页数据显示大小
     *
     * @param pageSize int
     */
    public void setPageSize(int pageSize) {
        // Not checked; the completion methods compare it with the adapter count using
        // less-than-or-equal.
        mPageSize = pageSize;
    }

    /**
     * 设置下拉刷新头部布局
     *
     * @param headerView View
     */
    public void setPtrHeaderView(View headerView) {
        // Only the header view changes; the registered PtrUIHandler stays the same, so call
        // setPtrUIHandler too if the old header should stop getting refresh callbacks.
        mPtrHeaderView = headerView;
        mPtrFrame.setHeaderView(headerView);
    }

    /**
     * 设置下拉刷新回调
     *
     * @param handler PtrUIHandler
     */
    public void setPtrUIHandler(PtrUIHandler handler) {
        // The previous handler is removed first so it stops receiving frame callbacks once the new
        // one is registered.
        mPtrFrame.removePtrUIHandler(mPtrUIHandler);
        mPtrUIHandler = handler;
        mPtrFrame.addPtrUIHandler(mPtrUIHandler);
    }

    @Override
    public void setPullToRefreshEnabled(boolean enable) {
        // Read at the start of each pull in checkCanDoRefresh; a refresh already running is not
        // stopped here.
        mEnableRefresh = enable;
    }

    /**
     * 显示空数据布局
     */
    public void showEmptyView() {
        // Each show method makes its own view visible and hides the other two, and only when its
        // switch is enabled; otherwise no view changes.
        if (mEnableEmptyView) {
            mEmptyView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            mErrorView.setVisibility(GONE);
        }
    }

    /**
     * 显示错误提示布局
     */
    public void showErrorView() {
        if (mEnableErrorView) {
            mErrorView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            // Showing the error view also starts the error icon's animation, which the completion
            // methods stop.
            startErrorAnim();
        }
    }

    /**
     * 显示加载数据布局
     */
    public void showLoadingView() {
        // The loading view is shown here and the other state views are hidden.
        if (mEnableLoadingView && (mListView.getAdapter() == null || mListView.getAdapter().isEmpty())) {
            // Only when the list has no adapter or an empty one, so a refresh over existing rows
            // keeps them visible without the overlay.
            mLoadingView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            mErrorView.setVisibility(GONE);
        }
    }

    @Override
    public View getRefreshableView() {
        return mListView;
    }

    @Override
    public PtrFrameLayout getPtrFrame() {
        return mPtrFrame;
    }

    @Override
    public void autoRefresh() {
        mPtrFrame.autoRefresh(false);
    }

    @Override
    public View getLayout() {
        // Returns this composite itself, so callers can add it to a parent as a single view.
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates straight to RelativeLayout with no changes to measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    interface Callback {
        void onMeasured(int width, int height);
    }

}
