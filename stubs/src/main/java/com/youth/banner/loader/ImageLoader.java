// Stand-in (stubs/) for banner 1.4, which no registry here serves; see README "stubs/".
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for banner 1.4's ImageLoader (com.youth.banner is not served): makes the image view of
 * each banner page and shows an image path in it.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
