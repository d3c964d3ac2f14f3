/*
 * In-memory LRU layer of the image cache, keyed by ImagePath.
 */
package common.imagecache;

import cn.velmeria.lmkit.graphics.cache.MemLruCache;

public class MemImageCache extends MemLruCache<ImagePath> {
}
