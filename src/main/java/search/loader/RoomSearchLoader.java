/*
 * Loads room search results a page at a time for one subType. search() stores the keyword and
 * filter, then starts a reload. onLoadData sends the request either through SearchHistoryManager's
 * transaction path or through SearchApi, and both call back onResult on this loader. Each
 * completion posts a RoomSearchState that says whether the list is empty, whether more pages
 * exist, whether the call succeeded, and which subType it belongs to.
 */
package search.loader;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.SearchApi;

import common.util.DataLoader;

import java.util.ArrayList;
import java.util.List;

import search.model.PagedResult;

public class RoomSearchLoader extends DataLoader implements ResultCallback<PagedResult<Room>> {
    private String cursor = "0";
    private String keyword = "";
    private String filter = "";
    private int loaderId;
    /**
     * Stored as 1 or 0 from the page's isRefreshLoad flag, then turned back into a boolean in
     * onLoadComplete.
     */
    private int hasMore = 0;
    /**
     * Sent with every request and copied into each posted state, so a listener can tell which room
     * list finished loading.
     */
    private int subType;

    private final List<Room> results;

    private RoomSearchLoader(int loaderId, int subType) {
        results = new ArrayList<>();
        this.loaderId = loaderId;
        this.subType = subType;
        cursor = "0";
    }

    public static RoomSearchLoader create(int loaderId, int subType) {
        return new RoomSearchLoader(loaderId, subType);
    }

    @Override
    public void onResult(ApiResult<PagedResult<Room>> result) {
        if (result.isSuccess()) {
            if (isReload()) {
                onReset();
            }
            cursor = (String) result.getMessage();
            PagedResult<Room> roomPagedResult = result.getResult();
            if (roomPagedResult != null) {
                results.addAll(roomPagedResult.getItems());
                // A null page leaves hasMore at its previous value.
                hasMore = roomPagedResult.isRefreshLoad() ? 1 : 0;
            }
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        results.clear();
    }

    @Override
    public String getTransactionKey() {
        // The key combines the loader id and the subType, so the same id with different subTypes
        // gives different keys.
        return "GroupSearchLoader" + loaderId + "_" + subType;
    }

    @Override
    public int getLoaderId() {
        return loaderId;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean isFinished) {
        // A new state is built for each completion. empty reflects the list after any merge. For
        // example, a failed reload over old results posts empty = false and refreshing = false.
        RoomSearchState state = new RoomSearchState();
        state.setEmpty(results.isEmpty());
        state.setHasMore(hasMore == 1);
        state.setRefreshing(success);
        state.setSubType(subType);
        MessageProxy.sendMessage(40330003, state);
    }

    @Override
    protected void onLoadData(boolean reload) {
        // A reload goes back to the first page, encoded as "0".
        if (reload) {
            cursor = "0";
        }
        // Loader 5 goes through the transaction-based room search
        if (loaderId == 5) {
            // The "0" cursor and "<lastId>_<time>" cursors are decoded inside searchRoom.
            SearchHistoryManager.searchRoom(loaderId, keyword, filter, cursor, subType, this);
        } else {
            SearchApi.searchRooms(loaderId, keyword, filter, cursor, subType, this);
        }
    }

    public List<Room> getResults() {
        return results;
    }

    public void search(String keyword, String filter) {
        this.keyword = keyword;
        this.filter = filter;
        loadData(true, true);
    }

    /**
     * A plain value holder, sent as the payload of the room search completion message.
     */
    public static class RoomSearchState {
        private boolean empty;
        private int subType;
        private boolean hasMore;
        private boolean refreshing;

        public int getSubType() {
            return subType;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public boolean isRefreshing() {
            return refreshing;
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }
    }

    /**
     * A new id takes effect on the next load. It changes the transaction key and, for id 5, the
     * request path.
     */
    public void setLoaderId(int id) {
        loaderId = id;
    }
}
