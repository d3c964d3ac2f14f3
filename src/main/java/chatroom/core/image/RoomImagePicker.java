/*
 * Starts a single-image picker with cropping, relays its result as a broadcast, and uploads a
 * chosen file for the current user. A successful upload evicts the cached room images under the
 * current user's id before the caller's callback runs.
 */
package chatroom.core.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.file.FileUriHelper;
import common.util.StoragePaths;

import app.webapi.ChatRoomWebApi;

import java.io.File;
import java.util.ArrayList;

public class RoomImagePicker {
    public static void onSelectResult(Activity activity,int requestCode, int resultCode, Intent data) {
        LogUtil.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        // Cancelled results and a missing activity are ignored; only request code 20088
        // broadcasts.
        if (activity == null || resultCode != android.app.Activity.RESULT_OK) {
            return;
        }

        LogUtil.debug("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == 20088) {
            MessageProxy.sendEmptyMessage(40120041);
        }
    }

    public static void startImagePicker(Activity activity) {
        // The crop result is written through a content URI for the upload directory, with no
        // preselected images.
        Uri outputUri = FileUriHelper.getUri(activity, new File(StoragePaths.uploadRoomAvatarDir()));
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setPathList(new ArrayList<>());
        builder.setMaxSelectionCount(1);
        builder.cropOutput(outputUri);
        builder.showSelectionCount(false);
        builder.start(activity);
    }

    public static void uploadRoomImage(String path, UploadCallback callback) {
        ChatRoomWebApi.uploadRoomAvatar(MasterManager.getMasterId(), StoragePaths.uploadRoomAvatarDir(), path, success -> {
            if (success) {
                RoomImageCache.clearRoomImages(MasterManager.getMasterId());
            }
            // callback may be null, and it runs on failure as well.
            if (callback != null) {
                callback.onResult(success);
            }
        });
    }

    public interface UploadCallback {
        void onResult(boolean success);
    }
}
