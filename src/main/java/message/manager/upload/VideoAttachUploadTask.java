/*
 * Adapts a video attachment to BaseUploader. It supplies the base URL, three local paths and two
 * request forms, and receives progress, size and results, which it writes into the attachment.
 * onUploaded stores one server path and signals completion; onUploadedWithName stores a second
 * path and a file name without signalling. Subclasses extend onUploaded and onFailure to report to
 * their message.
 */
package message.manager.upload;

import app.FileUtil;

import app.webapi.ApiRequest;

import common.ServerUrls;

import common.upload.BaseUploader;

import common.upload.NetworkHelper2;

import message.data.VideoAttachmentData;

import kotlin.jvm.internal.Intrinsics;

public class VideoAttachUploadTask extends BaseUploader {

    private final VideoAttachmentData attach;

    public VideoAttachUploadTask(VideoAttachmentData attach) {
        Intrinsics.checkNotNullParameter(attach, "attach");
        this.attach = attach;
    }

    @Override
    protected void configureOriginalRequest(ApiRequest httpBuilder) {
        Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
        // The original-file form sends the attachment's file name, file_type 2, and the length of
        // the file at getFormName, which is the attachment's local path.
        httpBuilder.putParam("op_type", 4013);
        httpBuilder.putParam("file_name", attach.getFileName());
        httpBuilder.putParam("file_type", 2);
        httpBuilder.putParam("file_length", FileUtil.getFileLength(getFormName()));

    }

    @Override
    protected void configureCompressedRequest(ApiRequest httpBuilder) {
        Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
        // The compressed-file form sends op_type 4071, attach_type 6 and an empty attach_name.
        httpBuilder.putParam("op_type", 4071);
        httpBuilder.putParam("attach_name", "");
        httpBuilder.putParam("attach_type", 6);
    }

    @Override
    protected String getBaseUrl() {
        String url = ServerUrls.getPpwsfsServerUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getPpwsfsServerUrl()");
        return url;
    }


    @Override
    protected String getFormName() {
        String localPath = attach.getLocalPath();
        // A null path becomes an empty string, so BaseUploader never receives null. getFilePath
        // and getSourcePath do the same.
        if (localPath == null) {
            localPath = "";
        }
        return localPath;
    }

    @Override
    protected String getFilePath() {
        String videoLocalPath = attach.getVideoLocalPath();
        if (videoLocalPath == null) {
            videoLocalPath = "";
        }
        return videoLocalPath;
    }

    @Override
    protected String getSourcePath() {
        String videoSavePath = attach.getVideoSavePath();
        if (videoSavePath == null) {
            videoSavePath = "";
        }
        return videoSavePath;
    }

    @Override
    protected void setProgress(int progress) {
        // Progress is stored so subclasses can resend it with their result, and it is also pushed
        // through notifyProgress.
        attach.setUploadProgress(progress);
        attach.notifyProgress(progress);
    }

    @Override
    protected void onUploaded(String webPath, String filename) {
        Intrinsics.checkNotNullParameter(webPath, "webPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        attach.setWritePath(webPath);

        NetworkHelper2.log("onThumbUploadSuccess webPath = " + webPath + " filename = " + filename);
        // Completion is signalled only here and in onFailure, never in onUploadedWithName.
        attach.notifyComplete();
    }

    @Override
    protected void onFailure(int errorCode, Exception exception) {
        NetworkHelper2.log("onUploadFailure errorCode = " + errorCode + " " + exception);
        // Failure leaves stored paths and progress as they were and only signals completion.
        attach.notifyComplete();
    }

    @Override
    protected void onUploadedWithName(String webPath, String filename) {
        Intrinsics.checkNotNullParameter(webPath, "webPath");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // Stores the second result separately from the write path set by onUploaded, with no
        // completion signal.
        attach.setVideoWritePath(webPath);
        attach.setVideoFileName(filename);
        NetworkHelper2.log("onVideoUploadSuccess webPath = " + webPath + " filename = " + filename);
    }

    @Override
    protected void onFileSize(long size) {
        // Size reported by BaseUploader is kept on the attachment.
        attach.setFileSize(size);
    }

    public final VideoAttachmentData getAttach() {
        return attach;
    }

}
