/*
 * Loads emoji images for an IdKeyPair through one lazily created NetImageWorker shared by all
 * callers.
 */
package common.imagecache;

import android.widget.ImageView;

import cn.velmeria.lmkit.graphics.ImageOptions;

import common.util.StoragePaths;

import message.cache.EmojiManager;
import message.data.IdKeyPair;

public class ImageLoader {
    private static NetImageWorker worker;
    
    public static void display(IdKeyPair idKeyPair, final ImageView imageView,
                               ImageOptions options) {
        ImagePath path = new ImagePath();
        // Keys equal to "logo" get both a download URL and a fixed local file, so the disk cache
        // stores them there. Other keys carry only a web path and are cached under its hash.
        if (idKeyPair.getKey().equals("logo")) {
            path.setWebPath(EmojiManager.buildDownloadUrl(idKeyPair, 1));
            path.setLocalPath(StoragePaths.emojiDir() + "/" + idKeyPair.toString());
        } else {
            path.setWebPath(StoragePaths.staticEmojiFile(idKeyPair));
        }
    
        getWorker().loadImage(path, imageView, options);
    }
    
    public static NetImageWorker getWorker() {
        if (worker == null) {
            worker = new NetImageWorker();
        }
        return worker;
    }
}
