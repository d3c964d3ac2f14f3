/*
 * Builds a ListView in code for one rank type read from the arguments. It pairs a RankAdapter with
 * the loader that ValbeVoCache keeps for that type and registers itself with the cache to receive
 * results. It shows the loader's current list at once, then starts a load. Reaching the last row
 * asks the loader for the next page. Each onRankLoaded replaces the adapter's whole list with the
 * one delivered.
 */
package valbevo;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ui.BaseFragment;

import java.util.List;

import valbevo.adapter.RankAdapter;
import valbevo.data.model.RankItem;
import valbevo.manager.ValbeVoCache;
import valbevo.manager.ValbeVoRankLoader;

/**
 * One page of the draw-and-guess rank: the list of one rank type (1 draw, 2 guess, 3 throw),
 * loaded a page at a time as it scrolls to its end.
 */
public class ValbeVoRankFragment extends BaseFragment implements ValbeVoRankLoader.RankCallback {
    private static final String EXTRA_RANK_TYPE = "extra_rank_type";

    private RankAdapter adapter;
    private ValbeVoRankLoader loader;

    public static ValbeVoRankFragment newInstance(int rankType) {
        ValbeVoRankFragment fragment = new ValbeVoRankFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_RANK_TYPE, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to type 1 when there are no arguments or the key is absent.
        int rankType = getArguments() == null ? 1 : getArguments().getInt(EXTRA_RANK_TYPE, 1);
        adapter = new RankAdapter(getContext(), rankType);
        loader = ValbeVoCache.getRoom(rankType);
        ValbeVoCache.registerListener(this, rankType);
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is in view. With 20 rows, row 14 first and 6 visible, 14 + 6 >= 20
                // triggers a load. onScroll fires many times per scroll, so the isLoading and
                // isDataEnd checks stop repeat requests and requests past the end.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loader.isLoading() && !loader.isDataEnd()) {
                    loader.loadData(false, false);
                }
            }
        });
        // Cached rows appear before the load started on the next line answers.
        adapter.getItems().addAll(loader.getRankList());
        loader.loadData(true, false);
        return listView;
    }

    @Override
    public void onRankLoaded(boolean success, boolean finished, int rankType, List<RankItem> rankList) {
        // Results arriving before onCreateView or after detachment are dropped. The success and
        // finished flags are not read, so any delivered list is shown.
        if (adapter == null || !isAdded()) {
            return;
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(rankList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled here; false leaves them unhandled.
        return false;
    }
}
