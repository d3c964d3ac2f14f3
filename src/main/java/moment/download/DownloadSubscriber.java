package moment.download;

/**
 * Keeps the latest download progress and the subscription handle; errors are only printed.
 */
public abstract class DownloadSubscriber implements r.a.h_2<DownloadInfo> {
    protected DownloadInfo downloadInfo;
    protected r.a.m.b disposable;

    @Override
    public void a(r.a.m.b disposable) {
        this.disposable = disposable;
    }

    @Override
    public void b(DownloadInfo info) {
        // Keeps only the latest item; earlier ones are overwritten.
        this.downloadInfo = info;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
