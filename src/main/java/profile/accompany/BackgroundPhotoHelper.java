/*
 * Lets the user pick and crop one background image, uploads it and stores the new URL on the user
 * card. openPicker starts the picker with request code 20088 and a crop output under
 * StoragePaths.uploadBackgroundDir(); the host activity must forward its result to onSelectResult,
 * which on RESULT_OK calls uploadBackground to send that same path.
 */
package profile.accompany;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.avatar.ProfileBgUploadTask;
import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.upload.NetworkHelper2;
import common.util.StoragePaths;

import app.request.UserCardApi;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑背景图
 */
public class BackgroundPhotoHelper {

    /**
     * The returned Intent is never read; only request code 20088 with RESULT_OK starts the upload
     * of the file the crop wrote.
     */
    public static void onSelectResult(BaseActivity2 act, int requestCode, int resultCode, Intent data) {
        LogUtil.d4("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        if (act == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 20088) {
            uploadBackground();
        }
    }


    /**
     * 选择背景图
     */
    public static void openPicker(Activity activity) {
        if (activity == null) {
            return;
        }

        Uri outputUri = FileUriHelper.fromFile(activity, new File(StoragePaths.uploadBackgroundDir()));
        Rect size = new Rect(0, 0, 960, 540);

        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setPathList(new ArrayList<String>());
        builder.setMaxSelectionCount(1);

        builder.cropWithMaxSize(outputUri, size);
        builder.showSelectionCount(false);
        builder.startForResult(activity, 20088);
    }

    /**
     * 上传背景图
     */
    public static void uploadBackground() {
        final int uid = MasterManager.getMasterId();
        String backgroundDir = StoragePaths.uploadBackgroundDir();

        // A zero code with a non-null URL counts as success and saves the URL; message 40030033 is
        // sent on every outcome, carrying the code, the uid read before submitting, and a URL that
        // may be null.
        NetworkHelper2.submit(new ProfileBgUploadTask(backgroundDir, (code, bgUrl) -> {
            if (code == 0 && bgUrl != null) {
                UserCard userCard = new UserCard(MasterManager.getMasterId());
                userCard.setBgUrl(bgUrl);
                UserCardApi.setUserCard(userCard);
            }

            MessageProxy.sendMessage(40030033, code, uid, bgUrl);

            return null;
        }));
    }


}
