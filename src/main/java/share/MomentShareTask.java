/*
 * Shares a single moment through the menu helper. getShareItems offers chat forwarding, the in-app
 * friend target and several external targets unless the moment's state excludes it.
 * buildShareMessage fills the helper's ShareMessage from the moment's attachments, with the moment
 * itself as extra data and the audio URL as extend data. onShareComplete records the share and
 * ends the flow, and reportShare logs each chosen target with the moment's ids.
 */
package share;

import android.text.TextUtils;

import cn.velmeria.pengpeng.R;

import app.webapi.MomentApi;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.toast.ToastUtil;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import app.FileUtil;

import java.util.List;

import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;

public class MomentShareTask extends ShareHelper {

    private MomentInfo moment;

    public MomentShareTask(BaseActivity2 activity, MomentInfo moment) {
        super(activity);
        this.moment = moment;
    }

    @Override
    protected List<ShareItem> getShareItems(ShareMenuBuilder builder) {
        // Moments in these states are not shared
        if (moment.getState() == -4 ||
                moment.getState() == -5 ||
                moment.getState() == -1) {
            return null;
        }

        builder.addChatForwardItem();
        builder.addAppFriendItem();
        builder.addWechatFriendItem();
        builder.addWechatZoneItem();
        builder.addQqFriendItem();
        builder.addQqZoneItem();
        builder.addSinaWeiboItem();
        return builder.build();
    }

    @Override
    public void buildShareMessage() {
        final ShareMessage shareMessage = getShareMessage();

        // The attach list is read before the try, so a null attach group throws out of this method
        // instead of reaching onError.
        List<AttachInfo> attachInfos = moment.getAttachGroup().getAttachList();

        try {

            AttachInfo imageAttachInfo = null;
            AttachInfo audioAttachInfo = null;
            // Types 3 and 8 are images, 4 is audio
            for (AttachInfo attachInfo : attachInfos) {
                // When several images exist the last one in the list is used; the same holds for
                // audio.
                if (attachInfo.getAttachType() == 3
                        || attachInfo.getAttachType() == 8) {
                    imageAttachInfo = attachInfo;
                } else if (attachInfo.getAttachType() == 6) {

                } else if (attachInfo.getAttachType() == 4) {
                    audioAttachInfo = attachInfo;
                }
            }

            // Only a non-empty assist string is checked, so a moment without audio passes this
            // step.
            String audioAssist = audioAttachInfo != null ? audioAttachInfo.getAssist() : null;
            if (!TextUtils.isEmpty(audioAssist)) {
                // An invalid audio length ends in the catch below
                Long.parseLong(audioAssist);
            }

            String targetUrl = ShareTextUtils.getMomentShareUrl(moment);

            final String title = moment.getContent();
            String imagePath = null;
            // With no image attachment imageAttachInfo is null; the NullPointerException that
            // follows is caught and the bundled app icon copied to a file is used instead.
            try {
                // Type 8 uses the l picture path and type 3 the s path, each falling back to the
                // app icon when that file does not exist locally.
                if (imageAttachInfo.getAttachType() == 8) {
                    imagePath = FileUtil.exists(MomentImageLoader.getPicturePath(imageAttachInfo, "l")) ?
                            MomentImageLoader.getPicturePath(imageAttachInfo, "l") :
                            ShareFileUtils.copyRawToFile(getContext(), R.raw.app_icon, null);
                } else if (imageAttachInfo.getAttachType() == 3) {
                    imagePath = FileUtil.exists(MomentImageLoader.getPicturePath(imageAttachInfo, "s")) ?
                            MomentImageLoader.getPicturePath(imageAttachInfo, "s") :
                            ShareFileUtils.copyRawToFile(getContext(), R.raw.app_icon, null);
                }
            } catch (NullPointerException e) {
                imagePath = ShareFileUtils.copyRawToFile(getContext(), R.raw.app_icon, null);
            }

            // The same path serves as thumbnail and as the image given to setAll.
            String thumbPath = imagePath;

            shareMessage.setThumbImage(thumbPath);
            // Voice moments use the record name format and others the moment name format; both are
            // filled with the author's user name.
            if (MomentHelper.isVoiceMoment(moment))
                shareMessage.setAll(getContext().getString(R.string.chat_room_record_name_format, moment.getUserName()), title, targetUrl, thumbPath);
            else
                shareMessage.setAll(getContext().getString(R.string.moment_share_moment_name_format, moment.getUserName()), title, targetUrl, thumbPath);

            applyShareMessage(shareMessage);

            // Message type 4, the audio URL and the moment are set after applyShareMessage, on the
            // same message object.
            if (MomentHelper.isVoiceMoment(moment)) {
                shareMessage.setMessageType(4);
            }
            shareMessage.setExtendData(audioAttachInfo != null ? MomentApi.getAudioUrl(audioAttachInfo) : null);
            shareMessage.setExtraData(moment);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    @Override
    public void onShareComplete(int order, int error, Object item) {
        // Success on any target but the editor records the share, any error shows the failed
        // toast, and onShareFinished runs in both cases.
        if (error == 0) {
            // Order 11 is the moment editor target
            if (order != 11)
                MomentManager.shareMoment(moment);
        } else {
            ToastUtil.showToast(R.string.share_toast_failed);
        }
        LogUtil.info("devtag", "share onComplete");
        onShareFinished();
    }

    @Override
    protected void reportShare(ShareItem shareItem) {
        MomentApi.logShare(shareItem.getOrder(), moment.getUserId(), moment.getMomentId(), moment.getType());
    }

    @Override
    protected List<ShareItem> getExtraShareItems(ShareMenuBuilder builder) {
        return null;
    }

    @Override
    protected boolean onPreShare(ShareItem item, ShareMessage message) {
        return true;
    }
}
