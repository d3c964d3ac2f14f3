package imageloader.display;

import app.image.display.GiftImageLoader;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;

import image.view.WebImageProxyView;

/**
 * Shows a gift's (product's) image in the size asked for ("s", "m", "l").
 */
public class GiftImageDisplay {
    private final GiftImageLoader giftImageLoader = new GiftImageLoader();

    public void display(int productId, String size, WebImageProxyView view, DisplayOptions options) {
        giftImageLoader.displayGiftCustom(productId, size, view, options);
    }

    public void load(int productId, String size, WebImageProxyView view) {
        giftImageLoader.displayGiftDefault(productId, size, view);
    }
}
