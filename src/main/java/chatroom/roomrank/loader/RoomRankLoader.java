/*
 * Uses the same offset paging as the contribution loader but over the room's praise ranking,
 * fetched with ChatRoomWebApi.getRankPraiseList into a shared list of RoomContributionInfo.
 * onLoadData sends the request with the current offset, or 0 on reload. onResult takes the next
 * offset from the answer's message and appends the page, clearing first on a successful reload,
 * and onLoadComplete hands the callback the live list.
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
 * 点赞榜数据获取
 */

public class RoomRankLoader extends DataLoader implements ResultCallback<List<RoomContributionInfo>> {

    private int roomId;
    private int offset;
    private List<RoomContributionInfo> items = new ArrayList<>();
    private RoomRankCallback callback;

    public RoomRankLoader(int roomId, RoomRankCallback callback) {
        this.roomId = roomId;
        offset = 0;
        this.callback = callback;
    }

    @Override
    protected void onLoadComplete(boolean success, boolean hasMore) {
        if (callback != null) {
            callback.onResult(success, hasMore, items);
        }
    }

    @Override
    protected void onLoadData(boolean reload) {
        if (reload) {
            offset = 0;
        }
        ChatRoomWebApi.getRankPraiseList(roomId, offset, this);
    }

    @Override
    public void onResult(ApiResult<List<RoomContributionInfo>> result) {
        if (result.isSuccess()) {
            // The cast needs an Integer message; a failed answer leaves the offset unchanged so
            // the same page is asked for again.
            offset = (int) result.getMessage();
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }else {
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // The prefix keeps this key apart from RoomContributionLoader's bare room id key for the
        // same room, e.g. room 7 gives roomlikerankloader7 versus 7.
        return "roomlikerankloader" + String.valueOf(roomId);
    }

    @Override
    public int getLoaderType() {
        // Type and id both come from the room id.
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        return roomId;
    }

    public interface RoomRankCallback {
        void onResult(boolean success, boolean hasMore, List<RoomContributionInfo> infoList);
    }
}
