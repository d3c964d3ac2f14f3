package message.cache;

import cn.velmeria.lmkit.graphics.cache.MemLruCache;

/**
 * 图片内存缓存
 */
public class MemoryBitmapCache extends MemLruCache<String> {

}
