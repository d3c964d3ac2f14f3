/*
 * Backs a music search screen. It runs paged share-music searches through ShareMusicApi, keeps the
 * accumulated results and current keyword in LiveData, and mirrors the SearchHistoryTable entries
 * of type 1 into a history list. Every history read or write runs on Dispatcher's DB single
 * thread, changes the in-memory list under that list's lock, then posts a copy. A search first
 * records its keyword, which saves it and then reloads history. Paging relies on orderId, the
 * cursor from the last successful reply, and lastOrderId, the cursor last sent.
 */
package chatroom.music.playlist;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.music.share.MusicShare;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.SingleEvent;

import database.FunctionDb;
import database.cache.SearchHistoryTable;

import app.webapi.ApiResult;
import app.webapi.ShareMusicApi;

import app.request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import search.model.SearchTerm;

public final class SearchViewModel extends ViewModel {

    private final List<MusicShare> musicList = new ArrayList<>();
    private final MutableLiveData<List<MusicShare>> musicListLive = new MutableLiveData<>();

    private boolean searching;
    private boolean hasMore;

    /**
     * Load-more proceeds only while orderId is ahead of lastOrderId.
     */
    private int lastOrderId;
    private int orderId;

    /**
     * Set by search and setKeyword, and compared with each reply's word so that results for an
     * older word are dropped.
     */
    private String keyword = "";
    private final MutableLiveData<SingleEvent<String>> keywordLive = new MutableLiveData<>();

    private final List<SearchTerm> searchHistory = new ArrayList<>();
    private final MutableLiveData<List<SearchTerm>> searchHistoryLive = new MutableLiveData<>();

    public String getKeyword() {
        return keyword;
    }

    public MutableLiveData<SingleEvent<String>> getKeywordLive() {
        return keywordLive;
    }

    public MutableLiveData<List<MusicShare>> getMusicListLive() {
        return musicListLive;
    }

    public MutableLiveData<List<SearchTerm>> getSearchHistoryLive() {
        return searchHistoryLive;
    }

    public boolean hasSearchHistory() {
        return !searchHistory.isEmpty();
    }

    public boolean getSearching() {
        return searching;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void loadHistory() {
        var viewModel = this;
        Dispatcher.runOnDBSingleThread(() -> loadHistoryTask(viewModel));
    }

    private static void loadHistoryTask(SearchViewModel viewModel) {
        SearchHistoryTable table = DatabaseManager.getDataTable(
                FunctionDb.class, SearchHistoryTable.class);
        if (table != null) {
            List<SearchTerm> list = table.getByType(1);
            // Replaces the in-memory list under the same lock the other history tasks use.
            synchronized (viewModel.searchHistory) {
                viewModel.searchHistory.clear();
                viewModel.searchHistory.addAll(list);
                // The live list is posted as a copy; observers never receive the locked list
                // itself.
                viewModel.getSearchHistoryLive().postValue(new ArrayList<>(viewModel.searchHistory));
            }
        }
    }

    public void clearSearchHistory() {
        var viewModel = this;
        Dispatcher.runOnDBSingleThread(() -> clearSearchHistoryTask(viewModel));
    }

    private static void clearSearchHistoryTask(SearchViewModel viewModel) {
        SearchHistoryTable table = DatabaseManager.getDataTable(
                FunctionDb.class, SearchHistoryTable.class);
        if (table != null) {
            table.deleteByType(1);
        }
        // The in-memory list is cleared even when the table cannot be opened, unlike
        // loadHistoryTask.
        synchronized (viewModel.searchHistory) {
            viewModel.searchHistory.clear();
            viewModel.getSearchHistoryLive().postValue(new ArrayList<>(viewModel.searchHistory));
        }
    }

    public void removeSearchHistory(SearchTerm searchHistory) {
        var viewModel = this;
        Dispatcher.runOnDBSingleThread(() -> removeHistoryTask(searchHistory, viewModel));
    }

    private static void removeHistoryTask(SearchTerm searchHistory, SearchViewModel viewModel) {
        SearchHistoryTable table = DatabaseManager.getDataTable(
                FunctionDb.class, SearchHistoryTable.class);
        if (table != null) {
            table.deleteByWord(searchHistory.getText(), 1);
        }
        synchronized (viewModel.searchHistory) {
            // A copy is posted only when remove reports that the item was present.
            if (viewModel.searchHistory.remove(searchHistory)) {
                viewModel.getSearchHistoryLive().postValue(new ArrayList<>(viewModel.searchHistory));
            }
        }
    }

    public void playMusic(MusicShare music) {
        ChatRoomRequest.playShareMusic(music.getRoomId(), music.getMusicId());
    }

    public void search(String word, boolean loadMore) {
        // Empty or null words are ignored.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        //检查状态
        if (!loadMore) {
            // A new search resets the cursor to 0. Load-more stops unless the last reply moved the
            // cursor past the value already sent. Example: the first search sends 0 and the reply
            // gives 20, so load-more sends 20. If that reply also gives 20, the next load-more
            // returns here.
            orderId = 0;
        } else if (lastOrderId >= orderId) {
            return;
        }
        Log.i("music-search", "search " + word + " begin: orderId = " + orderId);
        //设置状态
        keyword = word;
        // keyword is assigned first, so the reply check in onSearchResult compares against this
        // word.
        keywordLive.postValue(new SingleEvent<>(word));
        // Every call, load-more included, saves the keyword again and reloads history.
        recordKeyword(keyword);
        // Records the cursor being sent. Repeated load-more calls are blocked until a reply
        // advances orderId.
        lastOrderId = orderId;
        //拉取数据
        var viewModel = this;
        // Results arrive through a callback; a reply for a keyword that is no longer current is
        // discarded when it lands.
        ShareMusicApi.searchShareMusic(keyword, lastOrderId, (result) -> {
            onSearchResult(viewModel, loadMore, word, result);
        });
    }

    private static void onSearchResult(
            SearchViewModel viewModel,
            boolean loadMore,
            String word,
            ApiResult<List<MusicShare>> result) {
        if (!TextUtils.equals(word, viewModel.keyword)) {
            return;
        }
        if (result.isSuccess()) {
            Integer nextOrderId = (Integer) result.getMessage();
            // A missing cursor sets orderId to 0, so load-more stops unless lastOrderId is
            // negative.
            viewModel.orderId = nextOrderId == null ? 0 : nextOrderId.intValue();
            // hasMore is the inverse of the reply's finished flag.
            viewModel.setHasMore(!result.isFinished());
            List<MusicShare> list = result.getResult();
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            // A fresh search replaces the list, and load-more appends. A failed reply leaves
            // orderId equal to lastOrderId, so further load-more calls return early until a new
            // search.
            if (!loadMore) {
                viewModel.musicList.clear();
            }
            viewModel.musicList.addAll(list);
            viewModel.getMusicListLive().postValue(viewModel.musicList);
        }
        Log.i("music-search", "search " + word + " end: orderId = " + viewModel.orderId +
                " count: " + viewModel.musicList.size());
    }

    private void recordKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            var viewModel = this;
            Dispatcher.runOnDBSingleThread(() -> saveKeywordTask(keyword, viewModel));
        }
    }

    private static void saveKeywordTask(String keyword, SearchViewModel viewModel) {
        SearchHistoryTable table = DatabaseManager.getDataTable(
                FunctionDb.class, SearchHistoryTable.class);
        if (table != null) {
            table.saveWord(keyword, 1);
            // loadHistory queues its read on the same single DB thread, so the read runs after
            // this save. It is reached only when the table opened.
            viewModel.loadHistory();
        }
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Changes the keyword without posting keywordLive. Any reply still pending for the previous
     * keyword is then dropped.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
