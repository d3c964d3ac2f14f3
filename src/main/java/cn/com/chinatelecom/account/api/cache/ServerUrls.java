/*
 * Timer task that drains ReportCache: under the class lock it copies the removed entry and every
 * queued entry into a list of strings, resets the flush flag and clears the queue, then sends the
 * list after releasing the lock.
 */
package cn.com.chinatelecom.account.api.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.report.LogSender;

final class ServerUrls extends TimerTask {

    // Collects the finished and pending entries and sends them in one batch.
    @Override
    public final void run() {
        Context mContext = CtAuth.mContext;
        // Without a context nothing is sent, and the cached state, including the flush flag, is
        // left as it is.
        if (mContext == null){
            return;
        }
        try {
            ArrayList arrayList = new ArrayList();
            synchronized (ReportCache.class){
                if (ReportCache.pendingEntry != null){
                    arrayList.add(ReportCache.pendingEntry.toString());
                    ReportCache.pendingEntry = null;
                }
                Iterator iterator = ReportCache.pendingList.iterator();
                while (iterator.hasNext()){
                    ReportEntry entry = (ReportEntry) iterator.next();
                    arrayList.add(entry.toString());
                }
                ReportCache.flushScheduled = 0;
                ReportCache.pendingList.clear();
            }
            if (arrayList.isEmpty()){
                return;
            }
            LogSender.send(mContext,arrayList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
