/*
 * Shows one rank list for a rank type and date type, splitting entries between a header view and a
 * pull-to-refresh list. The loader comes from a shared factory keyed by both types. The fragment
 * registers as its listener, first draws whatever items the loader already holds, then starts a
 * load. Pull-to-refresh reloads and scrolling to the end asks the loader for more. Each loader
 * callback replaces the whole display through updateList on the UI thread.
 */
package werewolf.rank;

import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.DumpPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.UIFragment;

import java.util.ArrayList;
import java.util.List;

import werewolf.adapter.WerewolfRankAdapter;
import werewolf.loader.WerewolfRankLoader;
import werewolf.loader.WerewolfRankLoaderFactory;
import werewolf.model.rank.WerewolfRankItem;

public class WerewolfRankItemFragment extends UIFragment implements OnRefreshListener, WerewolfRankLoader.RankLoadListener {

    private int rankType;
    private int dateType;

    private WerewolfRankHeaderView headerView;
    private PtrWithListView listView;
    private WerewolfRankAdapter adapter;

    /**
     * Looked up in onViewCreated; every load, load-more and item read goes through it, so none of
     * them may run before the view is created.
     */
    private WerewolfRankLoader loader;

    @Override
    protected Presenter createPresenter() {
        return createDumpPresenter();
    }

    public static WerewolfRankItemFragment newInstance(int type, int dateType) {
        Bundle args = new Bundle();
        args.putInt("extra_werewolf_rank_type", type);
        args.putInt("extra_werewolf_date_type", dateType);
        WerewolfRankItemFragment fragment = new WerewolfRankItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        return builder.build();
    }

    protected DumpPresenter createDumpPresenter() {
        return new DumpPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankType = getArguments().getInt("extra_werewolf_rank_type");
        dateType = getArguments().getInt("extra_werewolf_date_type");
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        listView = rootView.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.setPageSize(5);
        // The header view is wrapped in an inflated container, and that container is added as a
        // list header before the adapter is set.
        ViewGroup container = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_rank_header, null);
        headerView = new WerewolfRankHeaderView(getActivity(), rankType);
        container.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.getListView().addHeaderView(container);
        loader = WerewolfRankLoaderFactory.getLoader(rankType, dateType);
        WerewolfRankLoaderFactory.registerListener(this, rankType, dateType);

        adapter = new WerewolfRankAdapter(getActivity(), rankType);
        listView.getListView().setAdapter(adapter);
        listView.showLoadingView();
        // Shows cached loader items at once; with an empty cache and a connected network, the
        // loading view stays up until the load answers.
        updateList(false, loader.getItems(), false);
        loadData();
    }

    private void updateList(boolean forceRefresh, List<WerewolfRankItem> rankItems, boolean showNoMore) {
        //前三名显示在头部，其余显示在列表中
        List<WerewolfRankItem> headerDatas = new ArrayList<>(3);
        // Working on a copy keeps the caller's list intact while the first items are removed.
        List<WerewolfRankItem> datas = new ArrayList<>(rankItems);
        // Traced: seven items put items 0, 1 and 2 in the header and items 3 to 6 in the list; two
        // items fill only two header slots and leave the list empty.
        for (int i = 0; i < 3 && datas.size() > 0; i++) {
            headerDatas.add(datas.get(0));
            datas.remove(0);
        }
        headerView.setData(headerDatas);

        adapter.getItems().clear();
        adapter.getItems().addAll(datas);
        adapter.notifyDataSetChanged();
        // onRefreshComplete's first argument follows whether the list is empty, as in loadData,
        // and showNoMore is passed through unchanged.
        if (rankItems.isEmpty()) {
            if (forceRefresh || !NetworkHelper.isConnected(getContext())) {
                listView.onRefreshComplete(true, showNoMore);
            }
        } else {
            listView.onRefreshComplete(false, showNoMore);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptr) {
        loadData();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMore();
    }

    private void loadData() {
        // When the network check reports a problem or a load is already running, no new load
        // starts, but a refresh completion is still posted so the pull-to-refresh state ends.
        if (!showNetworkUnavailableIfNeed() && !loader.isLoading()) {
            loader.load(true, true);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete(loader.getItems().isEmpty(),
                            loader.isAllLoaded());
                }
            });
        }
    }

    private void loadMore() {
        // Passes false for both flags, whereas loadData passes true for both.
        loader.load(false, false);
    }

    @Override
    public void onDataLoaded(boolean isSuccess, boolean clear, int requestId, int loadedCount, List<WerewolfRankItem> rankItems) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Whether the loader has loaded everything is passed through as showNoMore.
                if (isSuccess) {
                    // The empty text is set before updateList so that an empty result shows the
                    // matching message.
                    listView.setEmptyText(R.string.chat_room_rank_no_data_please_wait);
                    updateList(true, rankItems, loader.isAllLoaded());
                } else {
                    listView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
                    // On failure the display is cleared, and because forceRefresh is true the list
                    // is completed as empty with nothing more to load, even when online.
                    updateList(true, new ArrayList<WerewolfRankItem>(), true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_ptr_list_view_wrapper;
    }
}
