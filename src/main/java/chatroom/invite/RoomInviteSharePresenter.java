/*
 * Drives the room share sheet: it builds the menu items and, when one is picked, fills the share
 * message and routes the click. Link-style targets build an invite URL, which can carry a screen
 * image. With active video the image comes from ScreenCapture through onActivityResult; otherwise
 * message 40120314 is sent and a snapshot path comes back as 40120315. The image is uploaded and
 * passed to a share audit call, then the local file is deleted, and the URL is shortened on the
 * common thread before sendInviteLink shares it through the stored shareTarget. The
 * invite-friends, group and room-card items open other screens, and the room-card result arrives
 * through a RoomCardEditViewModel observed from construction.
 */
package chatroom.invite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import chatroom.core.image.RoomImageCache;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.RoomShareDialog;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.meet.ExpectSetting;
import app.video.VideoManager;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.CommonWebApi;

import common.SingleEvent;
import common.config.UserSettings;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.util.ScreenCapture;
import common.util.StoragePaths;

import group.GroupListUI;

import java.io.File;
import java.util.Date;
import java.util.List;

import login.auth.LoginManager;

import meet.cardedit.roomcard.ui.RoomCardPublishDialog;
import meet.cardedit.roomcard.viewmodel.RoomCardEditViewModel;

import share.ShareTarget;
import share.ShareTextUtils;
import share.GroupShareTask;
import share.NoopShareTask;
import share.TextShareTask;
import share.ActivityResultShareSender;
import share.LinkShareSender;
import share.SmsShareSender;
import share.WechatShareSender;
import share.ShareRequestSender;
import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareHelper;
import share.menu.ShareMenu;
import share.menu.ShareMenuBuilder;

/**
 * 邀请好友分享功能
 */
public class RoomInviteSharePresenter extends ShareHelper {

    /**
     * Used only for the share log in onItemShared.
     */
    private int roomId;
    private int roomType;
    /**
     * Written by buildInviteLink and replaced with its shortened form on the common thread, then
     * read on the UI thread in sendInviteLink. onShareItemClick puts it into the message before
     * the new link is built, so there it still holds the previous value or null.
     */
    private String inviteUrl;
    /**
     * The listener of the last clicked item, which the later async steps and onActivityResult use.
     */
    private ShareTarget shareTarget;
    private long pcmsAddr;
    private int pcmsPort;
    private RoomCardEditViewModel viewModel;

    public RoomInviteSharePresenter(BaseActivity2 activity2, int roomId, int roomType, long pcmsAddr, int pcmsPort) {
        super(activity2);
        this.roomId = roomId;
        this.roomType = roomType;
        this.pcmsAddr = pcmsAddr;
        this.pcmsPort = pcmsPort;
        // Registered here for the snapshot path; startScreenCapture registers it again before
        // asking for a snapshot.
        registerMessage(40120315);
        initViewModel(activity2);
        observeCardState(activity2);
    }

    private void addMeetShareItem(ShareMenuBuilder builder) {
        if (ChatRoomManager2.isInRoom() &&
                ChatRoomManager2.isMasterOwner()) {
            // Only the room owner, while in a room, gets the meet item; publishCard later sets the
            // same setting to true.
            builder.addMeetItem(UserSettings.isRoomCardUnusedInRoom(), R.drawable.ic_new, R.drawable.ic_share_to_meet);
        }
    }

    private void initViewModel(ViewModelStoreOwner owner) {
        viewModel = new ViewModelProvider(owner).get(RoomCardEditViewModel.class);
    }

    private void openInviteFriends() {
        // keyType 3 gives the friends title with no search header, and never switches the enter
        // limit.
        RoomInviteFriendUI.launch(AppState.getApplication(), 3, roomId, pcmsAddr, pcmsPort);
    }

    private void openGroupList() {
        GroupListUI.startActivity(getActivity(), roomId);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 40120315:
                // The message object is the saved snapshot's path.
                uploadScreenCapture((String) message.obj);
                break;
        }
    }

    @Override
    protected ShareMenu createShareDialog() {
        return new RoomShareDialog();
    }

    @Override
    protected List<ShareItem> getExtraShareItems(ShareMenuBuilder builder) {
        return null;
    }

    @Override
    protected List<ShareItem> getShareItems(ShareMenuBuilder builder) {
        builder.addInviteItems();
        builder.addPlatformItems();
        addMeetShareItem(builder);
        return builder.getItems();
    }

    @Override
    protected String getDialogTitle() {
        return AppState.getApplication().getString(R.string.send_to);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode 1 is the screen-capture permission result. A cancel still builds a link
        // without an image, so the share goes ahead.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                LogUtil.d3("RoomInviteUI", "onActivityResult capture screen cancel");
                buildInviteLink(null);
                return;
            }
            if (intent != null) {
                LogUtil.d3("RoomInviteUI", "onActivityResult capture screen");
                ScreenCapture.getInstance().onPermissionResult(resultCode, intent);
                // The bitmap is read 500 ms after the permission result is passed to
                // ScreenCapture.
                Dispatcher.delayRunOnUiThread(() -> {
                    startCaptureDelayed();
                }, 500);
            }
        } else {
            // Other request codes are forwarded only to targets that implement
            // ActivityResultShareSender.
            if (null != this.shareTarget
                    && this.shareTarget instanceof ActivityResultShareSender) {
                ((ActivityResultShareSender) shareTarget).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    protected boolean onShareItemClick(ShareItem item, ShareMessage message) {
        String imagePath = RoomImageCache.getCachedImagePath(roomId);
        shareTarget = item.getListener();
        String title, desc;
        // Text is chosen in priority order: room-id mode, then capture-free mode, then the regular
        // invite wording.
        if (ChatRoomManager2.isRoomIdShareMode()) {
            title = ShareTextUtils.getRoomIdShareTitle();
            desc = ShareTextUtils.getRoomIdShareDesc();
        } else if (ChatRoomManager2.isCaptureFreeMode()) {
            title = ShareTextUtils.getCaptureFreeTitle();
            desc = ShareTextUtils.getCaptureFreeDesc();
        } else {
            title = ShareTextUtils.getInviteTitle();
            desc = ShareTextUtils.getInviteDesc();
        }
        getShareMessage().setType(1);
        message.setAll(title,
                shareTarget instanceof WechatShareSender.Zone ? title : desc, inviteUrl, imagePath);
        // Only these link-style targets go on to capture and link building; the checks on the
        // other task types below are separate ifs.
        if (shareTarget instanceof ShareRequestSender.Plain
                || shareTarget instanceof ShareRequestSender.Thumb
                || shareTarget instanceof WechatShareSender.Friend
                || shareTarget instanceof WechatShareSender.Zone
                || shareTarget instanceof LinkShareSender
                || shareTarget instanceof SmsShareSender) {
            if (shareTarget instanceof LinkShareSender && getActivity() != null) {
                // For LinkShareSender the reply comes back as a new intent, which this callback
                // forwards to the sender; timeouts are ignored.
                getActivity().setOnNewIntentCallback(new Callback<Intent>() {
                    @Override
                    public void onCallback(int requestCode, int resultCode, Intent data) {
                        ((LinkShareSender) shareTarget).onNewIntent(data);
                    }

                    @Override
                    public void onTimeout(int requestCode) {
                    }
                });
            }
            if (shareTarget instanceof ShareRequestSender.Thumb) {
                message.setThumbPath(imagePath);
            }
            startScreenCapture();
        }

        if (shareTarget instanceof TextShareTask) {
            openInviteFriends();
        }
        if (shareTarget instanceof GroupShareTask) {
            openGroupList();
        }
        if (shareTarget instanceof NoopShareTask) {
            publishCard();
        }
        // Returns false for every item.
        return false;
    }

    @Override
    protected void onItemShared(ShareItem item) {
        // Logs the item's order together with the room id and type.
        ChatRoomWebApi.insertRoomShareLog(roomId, roomType, item.getOrder(), null);
    }

    private void startScreenCapture() {
        // Room-id and capture-free modes skip the image and build the link at once.
        if (!ChatRoomManager2.isRoomIdShareMode() &&
                !ChatRoomManager2.isCaptureFreeMode()) {
            if (VideoManager.hasVideoActive()) {
                // Below Lollipop with active video, no image is taken and the link is built
                // without one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.d3("RoomInviteUI", "start capture screen");
                    if (getActivity() != null) {
                        ScreenCapture.getInstance().init(getActivity());
                        ScreenCapture.getInstance().requestCapturePermission(getActivity());
                    }
                } else {
                    buildInviteLink(null);
                }
            } else {
                // With no active video, a snapshot is requested by message, and its path returns
                // through handleMessage case 40120315.
                registerMessage(40120315);
                MessageProxy.sendMessage(40120314);
            }
        } else {
            buildInviteLink(null);
        }
    }

    private void startCaptureDelayed() {
        captureScreen();
    }

    private void captureScreen() {
        LogUtil.d3("RoomInviteUI", "startCapture");
        // A null bitmap ends the flow here: no upload happens and no link is built.
        Bitmap bitmap = ScreenCapture.getInstance().captureBitmap();
        if (bitmap != null) {
            String destFolder = StoragePaths.chatroomSnapshotDir();
            // The file name is the room id, then "_", then a yyyy_MM_dd_HH_mm_ss timestamp. The
            // upload path adds ".jpg" to the same folder and name.
            String fileName = ChatRoomManager2.getCurrentRoom().getRoomId()
                    + "_"
                    + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
            FileUtil.saveBitmap(bitmap, destFolder,
                    fileName, 100, true);
            uploadScreenCapture(destFolder + File.separator + fileName + ".jpg");
        }
    }

    private void uploadScreenCapture(String path) {
        LogUtil.d3("RoomInviteUI", "uploadScreenCaptureImage path:" + path);
        // An empty or null path uploads nothing, so no link is built.
        if (!TextUtils.isEmpty(path)) {
            int targetId = (int) ChatRoomManager2.getCurrentRoom().getRoomId();
            // The progress callback is left empty; only completion continues the chain.
            ChatRoomWebApi.uploadRoomRecordFile(targetId, path, 1,
                    apiResult -> publishRoomCardImage(targetId, path, apiResult),
                    (currentBytes, totalBytes, completed) -> {
                    });
        }
    }

    private void publishRoomCardImage(int targetId, String path, ApiResult apiResult) {
        // The upload result's payload is passed as a string to the audit call, and that call's
        // result goes on to postUploadResult.
        ChatRoomWebApi.insertRoomShareAudit(targetId, (String) apiResult.getResult(), 0, LoginManager.getToken(),
                result -> postUploadResult(path, result));
    }

    private void postUploadResult(String path, ApiResult apiResult) {
        // Moves the final handling onto the UI thread.
        Dispatcher.runOnUiThread(() -> handleUploadResult(apiResult, path));
    }

    private void handleUploadResult(ApiResult apiResult, String path) {
        // On success the returned string becomes the link's background image. On failure a toast
        // is shown and no link is sent. The local file is deleted in both cases.
        if (apiResult.isSuccess()) {
            LogUtil.d3("RoomInviteUI", "uploadScreenCaptureImage backgroundImageUrl:" + apiResult.getResult());
            buildInviteLink((String) apiResult.getResult());
        } else {
            LogUtil.d3("RoomInviteUI", "uploadScreenCaptureImage failed");
            ToastUtil.showToast(R.string.share_toast_failed);
        }
        FileUtil.deleteFile(path);
    }

    private void buildInviteLink(String backgroundImageUrl) {
        inviteUrl = ShareTextUtils.getDefaultInviteUrl();
        // Room-id mode links by roomId; otherwise an image URL is built, with "" when there is no
        // image.
        if (ChatRoomManager2.isRoomIdShareMode()) {
            inviteUrl = ShareTextUtils.getRoomInviteUrl(roomId);
        } else {
            inviteUrl = ShareTextUtils.getImageInviteUrl(backgroundImageUrl == null ? "" : backgroundImageUrl);
        }
        // Shortening runs on the common thread, and sending returns to the UI thread.
        Dispatcher.runOnCommonThread(() -> buildInviteLinkAsync());
    }

    private void buildInviteLinkAsync() {
        inviteUrl = CommonWebApi.shortenUrl(inviteUrl);
        Dispatcher.runOnUiThread(() -> sendInviteLink());
    }

    private void sendInviteLink() {
        // Nothing is sent without a target or when the URL is empty.
        if (null != shareTarget && !TextUtils.isEmpty(inviteUrl)) {
            getShareMessage().setUrl(inviteUrl);
            if (this.shareTarget instanceof LinkShareSender) {
                // LinkShareSender gets the wrapped URL through shareLink. SMS logs a click event
                // first and then shares like the other targets.
                this.shareTarget.shareLink(getShareMessage().getTitle(), getShareMessage().getDescription(),
                        ShareTextUtils.wrapShareUrl(getShareMessage().getUrl()), getShareMessage().getImagePath());
            } else if (shareTarget instanceof SmsShareSender) {
                //记录短信邀请分享按钮点击
                MessageRegistrar.onEvent(AppState.getApplication(), "event_room_invite_to_sms", "聊天室邀请短信");
                shareTarget.share(getShareMessage(), RoomInviteSharePresenter.this);
            } else {
                shareTarget.share(getShareMessage(), RoomInviteSharePresenter.this);
            }
        }
    }

    private void observeCardState(LifecycleOwner owner) {
        // The observer is bound to the owner's lifecycle and fires after each loadRoomInfo call
        // that publishCard triggers.
        viewModel.getRoomInfo().observe(owner, event -> onPublishCardResult(event));
    }

    private void onPublishCardResult(SingleEvent event) {
        ExpectSetting setting = null;
        if (event != null) {
            // A null event, or a null consumed value, does nothing.
            setting = (ExpectSetting) event.consume();
        }
        if (setting != null) {
            // A positive remaining card count opens the publish dialog; zero or less shows the
            // once-a-day hint.
            if (setting.getLeftRoomCardCnt() > 0) {
                openRoomCardPublish();
            } else
                ToastUtil.showHint(R.string.room_card_publish_only_once_every_day);
        }
    }

    private void openRoomCardPublish() {
        RoomCardPublishDialog.showDialog(getActivity());
    }

    private void publishCard() {
        // Marks the card as used, sends 40120362, then loads room info, whose result reaches
        // onPublishCardResult through the observer.
        UserSettings.setRoomCardUsedInRoom(true);
        MessageProxy.sendMessage(40120362);
        viewModel.loadRoomInfo();
    }
}
