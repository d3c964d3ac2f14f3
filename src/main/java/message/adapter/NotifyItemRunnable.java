/*
 * Runs on the UI thread after a throttled onNext and redraws the row so its progress bar shows the
 * stored percent.
 */
package message.adapter;

class NotifyItemRunnable implements Runnable {

    final BackgroundDownloadListener listener;

    NotifyItemRunnable(BackgroundDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.notifyItemChanged(listener.position);
    }
}
