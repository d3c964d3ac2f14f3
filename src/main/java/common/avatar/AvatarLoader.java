package common.avatar;

import android.net.Uri;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import common.widget.OrnamentAvatarView;
import image.view.WebImageProxyView;

/**
 * Static shortcuts to show a user's avatar, under the names the room and music screens use; the
 * drawing itself is {@link AvatarManager}'s.
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static void loadAvatar(int userId, WebImageProxyView imageView, DisplayOptions options) {
        AvatarManager.displayAvatar(userId, imageView, options, "xs", null, 2);
    }

    /** The avatar of an ornament avatar view, its ornament drawn at the given scales. */
    public static void loadAvatar(int userId, OrnamentAvatarView imageView, DisplayOptions options, float scaleX, float scaleY) {
        imageView.getOrnamentView().setScaleX(scaleX);
        imageView.getOrnamentView().setScaleY(scaleY);
        imageView.getSVGAOrnamentView().setScaleX(scaleX);
        imageView.getSVGAOrnamentView().setScaleY(scaleY);
        AvatarManager.displayAvatar(userId, imageView.getAvatarView(), options, "xs", null, 2);
    }

    /** The small avatar drawn straight into a plain image view with the given options. */
    public static void loadAvatar(int userId, RecyclingImageView imageView, ImageOptions options) {
        imageView.setController(FrescoHelper.convertOption(imageView, getAvatarUri(userId), options, false).build());
    }

    public static void load(int userId, WebImageProxyView imageView, DisplayOptions options) {
        loadAvatar(userId, imageView, options);
    }

    public static void displayAvatar(int userId, WebImageProxyView imageView, DisplayOptions options) {
        loadAvatar(userId, imageView, options);
    }

    public static Uri getAvatarUri(int userId) {
        return AvatarManager.getAvatarUri(userId, "xs");
    }

    public static Uri getMountsSvgaUri(int mountsId) {
        return AvatarManager.getMountsSvgaUri(mountsId, null, "");
    }
}
