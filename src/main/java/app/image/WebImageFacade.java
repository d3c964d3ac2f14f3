package app.image;

import android.graphics.BitmapFactory;

import imageloader.display.AvatarDisplay;
import app.image.display.BaseImageDisplay;
import app.image.display.ContentImageDisplay;
import app.image.display.FlowerImageDisplay;
import imageloader.display.GiftImageDisplay;
import app.image.display.GroupAvatarDisplay;
import app.image.display.ImageDisplayHelper;
import app.image.display.OrnamentFlyDisplay;
import app.image.display.OrnamentImageLoader;
import app.image.display.PlaceholderDisplay;
import app.image.display.RoomBackgroundLoader;
import imageloader.display.UserDisplay;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one shared instance of each image display helper for the whole process; every getter,
 * static or via Companion, returns the same object, so state kept inside a display is shared by
 * all callers.
 */
public final class WebImageFacade {

    /**
     * Companion mirrors the static getters so code that expects a companion object can reach the
     * same singletons.
     */
    public static final Companion Companion = new Companion();

    private static final AvatarDisplay avatarDisplay = new AvatarDisplay();
    private static final GroupAvatarDisplay groupAvatarDisplay = new GroupAvatarDisplay();
    private static final OrnamentImageLoader ornamentImageLoader = new OrnamentImageLoader();
    private static final GiftImageDisplay giftImageDisplay = new GiftImageDisplay();
    private static final ContentImageDisplay contentImageDisplay = new ContentImageDisplay();
    private static final OrnamentFlyDisplay ornamentFlyDisplay = new OrnamentFlyDisplay();
    /**
     * These five are assigned in the static block rather than inline; all fields are set before
     * any getter can run, since class initialization finishes first.
     */
    private static final BaseImageDisplay baseImageDisplay;
    private static final UserDisplay userDisplay;
    private static final FlowerImageDisplay flowerImageDisplay;
    private static final RoomBackgroundLoader roomBackgroundLoader;
    private static final ImageDisplayHelper imageDisplayHelper;

    static {
        // The PlaceholderDisplay built here is not stored, so only its constructor side effects,
        // if any, remain.
        new PlaceholderDisplay();
        baseImageDisplay = new BaseImageDisplay();
        userDisplay = new UserDisplay();
        flowerImageDisplay = new FlowerImageDisplay();
        roomBackgroundLoader = new RoomBackgroundLoader();
        imageDisplayHelper = new ImageDisplayHelper();
    }

    public static final ContentImageDisplay getContentImageDisplay() {
        return contentImageDisplay;
    }

    public static final ImageDisplayHelper getImageDisplayHelper() {
        return imageDisplayHelper;
    }

    public static final OrnamentFlyDisplay getOrnamentFlyDisplay() {
        return ornamentFlyDisplay;
    }

    public static final FlowerImageDisplay getFlowerImageDisplay() {
        return flowerImageDisplay;
    }

    public static final GroupAvatarDisplay getGroupAvatarDisplay() {
        return groupAvatarDisplay;
    }

    public static final BaseImageDisplay getBaseImageDisplay() {
        return baseImageDisplay;
    }

    public static final UserDisplay getUserDisplay() {
        return userDisplay;
    }

    public static final GiftImageDisplay getGiftImageDisplay() {
        return giftImageDisplay;
    }

    public static final RoomBackgroundLoader getRoomBackgroundLoader() {
        return roomBackgroundLoader;
    }

    public static final OrnamentImageLoader getOrnamentImageLoader() {
        return ornamentImageLoader;
    }

    public static final AvatarDisplay getAvatarDisplay() {
        return avatarDisplay;
    }

    /**
     * Delegates to Companion.getMimeType; filePath must be non-null or the check there throws.
     */
    public static String getMimeType(String filePath) {
        return Companion.getMimeType(filePath);
    }

    /**
     * The *Companion getters route through Companion back to the static fields, so they return
     * exactly what the plain getters return.
     */
    public static final ContentImageDisplay getContentImageDisplayCompanion() {
        return Companion.getContentImageDisplay();
    }

    public static final ImageDisplayHelper getImageDisplayHelperCompanion() {
        return Companion.getImageDisplayHelper();
    }

    public static final OrnamentFlyDisplay getOrnamentFlyDisplayCompanion() {
        return Companion.getOrnamentFlyDisplay();
    }

    public static final FlowerImageDisplay getFlowerImageDisplayCompanion() {
        return Companion.getFlowerImageDisplay();
    }

    public static final GroupAvatarDisplay getGroupAvatarDisplayCompanion() {
        return Companion.getGroupAvatarDisplay();
    }

    public static final BaseImageDisplay getBaseImageDisplayCompanion() {
        return Companion.getBaseImageDisplay();
    }

    public static final GiftImageDisplay getGiftImageDisplayCompanion() {
        return Companion.getGiftImageDisplay();
    }

    public static final OrnamentImageLoader getOrnamentImageLoaderCompanion() {
        return Companion.getOrnamentImageLoader();
    }

    public static final AvatarDisplay getAvatarDisplayCompanion() {
        return Companion.getAvatarDisplay();
    }

    public static final class Companion {
        private Companion() {
        }

        // 只解码图片边界以读取MIME类型。
        public final String getMimeType(String filePath) {
            Intrinsics.e(filePath, "filePath");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            String outMimeType = options.outMimeType;
            Intrinsics.d(outMimeType, "options.outMimeType");
            return outMimeType;
        }

        public final ContentImageDisplay getContentImageDisplay() {
            return WebImageFacade.getContentImageDisplay();
        }

        public final ImageDisplayHelper getImageDisplayHelper() {
            return WebImageFacade.getImageDisplayHelper();
        }

        public final OrnamentFlyDisplay getOrnamentFlyDisplay() {
            return WebImageFacade.getOrnamentFlyDisplay();
        }

        public final FlowerImageDisplay getFlowerImageDisplay() {
            return WebImageFacade.getFlowerImageDisplay();
        }

        public final GroupAvatarDisplay getGroupAvatarDisplay() {
            return WebImageFacade.getGroupAvatarDisplay();
        }

        public final BaseImageDisplay getBaseImageDisplay() {
            return WebImageFacade.getBaseImageDisplay();
        }

        public final UserDisplay getUserDisplay() {
            return WebImageFacade.getUserDisplay();
        }

        public final GiftImageDisplay getGiftImageDisplay() {
            return WebImageFacade.getGiftImageDisplay();
        }

        public final RoomBackgroundLoader getRoomBackgroundLoader() {
            return WebImageFacade.getRoomBackgroundLoader();
        }

        public final OrnamentImageLoader getOrnamentImageLoader() {
            return WebImageFacade.getOrnamentImageLoader();
        }

        public final AvatarDisplay getAvatarDisplay() {
            return WebImageFacade.getAvatarDisplay();
        }
    }
}
