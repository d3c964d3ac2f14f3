/*
 * Caches GIF drawables in an LRU map, each held through a SoftReference so the garbage collector
 * can clear it under memory pressure. getGif returns null both on a miss and when the reference
 * was cleared. cacheGif keys by EmojiInfo.toString(), so lookups must pass that same string.
 */
package message.cache;

import java.lang.ref.SoftReference;

import common.widget.emoji.model.EmojiInfo;

import pl.droidsonroids.gif.GifDrawable;

public class GifCache {

    private androidx.collection.LruCache<String, SoftReference<GifDrawable>> cache;

    /**
     * LruCache sizeOf is not overridden, so maxSize limits the number of entries, not bytes.
     */
    public GifCache(int maxSize) {
        this.cache = new androidx.collection.LruCache<>(maxSize);
    }

    public void cacheGif(EmojiInfo emojiInfo, GifDrawable gif) {
        cache.put(emojiInfo.toString(), new SoftReference<>(gif));
    }

    public GifDrawable getGif(String emojiStr) {
        if (cache.get(emojiStr) != null) {
            return cache.get(emojiStr).get();
        }
        return null;
    }
}
