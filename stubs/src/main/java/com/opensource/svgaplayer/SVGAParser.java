// Stand-in (stubs/) for SVGAPlayer, which no registry here serves; see README "stubs/".
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for SVGAPlayer's SVGAParser (SVGAPlayer-Android is not served). SVGA is a renderer, so
 * this is a plain stand-in: it checks that the asset, file or stream can be read, decodes no frames
 * and reports an empty video item (a source that can't be opened reports onError). URLs are not
 * fetched. Members carry the minified names the code calls: o(asset or URL), l(URL), y(asset),
 * x/q(stream, cache key, callback, close stream).
 */
public class SVGAParser {
    /** Callback under the minified name: a() is onComplete. */
    public interface d_2 {
        void a(h_2 videoItem);

        void onError();
    }

    /** The same callback under its real name; it can go wherever a d_2 goes. */
    public interface ParseCompletion extends d_2 {
        void onComplete(SVGAVideoEntity videoItem);

        @Override
        default void a(h_2 videoItem) {
            onComplete(videoItem);
        }
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Decodes an asset, or a URL when the name has a scheme. */
    public void o(String nameOrUrl, d_2 callback) {
        report(isUrl(nameOrUrl) ? checkUrl(nameOrUrl) : checkAsset(nameOrUrl), callback);
    }

    /** Decodes from a URL. */
    public void l(String url, d_2 callback) {
        report(checkUrl(url), callback);
    }

    /** Decodes an asset. */
    public void y(String assetName, d_2 callback) {
        report(checkAsset(assetName), callback);
    }

    /** Decodes from a stream; closes it when asked. */
    public void x(InputStream inputStream, String cacheKey, d_2 callback, boolean closeInputStream) {
        report(checkStream(inputStream, closeInputStream), callback);
    }

    public void q(InputStream inputStream, String cacheKey, d_2 callback, boolean closeInputStream) {
        x(inputStream, cacheKey, callback, closeInputStream);
    }

    private static boolean isUrl(String name) {
        return name != null && name.contains("://");
    }

    private boolean checkAsset(String name) {
        if (name == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return in.read() >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean checkUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL parsed = new URL(url);
            return !"file".equals(parsed.getProtocol()) || new File(parsed.getPath()).isFile();
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean checkStream(InputStream in, boolean close) {
        try {
            return in != null && in.read() >= 0;
        } catch (IOException e) {
            return false;
        } finally {
            if (close && in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void report(boolean ok, d_2 callback) {
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.a(new h_2());
        } else {
            callback.onError();
        }
    }
}
