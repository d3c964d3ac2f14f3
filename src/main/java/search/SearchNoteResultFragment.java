/*
 * Shows moment search results for a SearchRequest argument and holds back work while paused.
 * newInstance stores the request under "search_info" and onViewCreated starts the search. onPause
 * and onResume toggle the presenter's pending-load flag; pausing also stops GIF playback and
 * resuming schedules a scroll restore.
 */
package search;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import moment.gif.cache.GifSequencePlayer;
import search.model.SearchRequest;
import search.result.MomentSearchPage;

public class SearchNoteResultFragment extends PresenterFragment<MomentSearchPage> {

    public static SearchNoteResultFragment newInstance(SearchRequest request) {
        SearchNoteResultFragment fragment = new SearchNoteResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("search_info", request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected MomentSearchPage createPresenter() {
        return new MomentSearchPage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the base pause, the presenter is marked as having a pending load. The
        // GifSequencePlayer singleton is then stopped, which halts that shared instance wherever
        // its playback was started.
        presenter.setPendingLoad(true);
        GifSequencePlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is cleared first; the scroll restore is then scheduled rather than
        // applied on the spot.
        presenter.setPendingLoad(false);
        presenter.scheduleScrollRestore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            SearchRequest request = getArguments().getParcelable("search_info");
            presenter.startSearch(request);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result_list;
    }
}
