/*
 * Dialog that previews a finished room recording, audio when recordType is 2 and video when 3, and
 * lets the user share, save or post it. Setters supply the file, cover path, type and room id
 * before the dialog is shown. For audio, onViewCreated loads the room image as a blurred backdrop
 * and as the cover; for video, it saves the first frame as the cover and starts playback. Choosing
 * a share item first logs it. Order 12 copies the file to the video folder and order 11 opens the
 * moment editor. Other orders upload the recording and the cover, gather their results in
 * fileList, pass both to insertRoomShareAudit, and give the resulting link to a sender chosen in
 * doShare. Every dismissal stops playback and posts message 40120110.
 */
package chatroom.core.widget;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import chatroom.core.model.Room;
import share.item.ShareItem;
import chatroom.core.room.ChatRoomManager2;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import common.audio.BluetoothAudioRouter;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.util.StoragePaths;
import common.widget.dialog.CommonDialog2;
import common.widget.dialog.ProgressDialog;

import app.AppState;
import app.FileUtil;
import app.image.WebImageFacade;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.CommonWebApi;

import login.auth.LoginManager;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.MomentEditUI;
import moment.data.MediaUtils;
import moment.data.MomentHelper;
import moment.image2.MomentPlayRecordHelper;
import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

import share.LinkShareSender;
import share.ShareRequestSender;
import share.ShareSender;
import share.ShareTextUtils;
import share.ViewPagerShareView;
import share.WechatShareSender;
import share.menu.DefaultShareItems;

public class ShareRecordDialog extends CommonDialog2 implements AudioPlayView.RecordClickListener {


    private RecyclingImageView pictureView; //背景
    private ImageView closeImage;
    private AudioPlayView audioPlayView;//语音
    private ViewPagerShareView shareViewPager;
    private int recordType = 2; // 2 音频, 3 视频
    /**
     * Also the file that onCloseClick deletes and that the save option copies.
     */
    private String filePath; //文件路径  可能是视频图片音频录音
    /**
     * Written here as a JPEG for both record types; later uploaded as the cover and passed to
     * senders as the thumbnail.
     */
    private String coverFilePath; //封面图片路径
    /**
     * The first share link obtained; once set, later share choices reuse it without uploading
     * again.
     */
    private String shareUrl;
    private int roomId;
    /**
     * Seconds, filled only for audio in onViewCreated; sent with the share audit and shown in
     * milliseconds.
     */
    private int recordDuration;
    private YwVideoPlayer videoPlayer;
    /**
     * Upload results: the recording's result goes to index 0 and the cover's to the tail; sharing
     * starts once two entries exist.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Set after the first successful cover upload, so later share choices do not send the cover
     * again.
     */
    private boolean coverUploaded;
    private MomentListController listController;

    /**
     * Upload callback for the recording: the bar is forced to 100 and dismissed on the UI thread,
     * then the result goes to the head. Whichever of the two uploads finishes second brings the
     * size to 2 and starts the share.
     */
    private void handleUploadResultAtHead(ProgressDialog progressDialog, ShareItem item, ApiResult apiResult) {
        progressDialog.setProgress(100);
        Dispatcher.runOnUiThread(progressDialog::dismiss);
        // A failed upload only closes the progress dialog; nothing is added and nothing is shared.
        if (apiResult.isSuccess()) {
            ((List) fileList).add(0, apiResult.getData());
            if (fileList.size() > 1) {
                shareWithFiles(item, fileList);
            }
        }
    }

    /**
     * Closing removes the recording file; the cover file is left in place.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
        deleteFileIfExists(filePath);
    }

    /**
     * Run off the UI thread from onViewCreated; the frame is written as a quality-100 JPEG only
     * when both the bitmap and the cover path are present.
     */
    private void saveVideoFirstFrame() {
        Bitmap bitmap = MediaUtils.getVideoFrame(filePath);
        if (bitmap != null && !TextUtils.isEmpty(coverFilePath)) {
            LogUtil.info("getVideoFirstFramePicture success: " + coverFilePath);
            ImageUtil.writeBitmapToFile(coverFilePath, bitmap, Bitmap.CompressFormat.JPEG, 100);
        }
    }

    private void uploadAndShare(String allFiles, ShareItem item) {
        // Registers the uploaded results with the room's share audit; its callback turns the reply
        // into the share link.
        ChatRoomWebApi.insertRoomShareAudit(roomId, allFiles, recordDuration, LoginManager.getLoginToken(), apiResult -> {
            onUrlUploaded(item, apiResult);
        });
    }

    @SuppressLint("DefaultLocale")
    private void shareWithFiles(ShareItem item, List<String> fileList) {
        // With a cached link, no audit request is made and the chosen channel gets the link
        // directly.
        if (TextUtils.isEmpty(shareUrl)) {
            String allFiles;
            String firstFile = fileList.get(0);
            // Only the first two entries are joined; for example, entries a and b give the string
            // a,b.
            if (fileList.size() > 1) {
                allFiles = String.format("%s,%s", firstFile, fileList.get(1));
            } else {
                allFiles = firstFile;
            }

            // The audit request is made on the common background thread.
            Dispatcher.runOnCommonThread(() -> uploadAndShare(allFiles, item));
        } else {
            shareToChannel(item, shareUrl);
        }
    }

    private void deleteFileIfExists(String path) {
        if (!TextUtils.isEmpty(path) && FileUtil.exists(path)) {
            FileUtil.delete(path);
        }
    }

    private void shareToChannel(ShareItem item, String urlPath) {
        LogUtil.log("room_record_share", urlPath);
        // The first link received is cached for later share choices; the sender is then started on
        // the UI thread, since this can be reached from a background thread.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = urlPath;
        }
        Dispatcher.runOnUiThread(() -> doShare(item, urlPath));
    }

    private Uri getRoomBackgroundUri() {
        return WebImageFacade.getEmptyDisplayCompanion().buildRoomImageUri(roomId, "s");
    }

    private void setupShareItems() {
        shareViewPager.setShareItems(DefaultShareItems.defaultItems());
        shareViewPager.setShareItemClickListener(shareItem -> onShareItemClick(shareItem));
    }

    @Override
    public void onPlayClick(View view) {
        audioPlayView.setTag(R.id.record_play, filePath);
        MomentPlayRecordHelper.getInstance().playPath(filePath);
    }

    @Override
    public void onChangeImageClick(View view) {

    }

    @Override
    public void onDeleteClick(View view) {

    }
    /**
     * The title starts as the user's name and, for audio or video, is formatted with the room
     * name, which falls back to the user's name when there is no current room.
     */
    private void doShare(ShareItem item, String urlPath) {
        String title = MasterManager.getMasterName();
        Room room = ChatRoomManager2.getCurrentRoom();
        String roomName;
        if (room != null) {
            roomName = room.getName();
        } else {
            roomName = title;
        }
        if (recordType == 2) {
            title = String.format(AppState.getApplication().getString(R.string.chat_room_record_name_format), roomName);
        } else if (recordType == 3) {
            title = String.format(AppState.getApplication().getString(R.string.room_screen_record_share_title), roomName);
        }
        ShareSender shareRequestSender;
        String content = "";
        // The item's order picks the sender. Orders 6, 7 and 9 send the title as content, 5 and 8
        // send empty content, and any other order sends nothing but still dismisses.
        switch (item.getOrder()) {
            case 5:
                shareRequestSender = new ShareRequestSender.Second(getActivity());
                break;
            case 6:
                shareRequestSender = new WechatShareSender.First(getActivity());
                content = title;
                break;
            case 7:
                shareRequestSender = new WechatShareSender.Second(getActivity());
                content = title;
                break;
            case 8:
                shareRequestSender = new ShareRequestSender.Third(getActivity());
                break;
            case 9: {
                LinkShareSender linkShareSender = new LinkShareSender(getActivity());
                shareRequestSender = linkShareSender;
                ((BaseActivity2) getActivity()).setOnNewIntentCallback(new Callback<Intent>() {
                    @Override
                    public void onCallback(int result, int flag, Intent intent) {
                        linkShareSender.onNewIntent(intent);
                    }

                    @Override
                    public void onTimeout(int timeout) {

                    }
                });
                content = title;
                break;
            }
            default:
                shareRequestSender = null;
                break;

        }
        if (shareRequestSender != null) {
            // The cover path is passed as the share image along with the link.
            shareRequestSender.share(title, content, coverFilePath, urlPath);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_chat_room_share_record_screen, container, false);
        pictureView = rootView.findViewById(R.id.record_picture);
        audioPlayView = rootView.findViewById(R.id.record_view_new);
        videoPlayer = rootView.findViewById(R.id.video_texture_view);
        listController = new MomentListController(videoPlayer.getContext());
        listController.setFilletBgVisibility(View.GONE);
        // The list controller supplies the cover view that onViewCreated fills for video.
        videoPlayer.setController(listController);
        shareViewPager = rootView.findViewById(R.id.share_view_pager);
        closeImage = rootView.findViewById(R.id.close_img);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the resource matching the record type is released: the player for video, the shared
        // playback helper for audio.
        if (recordType == 3) {
            videoPlayer.release();
        } else if (recordType == 2) {
            MomentPlayRecordHelper.resetPlayback();
        }
        // Posted on every dismissal, whichever path closed the dialog.
        MessageProxy.sendMessage(40120110);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback follows the fragment's pause and resume; audio is not touched here.
        if (videoPlayer != null && recordType == 3) {
            videoPlayer.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && recordType == 3) {
            videoPlayer.resumePlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press does not close it; only the close button or an action that calls dismiss
        // does.
        setCancelable(false);
        // Listeners are attached here because the views are only bound in onCreateView.
        closeImage.setOnClickListener(v -> onCloseClick(v));
        audioPlayView.setOnRecordClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupShareItems();
        if (recordType == 2) {
            audioPlayView.setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.VISIBLE);
            Uri uri = getRoomBackgroundUri();
            LogUtil.d3("RecordingDialog", "mCoverFilePath: " + coverFilePath);
            LogUtil.d3("RecordingDialog", "room background uri: " + uri);

            // The room image is used twice: as the player's avatar here, and decoded below for the
            // backdrop and the cover.
            audioPlayView.loadAvatar(uri);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true).build();
            // The subscriber runs on whichever thread delivers the result (CallerThreadExecutor),
            // so the view update is posted to the UI thread.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The blurred copy fills the backdrop, while the unblurred bitmap is saved
                        // as the cover JPEG for the upload.
                        Bitmap blurredBitmap = ImageUtil.createBlurredBitmap(bitmap);
                        Dispatcher.runOnUiThread(() -> setPictureBitmap(blurredBitmap));
                        ImageUtil.writeBitmapToFile(coverFilePath, bitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            };
            dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());

        } else if (recordType == 3) {
            // The first frame is saved on a new thread while the player is set up and started on
            // this one.
            Dispatcher.runOnNewThread(() -> saveVideoFirstFrame());
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setNeedCrop(true);
            // The cover view shows the video's cover image until playback draws frames.
            WebImageFacade.getImageDisplayHelperFromCompanion().displayVideoCover(filePath, (WebImageProxyView) listController.getCoverView());
            videoPlayer.setVideoSource(filePath, null, true);
            videoPlayer.start();
        }
        if (recordType == 2) {
            // The duration comes back in seconds and is shown in milliseconds; for example, 12
            // becomes 12000.
            recordDuration = BluetoothAudioRouter.getDurationSeconds(filePath);
            audioPlayView.setRecordTime(recordDuration * 1000);

        }
    }

    private void setPictureBitmap(Bitmap bitmap) {
        pictureView.setImageBitmap(bitmap);
    }

    private void onShareItemClick(ShareItem item) {
        onShareOptionSelected(item);
    }

    public void setCoverFilePath(String coverFilePath) {
        this.coverFilePath = coverFilePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    private void onUrlUploaded(ShareItem item, ApiResult apiResult) {
        // The returned string is turned into the full link by buildSharePath; a failed result
        // shares nothing.
        if (apiResult.isSuccess()) {
            String shareUrl = ShareTextUtils.buildSharePath((String) apiResult.getData());
            shareToChannel(item, shareUrl);
        }
    }

    /**
     * Cover upload callback: the result is appended at the tail and the cover is marked done;
     * sharing starts once the recording's result is also present.
     */
    private void onFileUploaded(ShareItem item, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            coverUploaded = true;
            ((List) fileList).add(apiResult.getData());
            if (fileList.size() > 1) {
                shareWithFiles(item, fileList);
            }
        }
    }

    /**
     * Used when recordType is 1; it puts the recording's result at the head without a progress
     * dialog.
     */
    private void onFileUploadedAtHead(ShareItem item, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            ((List) fileList).add(0, apiResult.getData());
            if (fileList.size() > 1) {
                shareWithFiles(item, fileList);
            }
        }
    }

    /**
     * Single entry point for every share choice; a null item does nothing.
     */
    public void onShareOptionSelected(ShareItem item) {
        if (item == null) {
            return;
        }
        // Every choice is logged with its order, the record type and the room before branching.
        ChatRoomWebApi.insertRecordingShareLog(item.getOrder(), recordType, roomId);
        // Order 12 saves a copy on the device instead of sharing.
        if (item.getOrder() == 12) {
            String memoryName = "";
            if (recordType == 3) {
                memoryName = ".mp4";
            } else if (recordType == 2) {
                memoryName = ".mp3";
            }

            String fileName = FileUtil.getFileName(filePath);
            // The target sits in the video folder, named by getFileName of the source plus the
            // extension; for an audio file named rec this gives rec.mp3.
            String newFile = StoragePaths.videoFile(fileName + memoryName);
            // An existing target is never overwritten; the user is told it is a duplicate instead.
            if (!FileUtil.exists(newFile)) {
                if (FileUtil.copy(filePath, newFile)) {
                    ToastUtil.showText(getString(R.string.file_save_to) + newFile);
                    // Only video copies are announced to the media scanner.
                    if (recordType == 3) {
                        //更新媒体数据库
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile)));
                    }
                } else {
                    ToastUtil.showTextRes(R.string.file_save_failed);
                }
            } else {
                ToastUtil.showTextRes(R.string.save_file_duplicated);
            }
            // The dialog closes after a save attempt, whether it succeeded or failed.
            dismiss();
        } else {
            // Audio playback is stopped and the displayed time reset before any share or post.
            if (recordType == 2) {
                MomentPlayRecordHelper.resetPlayback();
                if (recordType == 2) {
                    audioPlayView.setRecordTime(recordDuration * 1000);
                }
            }

            if (item.getOrder() == 11) {
                // Order 11 opens the moment editor only when checkRecordFile passes; scene type is
                // 6 for video and 3 otherwise, and on failure the dialog stays open.
                if (MomentHelper.checkRecordFile(filePath)) {
                    AudioRecordManager.getInstance().clearRecordFile();
                    int sceneType = recordType == 3 ? 6 : 3;
                    MomentEditUI.startFromRecord(getActivity(), filePath, 1, sceneType, null, roomId);
                    dismiss();
                }

            } else {
                // Uploads start when nothing has been uploaded yet, or when a non-type-1 recording
                // has only one result. With two or more results, sharing goes straight to
                // shareWithFiles.
                if (fileList.size() == 0 || (fileList.size() == 1 && recordType != 1)) {
                    // The cover upload is sent with type 1, and only until it has succeeded once.
                    // Its URL is appended at the tail of fileList.
                    if (!coverUploaded) {
                        ChatRoomWebApi.uploadRoomRecordFile(roomId, coverFilePath, 1, apiResult -> onFileUploaded(item, apiResult), new FileUploadProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        });
                    }
                    // Type 1 uploads the recording without any progress dialog.
                    if (recordType == 1) {
                        ChatRoomWebApi.uploadRoomRecordFile(roomId, filePath, recordType, apiResult -> onFileUploadedAtHead(item, apiResult), new FileUploadProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        });
                    } else {
                        // Other types show a progress dialog that the upload callback finishes and
                        // dismisses.
                        ProgressDialog progressDialog = new ProgressDialog();
                        progressDialog.showSafely(getActivity(), "UploadingDialog");
                        ChatRoomWebApi.uploadRoomRecordFile(roomId, filePath, recordType, apiResult -> handleUploadResultAtHead(progressDialog, item, apiResult), new FileUploadProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {
                                // Callbacks with no bytes read are skipped, which also keeps the
                                // division below from dividing by zero.
                                if (bytesRead <= 0) {
                                    return;
                                }
                                int percentage = (int) ((bytesRead - contentLength) * 1.0f / bytesRead * 1.0f * 100);
                                progressDialog.setProgress(percentage);
                            }
                        });
                    }
                } else {
                    // Both results are already present, so sharing proceeds without uploading.
                    shareWithFiles(item, fileList);
                }
            }
        }
    }
}
