/*
 * Singleton that compresses videos one at a time on a background thread. enqueue validates the
 * paths, queues a VideoTask and starts a worker unless one is running. The worker polls until the
 * queue is empty, compressing each job with VideoClipper.compressFileToSize at 1200. The running
 * flag and the queue check share the instance lock, which keeps to one worker. Callbacks from
 * queued jobs run on the worker thread.
 */
package common.video;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.log.LogUtil;

import app.FileUtil;

import editor.clip.VideoClipper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCompressor {
    /**
     * Holds up to 99 jobs. When it is full, put blocks the enqueuing thread until the worker takes
     * a job.
     */
    private BlockingQueue<VideoTask> taskQueue = new LinkedBlockingQueue<>(99);
    private volatile boolean running = false;

    private void startWorker(){
        Dispatcher.runOnNewThread(this::compressQueue);
    }

    public static VideoCompressor getInstance() {
        return  SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final VideoCompressor INSTANCE = new VideoCompressor();
    }

    private VideoCompressor(){}

    /**
     * Drains the queue, then stops. A job that is enqueued just as the loop ends is picked up by a
     * new worker.
     */
    private void compressQueue() {
        running =true;
        VideoTask item;
        while((item=taskQueue.poll())!=null){
            long startTime = System.currentTimeMillis();
            LogUtil.d("VideoCompress","video file cn.velmeria.common.torvedor.compress start");
            // 0 means compressed. 5 means no compression is needed, so the source is copied to the
            // destination. Any other code deletes the destination and reports failure.
            int result = VideoClipper.compressFileToSize(item.srcPath, item.dstPath, 1200);
            LogUtil.d("VideoCompress", "video file cn.velmeria.common.torvedor.compress end time: " + (System.currentTimeMillis() - startTime));
            if (result == 0) {// 压缩完成
                LogUtil.d("VideoCompress", "video file cn.velmeria.common.torvedor.compress success");
                if (item.callback != null){
                    item.callback.onSuccess(result);
                }
            } else if(result == 5){ // 视频文件不需要压缩
                LogUtil.d("VideoCompress", "video file no need cn.velmeria.common.torvedor.compress");
                FileUtil.copyFile(item.srcPath, item.dstPath);
                if (item.callback != null){
                    item.callback.onSuccess(result);
                }
            } else {//  压缩失败
                LogUtil.e2("VideoCompress", "video file cn.velmeria.common.torvedor.compress error " + "result: "+ result);
                FileUtil.deleteFile(item.dstPath);
                if (item.callback != null){
                    item.callback.onFailure(result);
                }
            }
        }

        // Trace: enqueue puts a job after the last poll, sees running true and returns. The worker
        // then resets running here, finds the job and starts a new worker.
        synchronized (this) {
            running =false;
            if (!taskQueue.isEmpty()) {
                running = true;
                startWorker();
            }
        }
    }

    public void enqueue(String srcPath, String dstPath, CompressCallback callback){
        VideoTask task = new VideoTask(srcPath, dstPath, callback);
        // Rejected input is reported at once on the caller's thread with -1 and never queued.
        if (!FileUtil.fileExists(srcPath)) {
            LogUtil.e2("VideoCompress", "src video file not exists");
            callback.onFailure(-1);
            return;
        }
        if (TextUtils.isEmpty(dstPath)) {
            LogUtil.e2("VideoCompress", "dstPath is null");
            callback.onFailure(-1);
            return;
        }

        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The check and the start of a worker are done under the lock, so only one worker runs.
        synchronized (this) {
            if(running){
                return;
            }
            running = true;
        }
        // Started outside the lock: running is already true, so no other enqueue starts a second
        // worker.
        startWorker();
    }
}
