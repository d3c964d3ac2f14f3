/*
 * Base for server-paged user lists. onLoadData zeroes the cursor and score on a reset and builds
 * request parameters from defaults, the stored cursor and score, and the last loaded row. It then
 * lets the subclass overwrite fields through fillParams and calls UserApi.getRenlaliaData. The
 * response reaches onResponse, which hands the rows to the subclass's applyResult before
 * notifyLoadComplete. onLoadComplete then posts a message with the loader id and the success flag.
 * Subclasses own the item list and advance the shared cursor and score in applyResult.
 */
package renlalia.list;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;
import common.util.DataLoader;

import app.webapi.UserApi;

import renlalia.manager.RenlaliaUtils;
import renlalia.model.RenlaliaUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRenlaliaList extends DataLoader {
    /**
     * Request fields passed one by one to UserApi.getRenlaliaData; buildParams sets every one of
     * them, and a subclass's fillParams may overwrite any of them.
     */
    protected static class RequestParams {
        int listType;
        int queryType;
        int offset;
        String city = "";
        long cursor;
        double longitude;
        double latitude;
        int wealth;
        double callRate;
        int chatMinutes;
        int chatCount;
        long rookieDuration;
        int ageMax;
        int genderFilter;
        double score;
        int channel;
    }

    /**
     * Paging state sent with the next request; subclasses set these from each successful response,
     * and onLoadData zeroes both before a reset load.
     */
    public double score;
    public long cursor;

    /**
     * On a reset the last item is taken as null, so wealth and answer rate start at 0 and chat
     * minutes and chat count at -1. Otherwise they come from the last loaded row, which acts as
     * the paging key.
     */
    private RequestParams buildParams(boolean reset) {

        RequestParams params = new RequestParams();

        int listType = getListType();
        RenlaliaUser lastItem = reset ? null : getLastItem();

        params.listType = listType;
        // The query type is sent equal to the list type.
        params.queryType = listType;
        params.offset = 0;
        params.city = "";
        params.longitude = 0;
        params.latitude = 0;
        params.genderFilter = 0;
        params.ageMax = 255;
        params.rookieDuration = 0;
        params.cursor = getCursor();
        params.score = getScore();
        params.wealth = lastItem != null ? lastItem.getWealth() : 0;
        params.callRate = lastItem != null ? lastItem.getAnswerRate() : 0;
        params.chatMinutes = lastItem != null ? lastItem.getChatMinutes() : -1;
        params.chatCount = lastItem != null ? lastItem.getChatCount() : -1;
        params.channel = UserSettings.getRenlaliaDisplayType();

        return params;
    }

    // 子类填充查询参数（位置、新人时长）
    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    protected abstract void fillParams(boolean reset, RequestParams params);

    public abstract void applyResult(boolean reset, boolean isSuccess, List<RenlaliaUser> result, long lastInsertDt, double lastDistance);

    // 根据当前玩友模式确定列表类型
    protected int getListType() {

        int type = RenlaliaUtils.getModeSilently();
        if (type == 5) {
            return 1;
        } else if (type == 6) {
            return 2;
        }
        return 0;
    }

    public double getScore() {
        return score;
    }

    public long getCursor() {
        return cursor;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected void onLoadComplete(boolean isSuccess, boolean isFinished) {
        MessageProxy.sendMessage(
                40160008, getLoaderId(), isSuccess);
    }

    @Override
    protected void onLoadData(boolean reset) {

        // 重置cursor等数据
        if (reset) {
            setCursor(0);
            setScore(0);
        }
        RequestParams params = buildParams(reset);
        fillParams(reset, params);

        // 定位模式下必须有城市值，否则直接返回
        if (getLoaderId() == 6
                && TextUtils.isEmpty(params.city)) {
            // With loader id 6 and no city, an empty successful result still goes through
            // applyResult, so a reset can clear the subclass's rows. The load is reported as
            // successful but not finished, and no request is sent.
            applyResult(reset, true, new ArrayList<>(), 0, 0);
            notifyLoadComplete(true, false);
            return;
        }

        // The callback passes on the same reset flag the load started with, so applyResult knows
        // whether to replace or append.
        UserApi.getRenlaliaData(params.listType, params.queryType, params.offset, params.cursor,
                params.city, params.ageMax, params.genderFilter, params.wealth, params.callRate,
                params.chatMinutes, params.chatCount, params.rookieDuration, params.channel,
                params.longitude, params.latitude, params.score, result -> onResponse(reset, result));
    }

    private void onResponse(boolean reset, UserApi.SearchResult result) {
        // applyResult runs before notifyLoadComplete, so completion handlers see the updated items
        // and cursor.
        applyResult(reset, result.isSuccess(), result.getResult(), result.getLastInsertDt(), result.getLastDistance());
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    public abstract RenlaliaUser getLastItem();

    public abstract List<RenlaliaUser> getItems();
}
