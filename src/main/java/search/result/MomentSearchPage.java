/*
 * Searches moments through a MomentSearchLoader and lists them, auto-playing videos and GIFs
 * whenever scrolling stops. startSearch saves the query, shows a waiting dialog and builds a
 * loader. Message 40330012 delivers the results, which replace the adapter items and end the
 * refresh state. Moment add, update and clear messages go to the adapter so the shown items follow
 * changes made elsewhere. scheduleScrollRestore replays media after 500 ms unless pendingLoad is
 * set.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.BaseViewController;

import java.util.List;

import moment.adapter.MomentListAdapter;
import moment.data.MediaUtils;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

import search.SearchNoteResultFragment;
import search.adapter.MomentSearchAdapter;
import search.loader.MomentSearchLoader;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;

public class MomentSearchPage extends BaseViewController<SearchNoteResultFragment> implements OnRefreshListener {
    private PtrWithListView resultList;

    private MomentSearchAdapter adapter;
    private MomentSearchLoader presenter;

    /**
     * Holds the visible row count from the latest onScroll, not a first index. It starts at 3
     * until the first scroll callback and is passed to the MediaUtils autoplay calls.
     */
    private int firstVisible = 3;
    /**
     * When true, scheduleScrollRestore posts nothing. It is set from outside through
     * setPendingLoad.
     */
    private boolean pendingLoad;

    public MomentSearchPage(SearchNoteResultFragment fragment) {
        super(fragment);

        resultList = findView(R.id.search_result_list);
        adapter = new MomentSearchAdapter(getAppContext(), 7);

        resultList.getListView().setAdapter(adapter);
        resultList.setOnRefreshListener(this);
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Media starts only once scrolling settles to idle. A touch scroll posts 40200037
                // instead, and a fling does neither.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        MediaUtils.autoPlayVideoInList(absListView, firstVisible);
                        MediaUtils.autoPlayGifInList(absListView, firstVisible);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        MessageProxy.sendMessage(40200037);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores visibleItemCount, the number of rows on screen, which the idle branch
                // then hands to autoplay.
                firstVisible = visibleItemCount;
            }
        });
        // The primary action opens the moment's details screen; the secondary action plays it
        // through the shared MomentPlayRecordHelper instance.
        adapter.setActionListener(new MomentListAdapter.OnMomentActionListener() {
            @Override
            public void onMomentPrimary(MomentInfo info) {
                MomentDetailsNewUI.launch(getAppContext(), new MomentDetailsNewUI.Launcher(info));
            }

            @Override
            public void onMomentSecondary(MomentInfo info) {
                MomentPlayRecordHelper.getInstance().playMoment(info);
            }
        });
    }

    /**
     * Restarts GIF and video autoplay over the rows now on screen. The null check covers the
     * delayed call posted by scheduleScrollRestore.
     */
    private void restoreScrollPosition() {
        if (resultList != null) {
            MediaUtils.autoPlayGifInList(resultList.getListView(), firstVisible);
            MediaUtils.autoPlayVideoInList(resultList.getListView(), firstVisible);
        }
    }

    private void onSearchResult(Message msg) {
        getPresenter().dismissWaitingDialog();
        refreshMoments();
        if (!NetworkHelper.isConnected(getAppContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            resultList.onRefreshCompleteError(adapter.isEmpty(), presenter.isDataEnd());
        } else {
            resultList.onRefreshComplete(adapter.isEmpty(), presenter.isDataEnd());
        }
    }

    /**
     * Only the type is forced, to 7. The sender's exact flag and label are kept, unlike on the
     * group and user pages.
     */
    private void onSearchRequest(Message msg) {
        SearchRequest request = (SearchRequest) msg.obj;
        request.setType(7);
        startSearch(request);
    }

    private void onMomentAdded(Message msg) {
        adapter.onDataChanged(msg.obj);
    }

    private void onMomentUpdated(Message msg) {
        adapter.onDataChanged(msg.obj);
    }

    /**
     * Clearing passes null to onDataChanged, while adds and updates pass the message payload
     * unchanged.
     */
    private void onMomentCleared(Message msg) {
        adapter.onDataChanged(null);
    }

    /**
     * Pull-to-refresh is turned off while the list is empty and back on once any moment is shown,
     * so an empty result cannot be refreshed by pulling. The 40330010 message here carries 4.
     */
    private void refreshMoments() {
        adapter.getItems().clear();
        adapter.getItems().addAll(presenter.getResults());
        adapter.notifyDataSetChanged();
        if (adapter.getItems().size() == 0) {
            resultList.setPullToRefreshEnabled(false);
        } else {
            resultList.setPullToRefreshEnabled(true);
        }
        MessageProxy.sendMessage(40330010, 4, adapter.isEmpty());
    }

    public void startSearch(SearchRequest request) {
        if (request != null) {
            String text = TextUtils.isEmpty(request.getLabel()) ? request.getKeyword() : request.getLabel();
            SearchHistoryManager.saveUserNote(3, text);
            getPresenter().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
            adapter.setSearch(request);
            // The loader receives only the keyword. A label on the request is used for history and
            // the adapter but is not passed to search.
            presenter = MomentSearchLoader.create(request.getType());
            presenter.search(request.getKeyword());
        }
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    public void scheduleScrollRestore() {
        if (!pendingLoad) {
            // Posted on the page's message handler with a 500 delay. Nothing is posted while
            // pendingLoad is true.
            getMessageHandler().postDelayed(this::restoreScrollPosition, 500);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Skipped while a load is running. Load-more uses loadData(false, false) and
        // pull-to-refresh uses (true, true).
        if (presenter.isLoading()) {
            return;
        }
        presenter.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        if (presenter.isLoading()) {
            return;
        }
        presenter.loadData(true, true);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330012, this::onSearchResult);
        builder.add(40330006, this::onSearchRequest);
        builder.add(40200004, this::onMomentAdded);
        builder.add(40200014, this::onMomentUpdated);
        builder.add(40030035, this::onMomentCleared);

        return builder.getEntries();
    }
}
