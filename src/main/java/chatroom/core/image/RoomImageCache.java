/*
 * Evicts room image URIs, built from ChatRoomWebApi URLs, from Fresco's image pipeline when a
 * room's images change, and supplies user bitmaps and file paths with built-in fallbacks.
 * setCurrentRoom remembers the current room in a static field and evicts the images under the
 * fixed id 2147000001 whenever that room changes.
 */
package chatroom.core.image;

import android.graphics.Bitmap;
import android.net.Uri;

import chatroom.core.model.Room;

import app.AppState;
import app.FileUtil;
import app.image.WebImageFacade;
import app.webapi.ChatRoomWebApi;

import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.CacheStat;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import share.ShareFileUtils;

public class RoomImageCache {
    private static Room roomInfo;

    /**
     * Evicts the background, cover and skin URIs of one room so each is fetched again on next use.
     */
    public static void clearRoomImages(int roomId) {
        Fresco.getImagePipeline().evictFromCache(getCoverImageUri(roomId));
        Fresco.getImagePipeline().evictFromCache(getRoomImageUri(roomId));
        Fresco.getImagePipeline().evictFromCache(getDefaultImageUri(roomId));
    }

    public static void setCurrentRoom(Room info) {
        // Evicts only on the first call or when the room id changes; the same id again keeps the
        // earlier Room object. info must be non-null once a room is set, because its id is read.
        if (roomInfo != null) {
            if (roomInfo.getRoomId() != info.getRoomId()) {
                Fresco.getImagePipeline().evictFromCache(getCoverImageUri(2147000001));
                Fresco.getImagePipeline().evictFromCache(getDefaultImageUri(2147000001));
                roomInfo = info;
            }
        } else {
            roomInfo = info;
            Fresco.getImagePipeline().evictFromCache(getCoverImageUri(2147000001));
            Fresco.getImagePipeline().evictFromCache(getDefaultImageUri(2147000001));
        }
    }

    public static Uri getRoomImageUri(int roomId) {
        return Uri.parse(ChatRoomWebApi.buildRoomBackgroundUrl(roomId, true, 0));
    }

    public static Bitmap loadRoomImage(Room info) {
        // A cache miss falls back to the default chat room drawable; a null or invalid room gives
        // null.
        if (info != null && info.isValid()) {
            Bitmap bitmap = WebImageFacade.getBitmapHelperCompanion().getCachedBitmap(info.getOwnerId(), "s");
            if (bitmap == null) {
                return BitmapGenerator.decodeResource(AppState.getApplication().getResources(), R.drawable.icon_notification_chat_room_default);
            }
            return bitmap;
        }
        return null;
    }

    private static Uri getDefaultImageUri(int roomId) {
        return Uri.parse(ChatRoomWebApi.buildRoomSkinUrl(roomId, 1));
    }

    public static String getCachedImagePath(int userId) {
        String path = FrescoHelper.getDiskCacheFilePath(WebImageFacade.getBitmapHelperCompanion().getCacheKey(userId, "s"));
        // Falls back to the raw app icon file when the user's cached "s" image has no file on
        // disk.
        if (FileUtil.exists(path)) {
            return path;
        }
        return ShareFileUtils.getRawFilePath(AppState.getApplication(), R.raw.app_icon, null);
    }

    private static Uri getCoverImageUri(int userId) {
        return Uri.parse(ChatRoomWebApi.buildRoomBackgroundUrl(userId, false, 0));
    }

    public static CacheStat getCacheStat() {
        return null;
    }
}
