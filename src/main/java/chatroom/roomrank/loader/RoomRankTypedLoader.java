/*
 * Loads one ranking list selected by a category and a rank type, paging with a token returned by
 * the server. onLoadData sends category 1 to ChatRoomWebApi.getRankList and any other category to
 * getRankConsumeList, passing the stored token, or an empty one on reload. onResult appends the
 * page, signals completion and then keeps the new token. onLoadComplete reports to the callback
 * under a combined key of category times ten plus type, which RoomRankManager uses to route
 * results.
 */
package chatroom.roomrank.loader;

import common.util.DataLoader;

import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.ResultCallback;

import chatroom.roomrank.model.RoomRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的排行榜类型loader
 */

public class RoomRankTypedLoader extends DataLoader implements ResultCallback<List<RoomRankInfo>> {

    private int rankType;
    private int category;
    private String pageToken;
    private RoomRankTypedCallback callback;
    private List<RoomRankInfo> items = new ArrayList<>();

    public RoomRankTypedLoader(int category, int type, RoomRankTypedCallback callback) {
        this.rankType = type;
        this.category = category;
        this.callback = callback;
        // Starts with the same empty token that a reload sends.
        pageToken = "";
    }

    @Override
    public void onResult(ApiResult<List<RoomRankInfo>> result) {
        if (result.isSuccess()) {
            // Clearing only after success means a failed reload keeps the old rows.
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
            // The new token is stored after notifyLoadComplete returns; it must be a String for
            // this cast, and a failed answer keeps the old one.
            pageToken = (String) result.getMessage();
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
        // Concatenates the parts, e.g. category 2, type 3 and token abc give 23abc, so the key
        // changes as paging advances.
        return String.valueOf(category) + String.valueOf(rankType) + pageToken;
    }

    /**
     * The rank category this page belongs to.
     */
    @Override
    public int getLoaderType() {
        return category;
    }

    @Override
    public int getLoaderId() {
        return rankType;
    }

    @Override
    protected void onLoadComplete(boolean success, boolean hasMore) {
        if (callback != null) {
            // Example: category 2 with type 3 reports type 23, and RoomRankManager looks up its
            // callback by that number.
            callback.onResult(success, hasMore, category * 10 + rankType, items);
        }
    }

    @Override
    protected void onLoadData(boolean reload) {
        // A local copy lets a reload send an empty token without touching the stored field, which
        // is replaced only when an answer succeeds.
        String pageToken = this.pageToken;
        if (reload) {
            pageToken = "";
        }
        if (category == 1) {
            ChatRoomWebApi.getRankList(rankType, pageToken, this);
        }else {
            ChatRoomWebApi.getRankConsumeList(rankType, pageToken, this);
        }
    }

    public List<RoomRankInfo> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    public interface RoomRankTypedCallback {
        void onResult(boolean success, boolean hasMore, int type, List<RoomRankInfo> infoList);
    }
}
