/*
 * Resolves and shows the pictures attached to room messages. A local file at the attachment's
 * local path is preferred; otherwise the full-size room image URL is used, with its thumbnail URL
 * as a low-resolution first image. Remote URLs are built by ChatRoomWebApi from the current room's
 * id and the file name, and display methods do nothing when that room is null or invalid. A large
 * local copy sits beside the file under an "_L" suffix, while attachment type 8 always uses the
 * plain local file.
 */
package chatroom.daodao.image;

import android.net.Uri;

import app.FileUtil;
import app.webapi.ChatRoomWebApi;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.util.StoragePaths;
import message.data.PictureAttachmentData;

public class DaoDaoImageHelper {

    /**
     * Creates the daodao pictures directory if it does not exist; image saving elsewhere needs it
     * first.
     */
    public static void initDirectory() {
        FileUtil.ensureDirectory(StoragePaths.daodaoPicsDir());
    }

    public static void displayImage(PictureAttachmentData pictureAttachmentData, RecyclingImageView imageView, ImageOptions options) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // Checked before the view, since the room id is needed for every remote URL.
        if (room == null || !room.isValid()) {
            return;
        }

        if (imageView == null) {
            return;
        }

        long roomId = room.getId();
        if (FileUtil.exists(pictureAttachmentData.getLocalPath())) {
            if (pictureAttachmentData.getAttachmentType() == 8) {
                ImageDisplayHelper.display(null, imageView, getLocalUri(pictureAttachmentData.getLocalPath()), options);
            } else {
                ImageRequest request = ImageRequest.of(getLocalLargeUri(pictureAttachmentData.getLocalPath()));
                request.setLowResUri(getLocalUri(pictureAttachmentData.getLocalPath()));
                request.setOptions(options);
                ImageDisplayHelper.displayRequest(imageView, request);
            }
        } else {
            // No local file: the full-size room URL with the room thumbnail as its low-resolution
            // image.
            ImageRequest request = ImageRequest.of(getImageUri(roomId, pictureAttachmentData.getFileName()));
            request.setLowResUri(getThumbnailUri(roomId, pictureAttachmentData.getFileName()));
            request.setOptions(options);
            ImageDisplayHelper.displayRequest(imageView, request);
        }
    }

    public static void displayPreview(PictureAttachmentData pictureAttachmentData, RecyclingImageView imageView, ImageOptions options) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room == null || !room.isValid()) {
            return;
        }

        if (imageView == null) {
            return;
        }

        long roomId = room.getId();
        String fileName = pictureAttachmentData.getFileName();

        // No single main URI; the local file URI and the room thumbnail URI are both passed
        // through setMultiUris, whether or not the local file exists.
        ImageRequest request = ImageRequest.of((Uri) null);
        request.setMultiUris(getLocalUri(pictureAttachmentData.getLocalPath()), getThumbnailUri(roomId, fileName));
        request.setOptions(options);
        ImageDisplayHelper.displayRequest(imageView, request);
    }

    public static String getImagePath(PictureAttachmentData pictureAttachmentData) {
        // Stays empty when there is no local file and no valid room.
        String imagePath = "";
        if (FileUtil.exists(pictureAttachmentData.getLocalPath())) {
            imagePath = pictureAttachmentData.getLocalPath();
        } else {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (room != null && room.isValid()) {
                // Gives the disk-cache file path of the full-size room URL rather than a local
                // path.
                imagePath = FrescoHelper.getDiskCacheFilePath(getImageUri(room.getId(), pictureAttachmentData.getFileName()));
            }
        }

        return imagePath;
    }

    public static String getLargeImagePath(PictureAttachmentData pictureAttachmentData) {
        String imagePath = "";
        // Type 8 uses the same lookup as getImagePath.
        if (pictureAttachmentData.getAttachmentType() == 8) {
            imagePath = getImagePath(pictureAttachmentData);
        } else {
            // For example, a local path /x/a.jpg checks for /x/a.jpg_L.
            if (FileUtil.exists(pictureAttachmentData.getLocalPath() + "_L")) {
                imagePath = pictureAttachmentData.getLocalPath() + "_L";
            } else {
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                if (room != null && room.isValid()) {
                    imagePath = FrescoHelper.getDiskCacheFilePath(getImageUri(room.getId(), pictureAttachmentData.getFileName()));
                }
            }
        }

        return imagePath;
    }

    public static Uri getLocalLargeUri(String thumbPath) {
        return Uri.parse("file://" + thumbPath + "_L");
    }

    public static Uri getImageUri(long roomId, String fileName) {
        return Uri.parse(ChatRoomWebApi.buildChatRoomImageUrl(roomId, fileName));
    }

    public static Uri getLocalUri(String localPath) {
        return Uri.parse("file://" + localPath);
    }

    public static Uri getThumbnailUri(long roomId, String fileName) {
        // Same room id and file name as getImageUri, but the thumbnail URL.
        return Uri.parse(ChatRoomWebApi.buildChatRoomThumbImageUrl(roomId, fileName));
    }
}
