/*
 * DownloadCallback that shows download state on an optional ProgressBar and sends a message on
 * success or failure. It remembers the last progress value, so a bar attached later starts at the
 * current value.
 */
package message.cache;

import android.view.View;
import android.widget.ProgressBar;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class ProgressListener implements EmojiManager.DownloadCallback {

    ProgressBar progressBar;

    public ProgressListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        // A null bar is skipped, so callbacks can arrive before any bar is attached.
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }

        MessageProxy.sendEmptyMessage(40210001);
    }

    @Override
    public void onFailure2() {
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
        MessageProxy.sendEmptyMessage(40210004);
    }

    private int progress;

    /**
     * Requires a non-null bar; shows it and replays the last recorded progress.
     */
    public void attach(ProgressBar progressBar) {
        this.progressBar = progressBar;
        progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(progress);
    }

    @Override
    public void onProgress(int progress) {
        this.progress = progress;
        if (null != progressBar) progressBar.setProgress(progress);
    }

    @Override
    public void onStart() {
        if (null != progressBar) progressBar.setVisibility(View.VISIBLE);
    }
}
