/*
 * Passes avatar requests straight to the shared AvatarUrlLoaderHolder instance, either at its
 * default size or at a named size with the caller's display options.
 */
package imageloader.display;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;

import image.AvatarUrlLoaderHolder;
import image.view.WebImageProxyView;

/**
 * Shows a user's avatar in the size asked for ("xxs" .. "l").
 */
public class AvatarDisplay {

    public void displayAvatarToView(int userId, WebImageProxyView view) {
        AvatarUrlLoaderHolder.getInstance().displayAvatarToView(userId, view);
    }

    /**
     * The size string and options are handed on unchanged; this class checks neither of them.
     */
    public void displayAvatarAtSize(int userId, WebImageProxyView view, String size, DisplayOptions options) {
        AvatarUrlLoaderHolder.getInstance().displayAvatarAtSize(userId, view, size, options);
    }
}
