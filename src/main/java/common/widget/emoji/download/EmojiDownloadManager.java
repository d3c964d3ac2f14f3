/*
 * Downloads a batch of emoji on the HTTP thread, keeping each running task's listener by task id
 * and recording the ids of tasks that finish. For each item two requests go out, with arguments 0
 * and 1; only the results of the argument-0 requests count toward progress. Once every item has
 * answered, the listener gets onCancel, the id joins the completed list and its listener is
 * dropped. isDownloading and isCompleted read this shared static state.
 */
package common.widget.emoji.download;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;
import common.widget.emoji.model.EmojiInfo;

import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;
import app.webapi.ResultCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 动态表情下载管理器
 */

public class EmojiDownloadManager {

    static List getCompletedIds() {
        return completedIds;
    }

    /**
     * isDownloading reports whether a task id is present here.
     */
    private static final SparseArray<EmojiDownloadListener> listeners = new SparseArray<>();

    private static final List<Integer> completedIds = new ArrayList<>();


    public static void startDownload(final int taskId, final List<EmojiInfo> items,
                                     final EmojiDownloadListener listener) {
        //网络操作应该在子线程中执行
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d3("EmojiDownloadManager", "run: " + Thread.currentThread());
                // Registered before any request starts, so isDownloading is true for the whole
                // run.
                listeners.put(taskId, listener);
                listener.onStart();
                final int totalCount = items.size();
                //计数器
                final AtomicInteger atomic = new AtomicInteger(0);
                for (EmojiInfo item : items) {
                    EmojiWebApi.downloadEmojiInfo(item, 0, new ResultCallback<InputStream>() {
                        @Override
                        public void onResult(ApiResult<InputStream> apiResult) {
                            int count = atomic.incrementAndGet();
                            // e.g. with 3 items, counts 1, 2 and 3 report 33, 66 and 100. With an
                            // empty list no callback runs, so the task stays registered.
                            float percent = (float)count / totalCount;
                            listener.onProgress((int)(percent * 100));
                            if (count == totalCount) {
                                listener.onCancel();
                                completedIds.add(taskId);
                                listeners.remove(taskId);
                            }
                        }
                    });
                    // This request has no callback and does not affect progress.
                    EmojiWebApi.downloadEmojiInfo(item, 1, null);
                }
            }
        });

    }

    public static EmojiDownloadListener getListener(int taskId) {
        return listeners.get(taskId);
    }

    public static boolean isCompleted(int taskId) {
        return completedIds.contains(taskId);
    }

    public static boolean isDownloading(int taskId) {
        return listeners.get(taskId) == null ? false : true;
    }

    public static void cancelDownload(int taskId) {
        removeCompletedId(taskId);
        // Sends message 40210005 with the task id, the same code that
        // ProgressBarDownloadListener.onCancel sends.
        MessageProxy.sendMessage(40210005, taskId);
    }

    public static void removeCompletedId(Integer taskId){
        // The parameter is an Integer, so List.remove(Object) removes the id value rather than the
        // element at that index.
        completedIds.remove(taskId);
    }
}
