/*
 * Defines a drawable cache keyed by URI string, with put and get.
 */
package moment.gif.cache;

import android.graphics.drawable.Drawable;

/**
 * 资源缓存
 */
public interface DrawableCache {
    void put(String uri, android.graphics.drawable.Drawable drawable);
    Drawable get(String uri);
}
