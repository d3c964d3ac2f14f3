/*
 * RxJava map step of DownloadManager.download. It passes each DownloadInfo to
 * DownloadManager.prepare, which deletes any existing target file and zeroes the byte count, then
 * hands the same object on.
 */
package moment.download;

import io.reactivex.functions.Function;

public final class SaveFunction implements Function<DownloadInfo, DownloadInfo> {
    public final DownloadManager downloader;

    public SaveFunction(DownloadManager downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public final DownloadInfo apply(DownloadInfo origin) {
        return DownloadManager.prepare(this.downloader, origin);
    }
}
