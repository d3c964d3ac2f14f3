/*
 * Plays a video gift animation on a view. It first prepares the view by making it visible,
 * initializing the player and attaching the view if needed, and setting the optional action. A
 * file already on disk plays at once. Otherwise the url is downloaded to that path and played when
 * the download finishes. A failed download is reported through the action's end callback.
 */
package torvavan;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import common.download.DownloadListenerAdapter;
import common.download.DownloadManager;
import common.download.DownloadTask;
import common.log.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public final class Mp4AnimManager {
    public static final Mp4AnimManager instance = new Mp4AnimManager();

    private Mp4AnimManager() {}

    private void log(String msg) {
        LogUtil.e2("PlayMP4AnimManager", msg);
    }

    /**
     * Plays the local file right away if it exists, otherwise downloads it first.
     */
    public static void startAnimation(
            final LifecycleOwner lifecycleOwner,
            final VideoGiftView view,
            final String url,
            final String filePath,
            final int repeatCount,
            final EmptyPlayerAction playerAction,
            final boolean useCore
    ) {
        final Mp4AnimManager manager = Mp4AnimManager.instance;
        manager.log("startMP4Animation filePath = " + filePath);
        // A view that is INVISIBLE or GONE is made VISIBLE, and a visible view is left unchanged.
        final int visibility = view.getVisibility();
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }

        // These steps run only when not already done, so repeated calls reuse the same player and
        // attachment.
        if (!view.isPlayerInitialized()) {
            final Context context = view.getContext();
            view.initPlayer(context, lifecycleOwner, useCore);
        }
        if (!view.isViewAttached()) {
            view.attachView();
        }
        if (playerAction != null) {
            view.setPlayerAction(playerAction);
        }
        if (new File(filePath).exists()) {
            manager.log("startAnimation filePath = " + filePath + " exists");
            view.startVideo(filePath, repeatCount);
        } else {
            // The view is held weakly so the pending download does not keep it alive, and it may
            // be collected before onFinish runs.
            final WeakReference<VideoGiftView> viewRef = new WeakReference<VideoGiftView>(view);
            manager.log("start download filePath = " + filePath);
            DownloadManager.getInstance().download(url, filePath, new DownloadListenerAdapter() {
                @Override
                public void onFinish(DownloadTask task) {
                    manager.log("download success! filePath = " + filePath);
                    VideoGiftView view = viewRef.get();
                    // Playback is skipped if the view was collected or detached while downloading.
                    if (view != null && view.isViewAttached()) {
                        view.startVideo(filePath, repeatCount);
                    }
                }

                @Override
                public void onFail(DownloadTask task) {
                    manager.log("url = " + url + ", filePath = " + filePath + ", download fail!");
                    EmptyPlayerAction action = playerAction;
                    // With no action given, a failure is only logged.
                    if (action != null) {
                        action.endAction();
                    }
                }
            });
        }
    }
}
