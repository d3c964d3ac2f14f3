/*
 * Keeps one shared instance of each of three small image loaders, built when the class loads and
 * handed out by static getters. The room and user loaders both pass a user id to the shared
 * AvatarUrlLoaderHolder; the room loader uses the room's owner id. The resource loader draws a
 * drawable resource id through the FrescoWebImageEngine presenter with its own center-crop
 * options.
 */
package imageloader;

import app.image.FrescoWebImageEngine;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;

import image.AvatarUrlLoaderHolder;
import image.view.WebImageProxyView;

/**
 * Loaders for the small round images of the entry widget: a room (its owner's avatar), a drawable
 * resource and a user's avatar.
 */
public final class ImageHelper {
    /**
     * Built once and shared by every caller, so the getters never return null and never create a
     * new loader.
     */
    private static final RoomAvatarLoader roomAvatarLoader = new RoomAvatarLoader();
    private static final ResourceLoader resourceLoader = new ResourceLoader();
    private static final UserAvatarLoader userAvatarLoader = new UserAvatarLoader();

    private ImageHelper() {
    }

    public static RoomAvatarLoader getRoomAvatarLoader() {
        return roomAvatarLoader;
    }

    public static ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public static UserAvatarLoader getUserAvatarLoader() {
        return userAvatarLoader;
    }

    public static final class RoomAvatarLoader {
        public void loadRoomAvatar(Room room, WebImageProxyView view) {
            // Only the owner's id is read from the room, and a null room throws here before any
            // display starts.
            AvatarUrlLoaderHolder.getInstance().displayAvatarToView(room.getOwnerId(), view);
        }
    }

    public static final class ResourceLoader {
        /**
         * Each loader holds one options object, set to center crop in the constructor and reused
         * for every resource it displays.
         */
        private final DisplayOptions options = new DisplayOptions();

        ResourceLoader() {
            options.setScaleType(DisplayScaleType.CENTER_CROP);
        }

        public void loadResource(int resId, WebImageProxyView view) {
            FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(resId, view, options);
        }
    }

    public static final class UserAvatarLoader {
        public void loadUserAvatar(int userId, WebImageProxyView view) {
            AvatarUrlLoaderHolder.getInstance().displayAvatarToView(userId, view);
        }
    }
}
