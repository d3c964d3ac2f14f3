/*
 * Handles the moment detail response that NewsLoadTask requests when no picture was found locally.
 * A successful, non-null moment is saved with its attachments and its first attachment goes into
 * MomentManager's cache. ShowFetchedImageTask is then posted to the UI thread to draw that
 * attachment into the task's holder. A failure, or a moment without attachments, leaves the row as
 * it is.
 */
package moment.adapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import moment.data.MomentManager;
import moment.model.AttachInfo;
import moment.model.MomentInfo;

import java.util.List;

class NewsFetchCallback implements ResultCallback<MomentInfo> {

    /**
     * Lets ShowFetchedImageTask reach the row holder it draws into.
     */
    final NewsLoadTask task;

    NewsFetchCallback(NewsLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(ApiResult<MomentInfo> result) {
        if (result.isSuccess()) {
            MomentInfo moment = result.getResult();
            if (moment == null)
                return;
            DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class)
                    .replaceMomentWithAttachments(moment);
            List<AttachInfo> attaches;
            // 转发的动态取原动态的附件
            if (moment.getType() == 2147483645) {
                attaches = moment.getForwardInfo().getMoment().getAttachGroup().getAttachments();
            } else {
                attaches = moment.getAttachGroup().getAttachments();
            }

            // Only the first attachment is cached and shown; a null or empty list posts nothing.
            if (attaches != null && !attaches.isEmpty()) {
                MomentManager.addAttachmentCache(attaches.get(0));
                Dispatcher.runOnUiThread(new ShowFetchedImageTask(this, attaches));
            }
        }
    }

}
