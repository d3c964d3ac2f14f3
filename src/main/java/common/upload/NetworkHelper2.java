package common.upload;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The upload queue under the name most callers use: every call goes to {@link UploadManager},
 * which runs at most three uploads at a time.
 */
public final class NetworkHelper2 {

    private NetworkHelper2() {
    }

    public static void submit(Uploader task) {
        UploadManager.submitUpload(task);
    }

    public static void execute(Uploader task) {
        UploadManager.submitUpload(task);
    }

    public static void addTask(Uploader task) {
        UploadManager.submitUpload(task);
    }

    public static void startUpload(Uploader task) {
        UploadManager.submitUpload(task);
    }

    /** Uploads all tasks; the callback gets true only if every one succeeded. */
    public static <T> void uploadAll(List<? extends AbstractUploadTask<T>> tasks, Function1<Boolean, Unit> onAllFinished) {
        UploadManager.batchUploadFile((List<AbstractUploadTask<T>>) tasks, onAllFinished);
    }

    /** Drops the uploads still waiting in the queue. */
    public static void reset() {
        UploadManager.clearCache();
    }

    public static void log(String message) {
        UploadManager.log(message);
    }

    public static void logDebug(String message) {
        UploadManager.log(message);
    }

    public static void logError(String message) {
        UploadManager.log(message);
    }
}
