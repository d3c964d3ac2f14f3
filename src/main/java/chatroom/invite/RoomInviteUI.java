/*
 * Room invite share dialog. onShareInit reads the room id, type and address from the arguments,
 * and registers a handler that passes screenshot file paths to the current ScreenCaptureInvite.
 * onShareSelected fills the share content with title, description and room link, then branches on
 * the selected target's type. External channels go through prepareScreenCapture; friend and group
 * targets open in-app invite screens; the QQ target sends a hall invite; the WeChat target posts a
 * refresh message. ScreenCaptureInvite carries the async chain: capture result, delayed bitmap
 * grab, JPEG save, upload, image URL fetch, share URL build and conversion on a worker thread,
 * then the share call on the UI thread.
 */
package chatroom.invite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import chatroom.core.link.RoomInviteLinkBuilder;
import chatroom.core.session.RoomSession;
import chatroom.core.model.RoomUserInfo;
import chatroom.video.capture.ScreenCaptureSupport;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import api.request.RoomInviteApi;
import app.webapi.ShareLinkApi;
import zalvira.notify.RoomHallNotifier;

import common.util.ScreenCaptureManager;
import common.util.StoragePaths;
import common.stat.MessageRegistrar;
import common.ui.BaseActivity;

import group.manager.GroupInfoManager;

import java.io.File;
import java.util.Date;
import java.util.List;

import share.ActivityResultListener;
import share.BaseShareDialog;
import share.ShareActivityResultAction;
import share.ShareChannelBase;
import share.ShareDialogCallback;
import share.ShareEntryAction;
import share.ShareFriendAction;
import share.ShareGroupAction;
import share.ShareItemsHolder;
import share.ShareQqAction;
import share.ShareSmsAction;
import share.ShareTarget;
import share.ShareTextProvider;
import share.ShareWeChatAction;
import share.item.ShareItem;
import share.model.ShareItemContent;

/**
 * 房间邀请
 */

public class RoomInviteUI extends BaseShareDialog {
    /**
     * This is the target of the last selected item; the new-intent callback and captureCallback
     * both read it later.
     */
    private ShareTarget shareChannel;
    /**
     * It is created in prepareScreenCapture. Until then, the path handler registered below drops
     * screenshot paths.
     */
    private RoomInviteUI.ScreenCaptureInvite captureCallback;
    private String inviteText;
    private int groupRoomId;
    private int roomType;
    private long pcmsAddr;
    private int pcmsPort;

    @Override
    protected void onShareInit(ShareItemContent shareContent) {
        // Any missing argument falls back to 0.
        groupRoomId = getArguments().getInt("GROUP_ROOM_ID", 0);
        roomType = getArguments().getInt("room_type", 0);
        pcmsAddr = getArguments().getLong("group_pcms_addr", 0);
        pcmsPort = getArguments().getInt("group_pcms_port", 0);
        // Any non-zero result counts as success and shows the success toast.
        setShareResultCallback(new BaseShareDialog.ShareResultCallback(this, getActivity()) {
            @Override
            public void onResult(int result, int extra) {
                if (result != 0)
                    AppUtils.showToast(R.string.share_toast_success);
            }
        });
        getMessageHelper().registerMessage(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message object is taken to be a local screenshot file path, which is handed
                // to the capture flow for upload.
                if (msg.what == 40120315) {
                    String filePath = (String) msg.obj;
                    if (captureCallback != null)
                        captureCallback.uploadScreenCapture(filePath);
                }
                return false;
            }
        }, 40120315);
    }

    @Override
    protected boolean onShareSelected(ShareItem shareItem) {
        String url = RoomInviteLinkBuilder.buildUrl(groupRoomId);
        shareChannel = shareItem.getTarget();
        String desc;
        String title;
        // Link-share mode uses a different text pair; both titles are formatted with the current
        // master's name.
        if (RoomSession.isLinkShareMode()) {
            desc = ShareTextProvider.getLinkInviteDescription();
            title = String.format(ShareTextProvider.getLinkInviteTitleFormat(), MasterManager.getMasterName());
        } else {
            desc = ShareTextProvider.getInviteDescription();
            title = String.format(ShareTextProvider.getInviteTitleFormat(), MasterManager.getMasterName());
        }
        // Title-only targets get the description in place of the formatted title.
        if (shareChannel instanceof ShareItemsHolder.TitleOnlyItem) {
            title = desc;
        }
        getShareContent().setShareInfo(desc, title, inviteText, url);
        getShareContent().setShareType(1);

        // These targets are shared only after the screenshot-and-URL flow in prepareScreenCapture.
        // The entry action also needs a new-intent hook, because its result comes back as a new
        // Intent delivered to the host activity.
        if (shareChannel instanceof ShareChannelBase.DefaultChannel || shareChannel instanceof ShareChannelBase.AlternateChannel
                || shareChannel instanceof ShareItemsHolder.DefaultItem || shareChannel instanceof ShareItemsHolder.TitleOnlyItem
                || shareChannel instanceof ShareEntryAction || shareChannel instanceof ShareSmsAction) {
            if (shareChannel instanceof ShareEntryAction) {
                ((BaseActivity) getActivity()).setOnNewIntentCallback(new Callback() {
                    @Override
                    public void onTimeout(int timeoutFlag) {
                    }

                    @Override
                    public void onCallback(int requestCode, int resultCode, Object data) {
                        handleNewIntent(requestCode, resultCode, (Intent) data);
                    }

                    public void handleNewIntent(int requestCode, int resultCode, Intent data) {
                        ((ShareEntryAction) shareChannel).handleIntent(data);
                    }
                });
            }
            prepareScreenCapture();
        }
        // Each check stands on its own, so a target matching several types triggers each matching
        // action.
        if (shareChannel instanceof ShareFriendAction)
            openFriendInvite();
        if (shareChannel instanceof ShareGroupAction)
            openInviteController();
        if (shareChannel instanceof ShareQqAction)
            showInviteSuccess();
        if (shareChannel instanceof ShareWeChatAction)
            sendRefreshMessage();
        closeDialog();
        return false;
    }

    @Override
    protected List<ShareItem> buildShareItems(BaseShareDialog.ShareItemBuilder itemBuilder) {
        // The friend item always comes first; the group item appears only when the current master
        // has a group.
        itemBuilder.addFriendItem();
        if (GroupInfoManager.getOrCreateInfo(MasterManager.getMasterId()).hasGroup())
            itemBuilder.addGroupItem();
        itemBuilder.addZalviRaItem().addDefaultChannelItem().addAlternateChannelItem().addDefaultItem().addTitleOnlyItem().addSmsItem();
        return itemBuilder.build();
    }

    @Override
    protected List<ShareItem> buildExtraShareItems(BaseShareDialog.ShareItemBuilder itemBuilder) {
        return null;
    }

    @Override
    protected void onShareResult(ShareItem shareItem) {
        // Reports the room id, the room type and the chosen item's type.
        RoomInviteApi.reportShare(groupRoomId, roomType, shareItem.getType(), null);
    }

    private void prepareScreenCapture() {
        // The ScreenCaptureInvite constructor already registers itself for activity results.
        captureCallback = new RoomInviteUI.ScreenCaptureInvite(groupRoomId, inviteText, getShareContent(), (BaseActivity) getActivity(), getDialogCallback(), shareChannel);
        // Link-share mode skips the screenshot and starts the URL build and share at once.
        if (RoomSession.isLinkShareMode()) {
            captureCallback.uploadAndShare(null);
            ((BaseActivity) getActivity()).addActivityResultCallback(captureCallback);
        } else {
            if (ScreenCaptureSupport.isSupported()) {
                // Below API level 21 the share goes ahead with no screenshot; from 21 up, capture
                // is requested, and its outcome is handled in
                // ScreenCaptureInvite.onActivityResult.
                if (Build.VERSION.SDK_INT < 21) {
                    captureCallback.uploadAndShare(null);
                    ((BaseActivity) getActivity()).addActivityResultCallback(captureCallback);
                } else {
                    AppLogger.d("RoomInviteUI", "start capture screen");
                    ScreenCaptureManager.getInstance().init(getActivity());
                    ScreenCaptureManager.getInstance().requestCapture(getActivity());
                }
            } else {
                // When capture is unsupported, only this message is posted; nothing is shared from
                // here.
                MessageProxy.sendMessage(40120314);
            }
        }
    }

    private void openFriendInvite() {
        RoomInviteFriendUI.launch(getActivity(), 3, groupRoomId, pcmsAddr, pcmsPort);
    }

    private void openInviteController() {
        InviteController.invite(getHostContext(), 2, groupRoomId, pcmsAddr, pcmsPort);
    }

    private void showInviteSuccess() {
        RoomUserInfo info = RoomSession.getCurrentUserInfo();
        // Without current user info, the invite is sent with an empty name.
        RoomHallNotifier.sendInvite(groupRoomId, info != null ? info.getName() : "");
        showToast(R.string.share_invite_toast_success);
    }

    private void sendRefreshMessage() {
        // Posts an empty message with this id; onShareSelected also closes the dialog right after
        // this call.
        MessageProxy.sendEmptyMessage(40120293);
        closeDialog();
    }

    /**
     * Keeps the share state alive after the dialog closes, so the async capture, upload and share
     * chain can finish and reach the target.
     */
    static class ScreenCaptureInvite implements ActivityResultListener {
        BaseActivity activity;
        int roomId;
        /**
         * Starts as the constructor's url argument; uploadAndShare always replaces it before it is
         * used.
         */
        String shareUrl;
        ShareItemContent shareContent;
        ShareTarget shareTarget;
        ShareDialogCallback dialogCallback;

        public ScreenCaptureInvite(int roomId, String url, ShareItemContent shareContent, BaseActivity activity, ShareDialogCallback dialogCallback, ShareTarget shareTarget) {
            this.shareUrl = url;
            this.shareContent = shareContent;
            this.activity = activity;
            this.dialogCallback = dialogCallback;
            this.shareTarget = shareTarget;
            this.roomId = roomId;
            activity.addActivityResultCallback(this);
        }

        /**
         * A null imageUrl means "share without a screenshot". Outside link mode it becomes ""
         * before the image share URL is built.
         */
        private void uploadAndShare(String imageUrl) {
            AppLogger.printCallStatck("invitetag");
            shareUrl = ShareTextProvider.getDefaultShareUrl();
            if (RoomSession.isLinkShareMode())
                shareUrl = ShareTextProvider.getRoomShareUrl(roomId);
            else {
                if (imageUrl == null) {
                    imageUrl = "";
                }
                shareUrl = ShareTextProvider.getImageShareUrl(imageUrl);
            }
            // Conversion runs on the common thread and the result is used on the UI thread.
            // Nothing is shared if the target or content is null, or if the converted URL is
            // empty.
            Dispatcher.runOnCommonThread(() -> {
                shareUrl = ShareLinkApi.convertUrl(shareUrl);
                Dispatcher.runOnUiThread(() -> {
                    if (shareTarget == null)
                        return;
                    if (shareContent == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(shareUrl)) {
                        shareContent.setUrl(shareUrl);
                        // The entry action gets the text form through shareWithText; every other
                        // target gets the content object. SMS additionally reports a stat event
                        // first.
                        if (shareTarget instanceof ShareEntryAction) {
                            shareTarget.shareWithText(shareContent.getDescription(), shareContent.getTitle(), ShareTextProvider.toShareText(shareContent.getText()), shareContent.getUrl());
                        }else{
                            if(shareTarget instanceof ShareSmsAction){
                                MessageRegistrar.reportEvent(activity, "event_room_invite_to_sms", "聊天室邀请短信");
                                shareTarget.share(shareContent, dialogCallback);
                            }else {
                                shareTarget.share(shareContent, dialogCallback);
                            }
                        }
                    }
                });
            });
        }

        private void captureScreen() {
            AppLogger.d("RoomInviteUI", "startCapture");
            // A null bitmap ends the flow silently, with no share and no toast.
            Bitmap bitmap = ScreenCaptureManager.getInstance().captureBitmap();
            if (bitmap != null) {
                String path = StoragePaths.getScreenCaptureDir();
                // The file name is the room id plus a timestamp in the pattern
                // yyyy_MM_dd_HH_mm_ss; the path passed on appends ".jpg" to it.
                String fileName = RoomSession.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
                StorageUtil.saveAsJpeg(bitmap, path, fileName, 100, true);
                uploadScreenCapture(path + File.separator + fileName + ".jpg");
            }
        }

        private void uploadScreenCapture(String localPath) {
            AppLogger.d("RoomInviteUI", "uploadScreenCaptureImage path:" + localPath);
            if (TextUtils.isEmpty(localPath))
                return;
            int roomId = (int) RoomSession.getCurrentRoom().getRoomId();
            // Two steps: the upload returns data that fetchImageUrl turns into an image URL, and
            // the result is handled on the UI thread.
            RoomInviteApi.uploadImage(roomId, localPath, 1, callback -> RoomInviteApi.fetchImageUrl(roomId, callback.getData(), 0, listCallback -> Dispatcher.runOnUiThread(() -> {
                if (listCallback.isSuccess()) {
                    String imageUrl = listCallback.getData();
                    AppLogger.d("RoomInviteUI", "uploadScreenCaptureImage backgroundImageUrl:" + imageUrl);
                    uploadAndShare(imageUrl);
                } else {
                    AppLogger.d("RoomInviteUI", "uploadScreenCaptureImage failed");
                    AppUtils.showToast(R.string.share_toast_failed);
                }
                // The local JPEG is deleted on both success and failure.
                StorageUtil.deleteFile(localPath);
            })));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Request code 1 is the capture request. RESULT_OK with null data does nothing.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        AppLogger.d("RoomInviteUI", "onActivityResult capture screen");
                        ScreenCaptureManager.getInstance().setCaptureResult(resultCode, data);
                        // The 500 ms delay comes before the bitmap grab.
                        Dispatcher.delayRunOnUiThread(this::captureScreen, 500);
                    }
                } else {
                    AppLogger.d("RoomInviteUI", "onActivityResult capture screen cancel");
                    // A cancelled capture still shares, with no image URL.
                    uploadAndShare(null);
                }
            } else {
                // Other request codes are forwarded only to targets that handle activity results.
                if (shareTarget instanceof ShareActivityResultAction)
                    ((ShareActivityResultAction) shareTarget).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
