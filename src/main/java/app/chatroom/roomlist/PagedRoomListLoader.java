/*
 * Base for ranking lists that page by the order id of the last cached room, request through the
 * ranking web API and reload every ten minutes. Subclasses supply the page type. For page type 5
 * with no ranking label, the first page is also stored in the database, and clearCache restores
 * the list from there.
 */
package app.chatroom.roomlist;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.ResultCallback;

import chatroom.core.model.Room;
import chatroom.core.room.RoomLabelManager;

import common.location.LocationServiceHub;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;
import database.cache.RoomTable;

import java.util.List;

/**
 * 分页房间列表加载器基类
 *
 */
public abstract class PagedRoomListLoader extends RoomLoaderBase {

    @Override
    public int getLoaderType() {
        return 2;
    }

    @Override
    public int getReloadInterval() {
        return 10 * 60 * 1000;//10min
    }

    @Override
    protected void onLoadData(boolean reset) {
        int pageType = getPageType();
        // A reset starts at 0. Otherwise the cache must hold at least one room, since the last
        // room's order id is the cursor.
        int lastRoomId = reset ? 0 : getCache().getAt(getCache().size() - 1).getOrderId();
        String city = "";
        String labelCity;

        // Ranking label 2 uses the located city, label 1 the user-chosen ranking area, and any
        // other label no region.
        if (RoomLabelManager.getRankingLabel() == 2) {
            labelCity = LocationServiceHub.getInstance().getBestCityName();
        } else if (RoomLabelManager.getRankingLabel() == 1) {
            labelCity = RoomLabelManager.getRankingArea();
        } else {
            labelCity = "";
        }
        // 需要地域但还没有取到时刷新定位，本次按不限地域请求
        if (RoomLabelManager.getRankingLabel() != 0 && TextUtils.isEmpty(labelCity)) {
            LocationServiceHub.getInstance().refreshLocation();
        } else {
            city = labelCity;
        }
        ChatRoomWebApi.getRoomRankingList(pageType, lastRoomId, city, new ResultCallback<List<Room>>() {
            @Override
            public void onResult(@NonNull ApiResult<List<Room>> result) {
                if (result.isSuccess()) {
                    if (reset) {
                        getCache().clear();
                        // The stored copy is replaced only for page type 5 without a region, so
                        // clearCache later restores an unfiltered first page.
                        if (getPageType() == 5 && RoomLabelManager.getRankingLabel() == 0) {
                            DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class).clearType1Rooms();
                            DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class).saveType1Rooms(result.getResult());

                        }
                    }
                    getCache().addAll(result.getResult());
                }
                notifyLoadComplete(result.isSuccess(), result.isFinished());
            }
        });
    }

    @Override
    public void clearCache() {
        // Other page types keep their cache unchanged.
        if (getPageType() == 5) {
            List<Room> cacheRoomList = DatabaseManager.getDataTable(FunctionDb.class, RoomTable.class).getType1Rooms();
            getCache().clear();
            getCache().addAll(cacheRoomList);
        }
    }

    protected abstract int getPageType();

}
