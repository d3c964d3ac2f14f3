/*
 * Callbacks a GIF load reports: drawable ready, playback finished, or load failed.
 */
package moment.gif.cache;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public interface GifPlayCallback {
    void onPlaybackFinished(GifImageView view);

    void onDrawableReady(GifDrawable drawable);

    void onLoadFailed();
}
