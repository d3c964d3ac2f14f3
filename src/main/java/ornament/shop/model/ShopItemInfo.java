/*
 * Read-only view of a shop item: id, image, flags, level, timing and rank; OrnamentHelper applies
 * these.
 */
package ornament.shop.model;

import image.view.WebImageProxyView;

public interface ShopItemInfo {
    int getId();
    String getImageUrl();
    void loadImage(WebImageProxyView imageView);
    boolean isNew();
    long getDuration();
    int getLevel();
    long getStartTime();
    long getEndTime();
    int getRank();
}
