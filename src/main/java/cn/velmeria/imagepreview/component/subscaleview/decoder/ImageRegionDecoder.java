/*
 * Describes region-by-region decoding: init prepares a URI and returns a Point, and decodeRegion
 * returns a bitmap for a rectangle at a sample size, with isReady and recycle around them.
 */
package cn.velmeria.imagepreview.component.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();

}
