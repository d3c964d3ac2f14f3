/*
 * Tells when the thumbnail and then the main image are shown.
 */
package cn.velmeria.imagepreview.component.bigimageview.view;

public interface ImageShownCallback {
    void onThumbnailShown();

    void onMainImageShown();
}
