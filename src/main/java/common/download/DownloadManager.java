/*
 * Downloads a URL to a file through OkHttp, keeping one task per URL in a map guarded by its own
 * monitor. startDownload either joins an existing task or creates one, deletes its temp file and
 * runs the request on the caller's thread or through enqueue. handleResponse streams the body into
 * a .tmp file, copies it to the target only when its length matches the reported content length,
 * and deletes the temp file. Status codes 1 to 4 reach the task's listeners as start, downloading,
 * finish and fail. The task leaves the map once it ends, so the same URL can be downloaded again.
 */
package common.download;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;

import app.FileUtil;

import common.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description 下载管理器
 */
public class DownloadManager {

    /**
     * Keyed by URL; every read and write happens inside synchronized (tasks) because the async
     * path touches it from OkHttp's worker threads.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private void executeSync(String url, Request request) {
        try {
            // Runs on the caller's thread; an IOException is logged, the task is removed from the
            // map and listeners get a fail callback.
            Response response = Http.client().newCall(request).execute();
            handleResponse(url, response);
        } catch (IOException e) {
            logError(e.getMessage());
            handleFailure(url);
        }
    }

    private void enqueueAsync(String url, Request request) {
        // OkHttp calls both callbacks on its own worker thread, so the file I/O in handleResponse
        // runs off the caller's thread.
        Http.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(url, response);
            }
        });
    }

    /**
     * A non-2xx response or a missing body drops the task and fails it at once; otherwise the lock
     * is held only for the lookup, not during the copy, so startDownload can still join the
     * running task.
     */
    private void handleResponse(String url, Response response) {
        ResponseBody body = response.body();
        boolean success = response.isSuccessful() && body != null;
        if (!success) {
            synchronized (tasks) {
                DownloadTask removed = tasks.remove(url);
                if (removed != null) {
                    // 失败
                    removed.dispatchStatus(4);
                }
            }
            return;
        }
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.get(url);
        }
        // Null when the URL is no longer in the map; nothing is written then.
        if (task == null) {
            return;
        }
        // 下载中
        task.dispatchStatus(2);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // OkHttp reports -1 for an unknown length, and this stored value is what the
            // completion check below compares against.
            task.setTotalSize(body.contentLength());
            is = body.byteStream();
            fos = new FileOutputStream(task.getTempPath());
            // 8 KiB chunks; each one adds len to downloadedSize and posts one onProgress, so a 1
            // MiB body yields at least 128 progress callbacks.
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                if (!Thread.currentThread().isInterrupted()) {
                    fos.write(buffer, 0, len);
                    task.setDownloadedSize(task.getDownloadedSize() + len);
                }
            }
            fos.flush();
        } catch (Exception e) {
            // A read or write error only prints the trace; the length check below decides the
            // outcome, so a truncated file ends in fail.
            e.printStackTrace();
        } finally {
            ResponseUtil.close(fos);
            ResponseUtil.close(is);
        }

        File filedown = new File(task.getTempPath());
        // Example: contentLength 5000 and a 5000-byte temp file are copied to targetPath and
        // report finish; a 3000-byte file reports fail. The temp file is deleted either way.
        if (filedown.exists() && filedown.length() == task.getTotalSize()) {
            FileUtil.copyFile(task.getTempPath(), task.getTargetPath());
            // 成功
            task.dispatchStatus(3);
        } else {
            // 失败
            task.dispatchStatus(4);
        }
        FileUtil.deleteFile(task.getTempPath());
        // Removal comes last, so a startDownload for this URL during the copy joins this task
        // instead of starting a second request.
        synchronized (tasks) {
            tasks.remove(url);
        }
    }

    private void handleFailure(String url) {
        DownloadTask removed;
        synchronized (tasks) {
            removed = tasks.remove(url);
        }
        if (removed != null) {
            // 失败
            removed.dispatchStatus(4);
        }
    }

    /**
     * Shorthand for an async startDownload.
     */
    public void download(String url, String path, DownloadListener2 downloadListener) {
        startDownload(url, path, true, downloadListener);
    }

    /**
     * A repeat URL only gains the listener, so the first call's async flag decides how the request
     * runs. The temp path is targetPath plus .tmp, e.g. /d/a.apk becomes /d/a.apk.tmp.
     */
    public void startDownload(String url, String targetPath, boolean async, DownloadListener2 listener) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.get(url);
            if (task != null) {
                task.addListener(listener);
                return;
            }
            task = new DownloadTask();
            task.addListener(listener);
            // 开始
            task.dispatchStatus(1);
            task.setUrl(url);
            task.setTempPath(targetPath + ".tmp");
            task.setTargetPath(targetPath);
            tasks.put(url, task);
        }

        // Clears any leftover temp file from an earlier run before the request starts.
        FileUtil.deleteFile(task.getTempPath());
        Request request = new Request.Builder().url(url).build();
        if (async) {
            enqueueAsync(url, request);
        } else {
            executeSync(url, request);
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which happens on the
     * first call here.
     */
    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    private DownloadManager() {

    }

    private static class SingletonHolder {

        public static final DownloadManager instance = new DownloadManager();
    }

    /**
     * Used by the sync path for IOException messages, under the tag UniversalDownloader.
     */
    public void logError(String msg) {
        LogUtil.e2("UniversalDownloader", msg);
    }
}
