/*
 * Shows a download task's progress on a ProgressBar held through a WeakReference, so the bar can
 * be garbage-collected while the download runs. The last progress value is kept, so a bar attached
 * through bindProgressBar starts at the current progress. Updates are posted to the UI thread
 * because EmojiDownloadManager calls onStart from the HTTP thread. onCancel leaves the bar alone
 * and sends message 40210005 with the task id.
 */
package common.widget.emoji.download;

import android.view.View;
import android.widget.ProgressBar;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

import java.lang.ref.WeakReference;

public class ProgressBarDownloadListener implements EmojiDownloadListener {

    private WeakReference<ProgressBar> progressBarRef;

    private int taskId;

    private int progress;

    public ProgressBarDownloadListener(int taskId, ProgressBar progressBar) {
        progressBarRef = new WeakReference<>(progressBar);
        this.taskId = taskId;
    }

    @Override
    public void onCancel() {
        MessageProxy.sendMessage(40210005, taskId);
    }

    public void bindProgressBar(ProgressBar progressBar) {
        progressBarRef = new WeakReference<>(progressBar);
        // Touches the view directly, so this must be called on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void onProgress(final int value) {
        LogUtil.d3("EmojiDownloadListerner", "onProgress: progress  " + value);
        // Stored before posting, so a later bindProgressBar shows this value even if the current
        // bar is gone.
        progress = value;
        if (progressBarRef != null) {
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressBar progressBar = progressBarRef.get();
                    // The bar may have been collected between posting and running.
                    if (progressBar != null) {
                        progressBar.setProgress(value);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (progressBarRef != null) {
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressBar progressBar = progressBarRef.get();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
