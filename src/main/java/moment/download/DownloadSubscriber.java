package moment.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the latest download progress and the subscription handle; errors are only printed.
 */
public abstract class DownloadSubscriber implements Observer<DownloadInfo> {
    protected DownloadInfo downloadInfo;
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(DownloadInfo info) {
        // Keeps only the latest item; earlier ones are overwritten.
        this.downloadInfo = info;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
