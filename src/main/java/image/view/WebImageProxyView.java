package image.view;

import android.content.Context;
import android.util.AttributeSet;

import webimage.fresco.view.FrescoImageView;

/**
 * The view the app's screens and layouts use for web images; the image engine in use
 * (FrescoWebImageEngine) loads into it through its presenter.
 */
public class WebImageProxyView extends FrescoImageView {

    public WebImageProxyView(Context context) {
        super(context);
    }

    public WebImageProxyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
