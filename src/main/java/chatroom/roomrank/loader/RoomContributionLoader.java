/*
 * Pages through a room's contribution ranking by offset, keeping every fetched entry in one
 * growing list. onLoadData asks ChatRoomWebApi.getRankContributeList for the page at the current
 * offset and names this object as the handler of the answer. onResult stores the next offset,
 * merges the page and signals completion, and onLoadComplete gives the callback that same list. A
 * reload rewinds the offset to 0 and, once the answer succeeds, empties the list before appending.
 */
package chatroom.roomrank.loader;

import common.util.DataLoader;

import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.ResultCallback;

import chatroom.roomrank.model.RoomContributionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜数据管理器
 */

public class RoomContributionLoader extends DataLoader implements ResultCallback<List<RoomContributionInfo>> {

    private int roomId;
    private int offset;
    private List<RoomContributionInfo> items = new ArrayList<>();
    private RoomContributionCallback callback;

    public RoomContributionLoader(int roomId, RoomContributionCallback callback) {
        this.roomId = roomId;
        offset = 0;
        this.callback = callback;
    }

    @Override
    protected void onLoadComplete(boolean success, boolean hasMore) {
        // The callback may be null, and then completion is dropped; otherwise it receives the live
        // items list, so later pages change what it holds.
        if (callback != null) {
            callback.onResult(success, hasMore, items);
        }
    }

    @Override
    protected void onLoadData(boolean reload) {
        if (reload) {
            offset = 0;
        }
        ChatRoomWebApi.getRankContributeList(roomId, offset, this);
    }

    @Override
    public void onResult(ApiResult<List<RoomContributionInfo>> result) {
        if (result.isSuccess()) {
            // The answer's message carries the next offset and must be an Integer for this cast;
            // e.g. a first page answered with 20 makes the next non-reload call request offset 20.
            offset = (int) result.getMessage();
            // Clearing happens only after a successful answer, so a failed reload keeps the old
            // entries.
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }else {
            // On failure offset and items stay as they were, so a retry requests the same page
            // again.
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        return String.valueOf(roomId);
    }

    @Override
    public int getLoaderType() {
        // Type and id are both the room id.
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        return roomId;
    }

    public interface RoomContributionCallback {
        void onResult(boolean success, boolean hasMore, List<RoomContributionInfo> infoList);
    }
}
