/*
 * Contract for anything that can render an ImageRequest into a RecyclingImageView.
 */
package common.image;

import cn.velmeria.lmkit.graphics.RecyclingImageView;

public interface ImageDisplayer {
    public void display(RecyclingImageView imageView, ImageRequest request);
}
