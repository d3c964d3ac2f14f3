/*
 * Mutable, chainable description of one image load: a main URI, an optional low-resolution URI, an
 * optional URI list, display options and an autoplay flag. Setters return this, so calls can be
 * chained after of().
 */
package common.image;

import android.content.Context;
import android.net.Uri;

import cn.velmeria.lmkit.graphics.ImageOptions;

import java.util.Arrays;
import java.util.List;

public class ImageRequest {
    private boolean autoPlay;
    private ImageOptions options;
    private List<Uri> multiUris;
    private Uri lowResUri;
    private Uri uri;

    public static ImageRequest of(Object uri) {
        ImageRequest request = new ImageRequest();
        request.setUri(uri);
        return request;
    }

    /**
     * The list is a fixed-size view over the varargs array. Any non-null list, even an empty one,
     * sends FrescoImageDisplayer down its multi-URI path.
     */
    public ImageRequest setMultiUris(Uri... uris) {
        this.multiUris = Arrays.asList(uris);
        return this;
    }

    public ImageOptions getOptions() {
        return options;
    }

    public Uri getLowResUri() {
        return lowResUri;
    }

    public Uri getUri() {
        return uri;
    }

    public List<Uri> getMultiUris() {
        return multiUris;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public ImageRequest setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ImageRequest setOptions(ImageOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Only a String (parsed with Uri.parse) or a Uri is accepted. Null or any other type leaves
     * the previous value unchanged.
     */
    public ImageRequest setLowResUri(Object lowUri) {
        if (lowUri == null) {
            return this;
        }
        if (lowUri instanceof String) {
            lowResUri = Uri.parse((String) lowUri);
        } else if (lowUri instanceof Uri) {
            lowResUri = (Uri) lowUri;
        }
        return this;
    }

    /**
     * Same conversion as setLowResUri: a String is parsed, a Uri is stored as is, and passing an
     * Integer to of() leaves uri null.
     */
    public ImageRequest setUri(Object uri) {
        if (uri == null) {
            return this;
        }
        if (uri instanceof String) {
            this.uri = Uri.parse((String) uri);
        } else if (uri instanceof Uri) {
            this.uri = (Uri) uri;
        }
        return this;
    }

    public ImageRequest withContext(Context context) {

        return this;
    }
}
