/*
 * Downloads and uploads voice-intro attachments kept locally under the voice-intro directory, one
 * file per id. fetchAttach runs the download on the HTTP thread and reports the outcome and local
 * path through ResultCallback. uploadVoiceIntro sends the file through VoiceIntroUploadTask and,
 * when the server answers code 0, copies it into the local store keyed by user id. Every path
 * comes from buildLocalPath, so the existence checks and the voice-intro aliases all resolve to
 * the same file for a given id.
 */
package common.util;

import app.FileUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.model.FileTransferInfo;
import common.upload.NetworkHelper2;

import app.webapi.DownloadApi;

import java.io.File;

public class AttachManager {

    public static void fetchAttach(int fileId, int type, ResultCallback resultCallback) {
        // The request object carries the arguments into the background task. The callback may be
        // null, in which case the download still runs but nobody is told.
        DownloadRequest request = new DownloadRequest(fileId, type, resultCallback);
        Dispatcher.runOnHttpThread(() -> {
            boolean result = DownloadApi.downloadFile(0, request.fileId, request.type,
                    buildLocalPath(request.fileId));
            if (request.callback != null) {
                request.callback.onResult(result, buildLocalPath(request.fileId), request.fileId);
            }
        });
    }

    /**
     * A file id of 42 maps to the voice-intro directory plus a separator plus "42". Downloads,
     * uploads and existence checks all depend on this one mapping.
     */
    public static String buildLocalPath(int fileId) {
        return StoragePaths.voiceIntroDir() + File.separator + fileId;
    }

    public static void uploadVoiceIntro(int userId, int requestId, int type) {
        File voiceIntroFile = new File(StoragePaths.uploadVoiceIntroDir());
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.setUserId(userId);
        fileTransferInfo.setName(voiceIntroFile.getName());
        fileTransferInfo.setLocalPath(voiceIntroFile.getPath());
        fileTransferInfo.setLength((int) voiceIntroFile.length());
        fileTransferInfo.setType(type);
        // The request id travels as the assist field, in string form.
        fileTransferInfo.setAssist(String.valueOf(requestId));
        NetworkHelper2.startUpload(new VoiceIntroUploadTask(fileTransferInfo, integer -> {
            // Only code 0 counts as success. Any other code, including -1 when the response had
            // none, skips the local copy but is still broadcast below.
            if (integer == 0) {
                fileTransferInfo.setCommitDate(System.currentTimeMillis() / 1000L);
                if (FileUtil.copyFile(fileTransferInfo.getLocalPath(), buildLocalPath(fileTransferInfo.getUserId()))) {
                    // The record points at the copy only if copying succeeded; otherwise it keeps
                    // the upload path.
                    fileTransferInfo.setLocalPath(buildLocalPath(fileTransferInfo.getUserId()));
                }
                UserCardManager.incrementVoiceIntroState();
            }
            // Sent for every result, so listeners learn of failures as well as successes.
            MessageProxy.sendMessage(40030010, integer);
            return null;
        }));
    }

    public static boolean attachExists(int fileId) {
        File file = new File(buildLocalPath(fileId));
        return file.exists();
    }

    // Other names callers use for the voice intro of a user (kept under the user id).

    public static String getVoiceIntroPath(int userId) {
        return buildLocalPath(userId);
    }

    public static boolean hasVoiceIntro(int userId) {
        return attachExists(userId);
    }

    public static boolean hasVoiceIntroFile(int userId) {
        return attachExists(userId);
    }

    public static void downloadVoiceIntro(int userId, int voiceIntroState, ResultCallback resultCallback) {
        fetchAttach(userId, voiceIntroState, resultCallback);
    }

    private static class DownloadRequest {
        int fileId;
        int type;
        ResultCallback callback;

        public DownloadRequest(int fileId, int type, ResultCallback callback) {
            this.fileId = fileId;
            this.type = type;
            this.callback = callback;
        }
    }

    public interface ResultCallback {
        void onResult(boolean result, String localPath, int fileId);
    }
}
