/*
 * Holds one instance of each image display and loader class, built once during class
 * initialization, and hands them out through static getters. Many getters, including those reached
 * through Companion and the alias section, return the same object under different names, so any
 * state inside a loader is shared by all of them. Companion mostly forwards back to the static
 * getters; it also reads an image file's MIME type by decoding only its header. getPresenter skips
 * the loaders and goes straight to the shared Fresco engine's presenter.
 */
package app.image;

import android.graphics.BitmapFactory;

import app.image.display.AvatarImageLoader;
import app.image.display.AvatarLoader;
import app.image.display.BaseImageDisplay;
import app.image.display.ContentImageDisplay;
import app.image.display.FlowerImageDisplay;
import app.image.display.GiftImageLoader;
import app.image.display.GroupAvatarDisplay;
import app.image.display.ImageDisplayHelper;
import app.image.display.OrnamentFlyDisplay;
import app.image.display.OrnamentImageLoader;
import app.image.display.PlaceholderDisplay;
import app.image.display.RoomBackgroundLoader;

import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;

import kotlin.jvm.internal.Intrinsics;

import webimage.fresco.view.FrescoImageView;

public final class WebImageFacade {

    /** For callers that reach the static getters through an instance. */
    public static final WebImageFacade INSTANCE = new WebImageFacade();

    /**
     * This is the only Companion object. Static wrappers such as getMimeType and the *Companion
     * getters call through it.
     */
    public static final Companion Companion = new Companion();

    /**
     * This loader is also stored as userDisplay and returned by getInstance, getAvatarLoader,
     * getCompanion, getUserAvatarDisplay, getUserImageLoader and getEmptyDisplayCompanion, so all
     * of these share one avatar loader.
     */
    private static final AvatarLoader avatarDisplay = new AvatarLoader();
    private static final GroupAvatarDisplay groupAvatarDisplay = new GroupAvatarDisplay();
    private static final OrnamentImageLoader ornamentImageLoader = new OrnamentImageLoader();
    private static final GiftImageLoader giftImageDisplay = new GiftImageLoader();
    /**
     * Returned by getPetImageLoader and getUserDisplayCompanion. It is a different class from the
     * avatar loader above.
     */
    private static final AvatarImageLoader petImageLoader = new AvatarImageLoader();
    private static final ContentImageDisplay contentImageDisplay = new ContentImageDisplay();
    private static final OrnamentFlyDisplay ornamentFlyDisplay = new OrnamentFlyDisplay();
    /**
     * These are assigned in the static block rather than inline; all fields are set before
     * any getter can run, since class initialization finishes first.
     */
    private static final PlaceholderDisplay placeholderDisplay;
    private static final BaseImageDisplay baseImageDisplay;
    private static final AvatarLoader userDisplay;
    private static final FlowerImageDisplay flowerImageDisplay;
    private static final RoomBackgroundLoader roomBackgroundLoader;
    private static final ImageDisplayHelper imageDisplayHelper;

    static {
        placeholderDisplay = new PlaceholderDisplay();
        baseImageDisplay = new BaseImageDisplay();
        // Static fields initialize in source order, so avatarDisplay is already set here and
        // userDisplay becomes the same object, not a second loader.
        userDisplay = avatarDisplay;
        flowerImageDisplay = new FlowerImageDisplay();
        roomBackgroundLoader = new RoomBackgroundLoader();
        // This one helper is shared by getImageDisplayHelper, getImageLoader,
        // getResourceDisplayer, getDisplayHelper, getCommonLoader and
        // getImageDisplayHelperFromCompanion.
        imageDisplayHelper = new ImageDisplayHelper();
    }

    /**
     * The getters in this group return the fields directly. The *Companion variants further down
     * reach the same objects through Companion.
     */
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

    public static final AvatarLoader getUserDisplay() {
        return userDisplay;
    }

    public static final GiftImageLoader getGiftImageDisplay() {
        return giftImageDisplay;
    }

    public static final RoomBackgroundLoader getRoomBackgroundLoader() {
        return roomBackgroundLoader;
    }

    public static final OrnamentImageLoader getOrnamentImageLoader() {
        return ornamentImageLoader;
    }

    public static final AvatarLoader getAvatarDisplay() {
        return avatarDisplay;
    }

    /**
     * Delegates to Companion.getMimeType and returns null when the file cannot be decoded.
     */
    public static String getMimeType(String filePath) {
        return Companion.getMimeType(filePath);
    }

    public static final ContentImageDisplay getContentImageDisplayCompanion() {
        return Companion.getContentImageDisplay();
    }

    /** The avatar loader, as the callers of this name use it. */
    public static final AvatarLoader getImageDisplayHelperCompanion() {
        // Routes through Companion.getImageDisplayHelperCompanion, which itself calls
        // getAvatarDisplay.
        return Companion.getImageDisplayHelperCompanion();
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

    public static final GiftImageLoader getGiftImageDisplayCompanion() {
        return Companion.getGiftImageDisplay();
    }

    public static final OrnamentImageLoader getOrnamentImageLoaderCompanion() {
        return Companion.getOrnamentImageLoader();
    }

    public static final AvatarLoader getAvatarDisplayCompanion() {
        return Companion.getAvatarDisplay();
    }

    // ---- the same singletons under the names other callers use ----

    /** User avatars. */
    public static final AvatarLoader getEmptyDisplayCompanion() {
        // The alias getters from here down return fields directly instead of going through
        // Companion.
        return avatarDisplay;
    }

    public static final AvatarLoader getInstance() {
        return avatarDisplay;
    }

    public static final AvatarLoader getAvatarLoader() {
        return avatarDisplay;
    }

    public static final AvatarLoader getCompanion() {
        return avatarDisplay;
    }

    public static final AvatarLoader getUserAvatarDisplay() {
        return avatarDisplay;
    }

    /** Pet pictures, for ids that MessageHelper.isSpecialUser marks. */
    public static final AvatarImageLoader getUserDisplayCompanion() {
        return petImageLoader;
    }

    public static final AvatarLoader getUserImageLoader() {
        return avatarDisplay;
    }

    /** Pet avatars. */
    public static final AvatarImageLoader getPetImageLoader() {
        return petImageLoader;
    }

    /** Images from urls, files, uris and resources. */
    public static final ImageDisplayHelper getImageDisplayHelperFromCompanion() {
        return imageDisplayHelper;
    }

    public static final ImageDisplayHelper getImageLoader() {
        return imageDisplayHelper;
    }

    public static final ImageDisplayHelper getResourceDisplayer() {
        return imageDisplayHelper;
    }

    public static final ImageDisplayHelper getDisplayHelper() {
        return imageDisplayHelper;
    }

    public static final ImageDisplayHelper getCommonLoader() {
        return imageDisplayHelper;
    }

    /** Room backgrounds and covers. */
    public static final RoomBackgroundLoader getBitmapHelperCompanion() {
        return roomBackgroundLoader;
    }

    /** Privilege and ornament images. */
    public static final ContentImageDisplay getImageDisplayCompanion() {
        // Returns the same object as getContentImageDisplay.
        return contentImageDisplay;
    }

    public static final PlaceholderDisplay getPlaceholderDisplayCompanion() {
        // This is the only getter for placeholderDisplay.
        return placeholderDisplay;
    }

    public static final GroupAvatarDisplay getGroupAvatarHelper() {
        return groupAvatarDisplay;
    }

    public static final IWebImagePresenter<FrescoImageView> getPresenter() {
        // Every call returns the presenter of the single FrescoWebImageEngine. FlowerImageDisplay,
        // GroupAvatarDisplay and ImageDisplayHelper display through this same presenter.
        return FrescoWebImageEngine.INSTANCE.getPresenter();
    }

    /**
     * Instance-style access to the same singletons. Each getter except getMimeType forwards to a
     * static getter of the outer class, so Companion keeps no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        // 只解码图片边界以读取MIME类型。
        public final String getMimeType(String filePath) {
            // A null path throws here instead of reaching BitmapFactory.
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the header: it returns null and
            // fills the out fields, such as outMimeType, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            String outMimeType = options.outMimeType;
            // outMimeType stays null when the file is missing or is not a decodable image, and
            // that null is passed back to the caller.
            if (outMimeType == null) {
                return null;
            }
            Intrinsics.checkNotNullExpressionValue(outMimeType, "options.outMimeType");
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

        public final AvatarLoader getImageDisplayHelperCompanion() {
            // Returns the avatar loader, which is why the outer getImageDisplayHelperCompanion
            // yields an AvatarLoader.
            return WebImageFacade.getAvatarDisplay();
        }

        public final AvatarLoader getAvatarLoader() {
            return WebImageFacade.getAvatarDisplay();
        }

        public final ImageDisplayHelper getImageLoader() {
            return WebImageFacade.getImageDisplayHelper();
        }

        /**
         * Returns the ornament fly display, not the avatar loader that the outer getInstance
         * returns.
         */
        public final OrnamentFlyDisplay getInstance() {
            return WebImageFacade.getOrnamentFlyDisplay();
        }

        /** The gift image loader. */
        public final GiftImageLoader j() {
            return WebImageFacade.getGiftImageDisplay();
        }

        public final AvatarLoader getUserDisplay() {
            // userDisplay is the avatar loader, so this gives the same object as getAvatarDisplay.
            return WebImageFacade.getUserDisplay();
        }

        public final GiftImageLoader getGiftImageDisplay() {
            return WebImageFacade.getGiftImageDisplay();
        }

        public final RoomBackgroundLoader getRoomBackgroundLoader() {
            return WebImageFacade.getRoomBackgroundLoader();
        }

        public final OrnamentImageLoader getOrnamentImageLoader() {
            return WebImageFacade.getOrnamentImageLoader();
        }

        public final AvatarLoader getAvatarDisplay() {
            return WebImageFacade.getAvatarDisplay();
        }
    }
}
