/*
 * Tracks whether each chat background image is already cached on disk, currently downloading or
 * absent, and downloads missing ones. applyBackground first sets the background's preview URL to a
 * cache id, and that id then names both the final cache file and its "_temp" sibling.
 * downloadBackground writes into the temp file and, once complete, renames it to the cache path.
 * The static downloadingUrls list is shared state that lets both methods see in-flight downloads
 * by thumbnail URL. Position 3 means cached, 2 means downloading and 1 means neither.
 */
package message.manager;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.screen.Callback2;
import common.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.data.ChatBackground;
import message.data.Identity;

import moment.download.DownloadInfo;
import moment.download.DownloadManager;
import moment.download.DownloadSubscriber;

public class ChatBackgroundManager {

    /**
     * Thumbnail URLs with a download in flight. An entry is added before the download starts and
     * is removed on completion or error, so a second request for the same URL is refused while the
     * first is running.
     */
    private static List<String> downloadingUrls = new ArrayList<>();

    private static Map<String, Callback2> bgCache = new HashMap<>();

    private static Map<String, Callback2> bgTempCache = new HashMap<>();

    static void moveFile(String tempPath, String toPath) {
        renameFile(tempPath, toPath);
    }

    /**
     * Must run before downloadBackground and the path helpers, because it sets the preview URL
     * that the cache and temp paths are derived from.
     */
    public static void applyBackground(ChatBackground background) {
        background.setPreviewUrl(bgCacheId(background.getBackgroundId()));
        boolean isFileExist = isBackgroundCached(background);
        boolean isDown = downloadingUrls.contains(background.getThumbUrl());
        LogUtil.info("chat bg id: " + background.getBackgroundId() + ",isFileExist: " + isFileExist + ",isDownloadIng: " + isDown);
        // An existing cache file takes precedence over an in-flight download. A cached background
        // gets 3, an uncached one whose thumbnail is downloading gets 2, and any other gets 1.
        background.setPosition(isFileExist ? 3 : (isDown ? 2 : 1));
        if (isFileExist) {
            background.setStyle(new Identity(2, bgCacheId(background.getBackgroundId())));
        }
    }

    /**
     * Returns false without starting anything when this thumbnail URL is already downloading;
     * otherwise it starts the download and returns true.
     */
    public static boolean downloadBackground(ChatBackground background, DownloadSubscriber subscriber) {
        if (downloadingUrls.contains(background.getThumbUrl())) {
            return false;
        }
        String toPath = getTempPath(background.getPreviewUrl());
        if (!downloadingUrls.contains(background.getThumbUrl())) {
            downloadingUrls.add(background.getThumbUrl());
        }
        LogUtil.debug("chat bg download url: " + background.getThumbUrl());
        // The wrapper subscriber updates this class's state and then forwards every event to the
        // caller's subscriber, which may be null.
        DownloadManager.getInstance().download(background.getThumbUrl(), toPath, new DownloadSubscriber(){
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                if (subscriber != null) {
                    subscriber.onNext(downloadInfo);
                }
            }

            // Success is judged only by whether the temp file exists. If it does, the file is
            // renamed into the cache path; if not, the state drops back to 1 and an error toast is
            // shown. The caller is notified after either branch.
            @Override
            public void onComplete() {
                LogUtil.debug("chat bg onComplete");
                downloadingUrls.remove(background.getThumbUrl());
                if (isTempFileExists(background)) {
                    background.setPosition(3);
                    moveFile(getTempPath(background.getPreviewUrl()),getCachePath(background.getPreviewUrl()));
                } else {
                    background.setPosition(1);
                    ToastUtil.show(R.string.common_download_res_error);
                }
                if (subscriber != null) {
                    subscriber.onComplete();
                }
            }

            // Releasing the URL here lets a later downloadBackground call retry the same
            // background.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                downloadingUrls.remove(background.getThumbUrl());
                background.setPosition(1);
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }
        });
        // Set after the request has been handed to DownloadManager.
        background.setPosition(2);
        return true;
    }

    public static Map<String, Callback2> getBgCache() {
        return bgCache;
    }

    /**
     * For example, id 7 gives "c_b_id7", which applyBackground stores as the preview URL.
     */
    public static String bgCacheId(int id) {
        return "c_b_id" + id;
    }

    public static String getCachePath(String url) {
        return StoragePaths.chatBackgroundPath(url);
    }

    public static Map<String, Callback2> getBgTempCache() {
        return bgTempCache;
    }

    /**
     * Yields the same path that isTempFileExists checks: the cache path plus "_temp".
     */
    public static String getTempPath(String url) {
        return StoragePaths.chatBackgroundPath(url) + "_temp";
    }

    public static boolean isBackgroundCached(ChatBackground background) {
        String toPath = ChatBackgroundManager.getCachePath(background.getPreviewUrl());
        File file = new File(toPath);
        return file.exists();
    }

    public static boolean isTempFileExists(ChatBackground background){
        String toPath = ChatBackgroundManager.getCachePath(background.getPreviewUrl()) + "_temp";
        File file = new File(toPath);
        return file.exists();
    }

    /**
     * Does nothing when the source file is missing.
     */
    private static void renameFile(String fromPath, String toPath) {
        File fromFile = new File(fromPath);
        if (!fromFile.exists()) {
            return;
        }
        File toFile = new File(toPath);
        fromFile.renameTo(toFile);
    }
}
