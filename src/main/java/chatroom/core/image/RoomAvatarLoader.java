package chatroom.core.image;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import common.image.ImageDisplayHelper;

/**
 * Shows a room's own image (rooms are keyed by their owner's id) in an image view with the
 * caller's options.
 */
public class RoomAvatarLoader {

    public static void loadAvatar(int roomId, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, RoomImageCache.getRoomImageUri(roomId), options);
    }

    public static void load(int roomId, RecyclingImageView imageView, ImageOptions options) {
        loadAvatar(roomId, imageView, options);
    }
}
