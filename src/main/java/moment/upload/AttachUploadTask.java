/*
 * Uploads one moment attachment and, once the server accepts it, places its local files under the
 * name the server assigns. The constructor and upload both pick the local path from the attach
 * type; the constructor records that file's size. upload posts the file as multipart form data
 * with attach_type as a parameter, and passes this task to HttpUploader as the callback that
 * drives onProgress. onSuccess checks the JSON code, copies the local files to the new name, sets
 * upload state 0 and publishes the result. onError, and a nonzero code, set upload state -1.
 */
package moment.upload;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import common.ServerUrls;
import common.upload.AbstractUploadTask;
import common.upload.HttpUploader;
import common.upload.NetworkHelper2;
import common.upload.UploadCallback;
import common.upload.UploadInfo;

import database.FunctionDb;
import database.cache.AttachInfoTable;

import app.FileUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import moment.data.MediaUtils;
import moment.data.RecordManager;

import moment.image2.MomentImageLoader;

import moment.model.AttachInfo;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import accuse.report.ReportUploadResults;
import kotlin.Unit;

public final class AttachUploadTask extends AbstractUploadTask<AttachInfo> implements UploadCallback {

    private final AttachInfo attach;
    /**
     * Kept from the wildcard parameter through an unchecked cast; onProgress calls it with whole
     * percentages.
     */
    private final Function1<Integer, Unit> progressCallback;

    /**
     * sentBytes changes on each onProgress call; fileLength stays 0 when the type has no path or
     * the file does not exist.
     */
    private long sentBytes;
    private long fileLength;

    public AttachUploadTask(AttachInfo attach, Function1<? super Integer, Unit> progressChange) {
        this.attach = attach;
        this.progressCallback = (Function1<Integer, Unit>) progressChange;

        String localPath = null;
        // types 3 and 8 are pictures, 4 is voice, 6 is video
        switch (attach.getAttachType()) {
            case 3:
                localPath = MomentImageLoader.buildPicturePath(attach.getAttachName(), "l");
                break;
            case 4:
                localPath = RecordManager.buildMomentPath(attach);
                break;
            case 6:
                localPath = MediaUtils.buildMomentMediaPath(attach);
                break;
            case 8:
                localPath = MomentImageLoader.buildPicturePath(attach.getAttachName(), "l");
                break;
            default:
                break;
        }
        if (localPath != null) {
            File pf = new File(localPath);
            if (pf.exists()) {
                fileLength = pf.length();
            }
        }
    }

    /**
     * Copies the large, small and medium variants from the old name to the new one, so each
     * variant also exists under the server name.
     */
    private void copyVariantFiles(String pathWithoutType, String destPathWithoutType) {
        String large = "l";
        String largeSrc = MomentImageLoader.buildPicturePath(pathWithoutType, large);
        String small = "s";
        String smallSrc = MomentImageLoader.buildPicturePath(pathWithoutType, small);
        String medium = "m";
        String mediumSrc = MomentImageLoader.buildPicturePath(pathWithoutType, medium);
        String largeDest = MomentImageLoader.buildPicturePath(destPathWithoutType, large);
        String smallDest = MomentImageLoader.buildPicturePath(destPathWithoutType, small);
        String mediumDest = MomentImageLoader.buildPicturePath(destPathWithoutType, medium);

        FileUtil.copyFile(largeSrc, largeDest);
        FileUtil.copyFile(smallSrc, smallDest);
        FileUtil.copyFile(mediumSrc, mediumDest);
    }

    private void copyAudioFiles(String pathWithoutType, String destPathWithoutType) {
        String src = RecordManager.buildPath(pathWithoutType);
        String dest = RecordManager.buildPath(destPathWithoutType);

        FileUtil.copyFile(src, dest);
    }

    private void copyVideoFiles(String pathWithoutType, String destPathWithoutType) {
        String src = MediaUtils.buildMediaPath(pathWithoutType);
        String dest = MediaUtils.buildMediaPath(destPathWithoutType);

        FileUtil.copyFile(src, dest);
    }

    @Override
    public boolean isDone() {
        // Returns the base class's answer unchanged and only logs it.
        boolean cancelled = super.isDone();
        NetworkHelper2.log(attach.getAttachName() + " isCanceled? " + cancelled);
        return cancelled;
    }

    @Override
    public void onProgress(long totalLength, long currentLength, boolean done) {
        // currentLength is treated as bytes still to send. Example: totalLength 200 and
        // currentLength 50 give 150 sent bytes and progress 75.
        sentBytes = totalLength - currentLength;
        int progress = (int) (1F * sentBytes / totalLength * 100);
        progressCallback.invoke(progress);
    }

    @Override
    public void upload(final Function1<? super Integer, Unit> uploadEnd) {
        String localPath = null;
        //attach 的uploadstate 是用来移除数据库里面的本地attach 文件的
        switch (attach.getAttachType()) {
            case 3:
                localPath = MomentImageLoader.buildPicturePath(attach.getAttachName(), "l");
                break;
            case 8:
                localPath = MomentImageLoader.buildPicturePath(attach.getAttachName(), "l");
                break;
            case 4:
                localPath = RecordManager.buildMomentPath(attach);
                break;
            case 6:
                localPath = MediaUtils.buildMomentMediaPath(attach);
                break;
            // Unsupported types report an error and end with -1; localPath stays null, so the
            // method returns right after.
            default:
                onError(new IllegalStateException("attach " + attach.getAttachName() + " attachType = " + attach.getAttachType() + " is not support"));
                uploadEnd.invoke(-1);
        }
        if (localPath == null) {
            return;
        }
        NetworkHelper2.log(attach.getAttachName() + " beginUpload");
        UploadInfo uploadInfo = new UploadInfo(ServerUrls.getMtusUrl() + "/upload", localPath, "multipart/form-data", true);

        new HttpUploader(uploadInfo, this, httpBuilder -> {
            httpBuilder.putParam("attach_type", attach.getAttachType());
            return Unit.INSTANCE;
        }).upload(uploadEnd);
    }

    @Override
    protected void onSuccess(JSONObject response) {
        NetworkHelper2.log("upload moment attach complete: " + response);
        // A missing code reads as -1 and goes to onError like any other nonzero code.
        int code = response.optInt("code", -1);

        if (code == 0) {
            // upload state -1 marks an attach whose earlier upload failed
            if ((attach.getAttachType() == 3 || attach.getAttachType() == 8) && attach.getUploadState() == -1) {
                // Stored rows for this user and moment are deleted only for picture types retried
                // after a failure, and only when the table can be obtained.
                AttachInfoTable attachInfoTable = DatabaseManager.getDataTable(FunctionDb.class, AttachInfoTable.class);
                if (attachInfoTable != null) {
                    attachInfoTable.deleteAttach(attach.getUserId(), attach.getMomentId());
                }
            }
            // Files are copied under the new name before attachName changes, so later path lookups
            // from attachName find them.
            String oldPath = attach.getAttachName();
            String newPath = response.optString("attach_name");

            switch (attach.getAttachType()) {
                case 3:
                case 8:
                    copyVariantFiles(oldPath, newPath);
                    break;
                case 4:
                    copyAudioFiles(oldPath, newPath);
                    break;
                case 6:
                    copyVideoFiles(oldPath, newPath);
                    break;
                default:
                    break;
            }
            attach.setAttachName(newPath);
            // State 0 is the counterpart of the -1 set in onError.
            attach.setUploadState(0);

            // wraps the uploaded attach as a successful result
            setResult(ReportUploadResults.succeeded(attach));
        } else {
            String message = "upload failed! response code is " + code;
            onError(new IllegalStateException(message));
        }
    }

    @Override
    protected void onError(Exception e) {
        // The base handling runs first; the -1 then lets a later successful retry tell that this
        // attach failed before.
        super.onError(e);
        NetworkHelper2.log("upload moment attach failure: " + e);
        attach.setUploadState(-1);
    }

    public long getSentBytes() {
        return sentBytes;
    }

    public long getFileLength() {
        return fileLength;
    }

}
