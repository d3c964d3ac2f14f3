/*
 * Handles the server reply for a moment that MomentLoadTask found neither in memory nor in the
 * database. On success it adds the moment to the user's in-memory moments, saves it with its
 * attachments, and asks the adapter to show its image; a failed result changes nothing.
 */
package friend.adapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import moment.data.MomentManager;
import moment.model.MomentInfo;

class MomentFetchCallback implements ResultCallback<MomentInfo> {
    final MomentLoadTask loadTask;

    MomentFetchCallback(MomentLoadTask task) {
        loadTask = task;
    }

    @Override
    public void onResult(ApiResult<MomentInfo> result) {
        if (result.isSuccess()) {
            MomentInfo info = result.getResult();
            MomentManager.getUserMoments(loadTask.trackInfo.getUserId()).add(info);
            DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class).replaceMomentWithAttachments(info);
            loadTask.adapter.loadMomentImage(info, loadTask.holder);
        }
    }
}
