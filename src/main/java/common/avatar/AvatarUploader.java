/*
 * Opens the photo picker with crop output into the avatar upload path. When the picker returns
 * RESULT_OK with request code 20088, the same file is uploaded through AvatarUploadTask for the
 * master user. The outcome is broadcast as message 40030005, with 0 or the error code plus the
 * master id.
 */
package common.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.image.WebImageFacade;

import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.file.FileUriHelper;
import common.upload.NetworkHelper2;
import common.util.StoragePaths;
import common.util.UserCardManager;

import moment.upload.UploadListener;

import java.io.File;
import java.util.ArrayList;

public class AvatarUploader {
    /**
     * A null activity, another request code or a non-OK result does nothing.
     */
    public static void onSelectCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.e2("AvatarUploader", "onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        if (activity == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20088:
                    AvatarUploader.uploadAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 启动头像选择器页面
     */
    public static void showSelector(Activity activity) {
        LogUtil.e2("AvatarUploader", "showSelector");

        // The cropped image goes to the same path that uploadAvatar later reads.
        Uri uri = FileUriHelper.getUriForFile(activity, new File(StoragePaths.uploadAvatarDir()));

        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setPathList(new ArrayList<>());
        builder.setMaxSelectionCount(1);
        builder.cropOutput(uri);
        builder.showSelectionCount(false);
        builder.start(activity);
    }

    public static void uploadAvatar() {
        final int masterId = MasterManager.getMasterId();
        final String avatarPath = StoragePaths.uploadAvatarDir();

        NetworkHelper2.submit(new AvatarUploadTask(masterId, avatarPath, new UploadListener<String>() {
            @Override
            public void onResult(String userId, String fileName) {
                // 更新头像信息
                if (!TextUtils.isEmpty(fileName)) {
                    UserCard card = UserCardManager.getMasterCard();
                    card.setAvatarFileName(fileName);
                    WebImageFacade.getBitmapHelperCompanion().refreshAvatar(card.getUserId());
                }
                MessageProxy.sendMessage(40030005, 0, masterId);
            }

            @Override
            public void onError(String userId, int error) {
                // error is -1 for upload-step failures, or the setUserAvatar result code.
                MessageProxy.sendMessage(40030005, error, masterId);
            }
        }));
    }
}
