/*
 * Plain holder for one grid cell: the attachment to load and the four views GifSequencePlayer
 * switches between, namely the GIF view, a progress bar, a proxy view and a static image view.
 */
package moment.gif.cache;

import android.widget.ImageView;
import android.widget.ProgressBar;

import image.view.WebImageProxyView;

import moment.model.AttachInfo;

import pl.droidsonroids.gif.GifImageView;

public class GifViewHolder {
    public AttachInfo getRequest() {
        return request;
    }

    public GifImageView getGifView() {
        return gifView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebImageProxyView getProxyView() {
        return proxyView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setRequest(AttachInfo request) {
        this.request = request;
    }

    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProxyView(WebImageProxyView proxyView) {
        this.proxyView = proxyView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Fields stay unset until the setters run; GifSequencePlayer calls the getters without null
     * checks, so all must be set before a cell plays.
     */
    private AttachInfo request;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private WebImageProxyView proxyView;
    private ImageView imageView;
}
