/*
 * Downloads a url to a local path as an RxJava pipeline: a filter against urls already
 * downloading, a request for the content length, deletion of any old target file, then a task that
 * streams into a temporary file and moves it into place. Work runs on the io scheduler, and
 * progress reaches the subscriber on the main thread as repeated emissions of one shared
 * DownloadInfo. The url-to-Call map is the only state shared between downloads.
 */
package moment.download;

import app.FileUtil;

import common.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads files from a url into a local path.
 */

public class DownloadManager {

    private static final AtomicReference<DownloadManager> instance = new AtomicReference<>();
    /**
     * Keyed by url. While a url is present, new download calls for it emit nothing, and the task
     * removes the entry on both success and failure.
     */
    private HashMap<String, Call> activeCalls = new HashMap<>();
    private OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * Lazy singleton without locks. If two threads race, each may build an instance, but only the
     * one that wins compareAndSet is kept; the losing thread loops and returns the winner's
     * instance.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager instance = DownloadManager.instance.get();
            if (instance != null) {
                return instance;
            }

            instance = new DownloadManager();

            if (DownloadManager.instance.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private DownloadManager() {
    }

    /**
     * Deletes any file already at the target path and zeroes the byte count, so progress for every
     * download starts from 0.
     */
    private DownloadInfo prepareFile(DownloadInfo downloadInfo) {
        File downloadFile = new File(downloadInfo.getLocalPath());
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        downloadInfo.setDownloadedBytes(0);
        downloadInfo.setFileName(downloadFile.getName());
        return downloadInfo;
    }

    private boolean isNotDownloading(String url) throws Exception {
        return !activeCalls.containsKey(url);
    }

    /**
     * Issues a separate GET only to read the declared length. OkHttp reports an unknown length as
     * -1, and this method also returns -1 for a zero length, a failed response or an IOException.
     */
    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private DownloadInfo buildInfo(String url, String localPath) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        downloadInfo.setTotalSize(fetchContentLength(url));
        downloadInfo.setLocalPath(localPath);

        return downloadInfo;
    }

    private ObservableSource<DownloadInfo> createInfoObservable(String localPath, String url) throws Exception {
        return Observable.just(buildInfo(url, localPath));
    }

    private ObservableSource<DownloadInfo> createDownloadObservable(DownloadInfo downloadInfo) throws Exception {
        return Observable.create(new DownloadTask(downloadInfo));
    }

    /**
     * A filtered url yields onSubscribe and onComplete with no onNext. subscribeOn puts the whole
     * chain, including both network requests, on an io thread, while observeOn delivers every
     * emission to the subscriber on the main thread.
     */
    public void download(String url, String localPath, DownloadSubscriber subscriber) {
        LogUtil.e3("DownloadManager download: " + url + " destPath: " + localPath);
        Observable.just(url)
                .filter(url1 -> isNotDownloading(url1))
                .flatMap(url1 -> createInfoObservable(localPath, url1))
                .map(new SaveFunction(this))
                .flatMap(info -> createDownloadObservable(info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Static bridge that lets SaveFunction, a separate class, reach the private prepareFile.
     */
    public static DownloadInfo prepare(DownloadManager manager, DownloadInfo info) {
        return manager.prepareFile(info);
    }

    /**
     * Emits the shared info once with its starting count, then again after each read. Each read
     * returns at most 2048 bytes, so a 5000-byte body gives at least three progress emissions, for
     * example 2048, 4096 and 5000.
     */
    private class DownloadTask implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
            String url = info.getUrl();
            long curSize = info.getDownloadedBytes();
            long totalSize = info.getTotalSize();
            emitter.onNext(info);

            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            // Registered before execute, so a second download of the same url is filtered out
            // while this transfer runs.
            activeCalls.put(url, call);
            InputStream in = null;
            FileOutputStream out = null;
            File destFile = null;

            // Download into a temporary file first, then move it to the final path
            String localPath = info.getLocalPath() + "_t";
            destFile = new File(localPath);
            if (!destFile.exists()) {
                FileUtil.makeDirs(destFile.getParent());
                destFile = new File(localPath);
            }

            try {
                Response response = call.execute();
                in = response.body().byteStream();
                // The body stream is taken before the status check. A non-success code becomes an
                // IOException that reaches the catch block, which clears the url and signals
                // onError.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected response code " + response.code());
                }
                // Opened in overwrite mode, so bytes left in an old "_t" file are discarded.
                out = new FileOutputStream(destFile, false);
                byte[] buf = new byte[2048];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    curSize += len;
                    info.setDownloadedBytes(curSize);
                    emitter.onNext(info);
                }

                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(out);
                // A failed move is only logged; the subscriber still receives onComplete.
                boolean moveResult = FileUtil.move(localPath, info.getLocalPath());
                if (!moveResult) {
                    LogUtil.e3("StorageUtil.move: " + moveResult + " " + localPath);
                }

                // The url is removed whether the download succeeds or fails, before the end is
                // emitted, so a new download of it started from the callback is not filtered out.
                activeCalls.remove(url);
                emitter.onComplete();
            } catch (Exception e) {
                LogUtil.logThrowable(e, "A/pengpeng", true);
                activeCalls.remove(url);
                emitter.onError(e);
            } finally {
                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(out);
            }
        }
    }

}
