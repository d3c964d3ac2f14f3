/*
 * Lets the user pick and crop one photo into the fixed file given by
 * StoragePaths.uploadGroupAvatarDir. When the picker returns, the avatar cache is refreshed from
 * that file, and uploadGroupAvatar sends the same file with HeaderUploadTask. startSelectPhoto
 * stores the group id in a static field that handleSelectResult reads later, so it must run first,
 * and only one selection can be pending at a time.
 */
package group.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.upload.NetworkHelper2;
import common.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class GroupAvatarHelper {

    /**
     * Written by startSelectPhoto and read when the picker result arrives; a second pick before
     * that result replaces it.
     */
    private static int selectedGroupId;

    public static void handleSelectResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d4("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
        if (activity != null && resultCode == Activity.RESULT_OK) {
            LogUtil.d4("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);
            // Only this request code is handled. Eviction comes before saving so the pipeline
            // drops its old copies before the new file is written under both keys.
            if (requestCode == 20088) {
                AvatarCache.evictAvatar(selectedGroupId);
                AvatarCache.saveAvatar(selectedGroupId, StoragePaths.uploadGroupAvatarDir());
                MessageProxy.sendMessage(40130035, selectedGroupId);
            }
        }
    }

    public static void startSelectPhoto(Activity activity, int groupId) {
        selectedGroupId = groupId;
        final Uri outputUri = FileUriHelper.getUri(activity, new File(StoragePaths.uploadGroupAvatarDir()));
        final PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setPathList(new ArrayList<String>());
        builder.setMaxSelectionCount(1);
        // The cropped image is written to this URI, which points at the file later read by
        // handleSelectResult and by uploadGroupAvatar.
        builder.cropOutput(outputUri);
        builder.showSelectionCount(false);
        builder.start(activity);
    }

    public static void uploadGroupAvatar(final ResultCallback callback) {
        final String path = StoragePaths.uploadGroupAvatarDir();
        NetworkHelper2.addTask(new HeaderUploadTask(path, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer code, String _fileName) {
                // HeaderUploadTask passes -1 on error or when the response has no code, so only an
                // explicit 0 counts as success. The eviction on success is keyed by
                // MasterManager.getMasterId(), not by a group id.
                final boolean success = code == 0;
                if (success) {
                    AvatarCache.evictAvatar(MasterManager.getMasterId());
                }
                if (callback != null) {
                    callback.onResult(success, code);
                }
                return null;
            }
        }));
    }

    public interface ResultCallback {
        void onResult(boolean success, int code);
    }
}
