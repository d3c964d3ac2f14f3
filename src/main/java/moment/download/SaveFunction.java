package moment.download;

/**
 * Stream mapping step that resets the target file before the download starts.
 */
public final class SaveFunction implements r.a.o.f_2 {
    public final DownloadManager downloader;

    public SaveFunction(DownloadManager downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public final Object apply(Object origin) {
        // The incoming item must be a DownloadInfo, or the cast throws.
        return DownloadManager.prepare(this.downloader, (DownloadInfo) origin);
    }
}
