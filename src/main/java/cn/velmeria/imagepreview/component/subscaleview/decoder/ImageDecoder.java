/*
 * Decodes a whole image at a URI into a single bitmap and throws any failure to the caller.
 */
package cn.velmeria.imagepreview.component.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;

}
