/*
 * Runs on the UI thread after onComplete and refreshes the finished background's row at the
 * listener's stored index.
 */
package message.adapter;

class NotifyCompleteRunnable implements Runnable {

    final BackgroundDownloadListener listener;

    NotifyCompleteRunnable(BackgroundDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.notifyItemChanged(listener.position);
    }
}
