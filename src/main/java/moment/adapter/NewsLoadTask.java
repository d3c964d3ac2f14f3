/*
 * Finds the first picture attachment of a news item's moment, off the UI thread, so a row can show
 * it. It checks MomentManager's attachment cache by moment id, then the attachment table by author
 * and moment id, and caches any hit from the table. A hit posts ShowCachedImageTask to the UI
 * thread, and a miss asks the web API for the moment detail with NewsFetchCallback.
 */
package moment.adapter;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.MomentApi;

import database.FunctionDb;
import database.cache.AttachInfoTable;

import moment.data.MomentManager;
import moment.model.AttachInfo;
import moment.model.MomentNews;

import java.util.List;

class NewsLoadTask implements Runnable {

    final MomentNews news;
    /**
     * The follow-up tasks draw into this holder's pictureView.
     */
    final MomentNewsAdapter.NewsViewHolder holder;

    /**
     * The adapter argument is not kept; the follow-up tasks need only the news and the holder.
     */
    NewsLoadTask(MomentNewsAdapter adapter, MomentNews news, MomentNewsAdapter.NewsViewHolder holder) {
        this.news = news;
        this.holder = holder;
    }

    @Override
    public void run() {
        AttachInfo attach = MomentManager.findAttachment(news.getMomentId());
        if (attach == null) {
            List<AttachInfo> attaches = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class)
                    .getAttaches(news.getAuthorId(), news.getMomentId());
            if (attaches != null && !attaches.isEmpty()) {
                attach = attaches.get(0);
                MomentManager.addAttachmentCache(attach);
            }
        }
        if (attach == null) {
            // 没有图片需要请求详情接口，再次确认图片
            MomentManager.logMoment("moment news item." + news.toString());
            MomentApi.getMomentDetail(news.getAuthorId(), news.getMomentId(), new NewsFetchCallback(this));
        } else {
            Dispatcher.runOnUiThread(new ShowCachedImageTask(this, attach));
        }
    }
}
