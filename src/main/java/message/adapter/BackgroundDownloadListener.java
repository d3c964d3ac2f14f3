/*
 * Turns download callbacks for one chat background into refreshes of its row in a
 * ChatBackgroundAdapter. onNext limits updates to one per 100 ms, or the final chunk, and stores
 * the percent on the ChatBackground. If the screen is running, it posts a NotifyItemRunnable to
 * the UI thread. Otherwise it passes the background to the consumer cached under
 * ChatBackgroundUI's simple name. onComplete and onError also refresh the row on the UI thread,
 * and onComplete uses the cached consumer instead when the screen is finishing or destroyed.
 */
package message.adapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.log.LogUtil;

import message.ChatBackgroundUI;
import message.data.ChatBackground;
import message.manager.ChatBackgroundManager;

import moment.download.DownloadInfo;
import moment.download.DownloadSubscriber;

class BackgroundDownloadListener extends DownloadSubscriber {

    final ChatBackgroundAdapter adapter;

    final ChatBackground background;
    final ChatBackgroundUI ui;
    /**
     * Row index captured when the download starts; every refresh targets this index, not the
     * background's current place in the list.
     */
    final int position;

    BackgroundDownloadListener(ChatBackgroundAdapter adapter, ChatBackground background, ChatBackgroundUI ui, int position) {
        this.adapter = adapter;
        this.background = background;
        this.ui = ui;
        this.position = position;
    }

    /**
     * Refreshes the row only while the screen is still running, so errors after the user has left
     * do not touch the adapter.
     */
    private void notifyIfRunning(ChatBackgroundUI ui, int position) {
        if (ActivityHelper.isActivityRunning(ui)) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        super.onNext(downloadInfo);
        long currentTime = System.currentTimeMillis();
        long p = downloadInfo.getDownloadedBytes();
        long t = downloadInfo.getTotalSize();

        // Updates are throttled by the time stamp kept on the DownloadInfo itself, and the p == t
        // case makes sure the final 100% update is never dropped by the throttle.
        if (currentTime - downloadInfo.getUpdateTime() > 100 || p == t) {
            downloadInfo.setUpdateTime(currentTime);
            // Worked example: 512 of 2048 bytes gives 51200 / 2048 = 25.0, stored as sequence 25
            // and shown by bindDownload as "25%".
            float per = ((p * 100f) / t);
            LogUtil.info("chat bg download p:" + p + ",t:" + t + ",per:" + per);
            background.setSequence((int) per);
            if (ActivityHelper.isActivityRunning(ui)) {
                Dispatcher.runOnUiThread(new NotifyItemRunnable(this));
            } else if (ChatBackgroundManager.getBgCache().containsKey(ChatBackgroundUI.class.getSimpleName())) {
                ChatBackgroundManager.getBgCache().get(ChatBackgroundUI.class.getSimpleName()).accept(background);
            }
        }
    }

    @Override
    public void onComplete() {
        // A finishing or destroyed screen gets no row refresh; the finished background goes only
        // to the cached consumer, if one is registered.
        if (ui.isFinishing() || ui.isDestroyed()) {
            if (ChatBackgroundManager.getBgCache().containsKey(ChatBackgroundUI.class.getSimpleName())) {
                ChatBackgroundManager.getBgCache().get(ChatBackgroundUI.class.getSimpleName()).accept(background);
            }
        } else {
            Dispatcher.runOnUiThread(new NotifyCompleteRunnable(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Dispatcher.runOnUiThread(() -> notifyIfRunning(ui, position));
    }
}
