/*
 * Keeps a group's avatar in Fresco's disk cache under two URIs built by
 * GroupApi.buildGroupAvatarUrl: the flag true gives the original key and false gives the thumbnail
 * key. saveAvatar writes both sizes and evictAvatar drops both from the image pipeline.
 * getThumbnailPath reads back the cached thumbnail file.
 */
package group.avatar;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import app.AppState;
import app.FileUtil;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.GroupApi;

import share.ShareFileUtils;

public class AvatarCache {

    /**
     * Decodes the file once and stores it at full size, then as a 100 by 100 thumbnail cropped
     * from its centre, so both keys hold the same picture.
     */
    public static void saveAvatar(int groupId, String path) {
        Bitmap source = BitmapGenerator.decodeFile(path);
        FrescoHelper.addBitmapToDiskCache(getOriginalUri(groupId), source);
        Bitmap avatar = ThumbnailUtils.extractThumbnail(source, 100, 100);
        FrescoHelper.addBitmapToDiskCache(getThumbnailUri(groupId), avatar);
    }

    // Drops both cached avatar sizes from the Fresco image pipeline.
    public static void evictAvatar(int groupId) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(getThumbnailUri(groupId));
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(getOriginalUri(groupId));
    }

    public static CacheStat getCacheStat() {
        return null;
    }

    public static Uri getOriginalUri(int groupId) {
        return Uri.parse(GroupApi.buildGroupAvatarUrl(groupId, true, 0));
    }

    private static Uri getThumbnailUri(int groupId) {
        return Uri.parse(GroupApi.buildGroupAvatarUrl(groupId, false, 0));
    }

    /**
     * When no cached thumbnail file exists, copies the raw app icon resource to a file and returns
     * that path instead, so callers still get a usable image.
     */
    public static String getThumbnailPath(int groupId) {
        String path = FrescoHelper.getDiskCacheFilePath(getThumbnailUri(groupId));
        if (FileUtil.isFileExists(path)) {
            return path;
        }
        return ShareFileUtils.saveRawResource(AppState.getApplication(), R.raw.app_icon,  null);
    }

}
