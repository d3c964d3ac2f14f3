/*
 * Lists gift records of one type in a pull-to-refresh list. The list is first seeded with the
 * cached backpack gifts, then replaced by what GiftListLoader returns. The type comes from the
 * arguments built by newInstance, and onCreateView builds the adapter from two config tables
 * before starting the first refresh. Results arrive through onLoaded, which moves to the UI thread
 * before touching the adapter. refresh and loadMore end the list's pending indicator and report a
 * missing network through posted handler tasks.
 */
package gift;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.MockPropertyConfig;
import common.config2.TradeReasonConfig;
import common.model2.MockProperty;
import common.ui.BaseFragment;

import gift.adapter.RoseDetailAdapter;
import gift.cache.GiftManager;
import gift.loader.GiftListLoader;
import gift.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordFragment extends BaseFragment implements GiftListLoader.Callback2, OnRefreshListener {
    private PtrWithListView  listView;
    private GiftListLoader   loader;
    private RoseDetailAdapter  adapter;
    /**
     * Record type read from "extra_type"; it is 1 when that argument is absent.
     */
    private int           type;


    public GiftRecordFragment() {
    }

	/**
	 * @param type 礼物记录类型
	 */
	public static GiftRecordFragment newInstance(int type) {
        GiftRecordFragment fragment = new GiftRecordFragment();
        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Nothing is handled here, so every message returns false.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist when the fragment is built through newInstance.
        type = getArguments().getInt("extra_type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MockPropertyConfig propertyConfig = ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class); // 配置为空时直接返回 null
        // If the property table is missing or empty, or the trade reason table is missing, no view
        // is built. listView, adapter and loader then stay null and no load starts.
        if (propertyConfig == null) {
            return null;
        }
        List<MockProperty> properties = propertyConfig.getProperties();
        if (properties.size() == 0) {
            return null;//config为空
        }

        TradeReasonConfig config = ConfigTableManager.INSTANCE.getTable(TradeReasonConfig.class);
        if (config == null) {
            return null;//config为空
        }

        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        listView = view.findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.setEmptyText(R.string.gift_record_no_data);
        // The adapter holds a new ArrayList copied from the cached backpack gifts, so clearing its
        // items later does not clear the cached list.
        adapter = new RoseDetailAdapter(getActivity(), type, new ArrayList<>(GiftManager.getBackpackGifts(type)), properties, config);
        listView.getListView().setAdapter(adapter);
        loader = new GiftListLoader(this.type, this);
        // The waiting dialog appears only when a network is available; otherwise refresh reports
        // the missing network instead of loading, so no dialog is left open.
        if (NetworkHelper.isAvailable(getActivity())) {
            showWaitingDialog(R.string.common_diaglog_freshen);
        }
        refresh();
        return view;
    }

    @Override
    public void onLoaded(final boolean success, final boolean hasMore, final List<GiftItem> gifts) {
        // Adapter and list changes go through Dispatcher onto the UI thread, whichever thread the
        // loader calls back on.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                // A failed load only closes the waiting dialog and keeps the items already shown.
                // A successful one replaces the whole list rather than appending, for refresh and
                // load-more alike.
                if (success) {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(gifts);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete(adapter.isEmpty(), hasMore);
                }
            }
        });

    }

    private void finishLoadMore() {
        listView.onRefreshComplete(adapter.isEmpty());
    }

    private void failLoadMore() {
        listView.onRefreshCompleteError(adapter.isEmpty(), false);
    }

    private void finishRefresh() {
        listView.onRefreshComplete(adapter.isEmpty());
    }

    private void failRefresh() {
        listView.onRefreshCompleteError(adapter.isEmpty(), false);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMore();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frameLayout) {
        refresh();
    }

    private void loadMore() {
        // The finish task is posted before the network check, so it runs even when the failure
        // task is posted too. Both run after this method returns, in the order they were posted.
        getHandler().post(this::finishLoadMore);
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(this::failLoadMore);
            return;
        }
        loader.loadData(false, false);
    }

    private void refresh() {
        // The same posting order as loadMore applies here, followed by loadData(true, true) when
        // the network check passes.
        getHandler().post(this::finishRefresh);
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(this::failRefresh);
            return;
        }
        loader.loadData(true, true);
    }
}
