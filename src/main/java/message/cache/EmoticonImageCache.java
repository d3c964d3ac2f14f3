/*
 * Static front for two EmoticonImageWorker instances and a conversation-to-Identity map. The
 * memory worker caches in memory and in "_s" thumbnail files; the disk worker uses full-size files
 * only. Both are created on first use. restore fills the map from ChatBackgroundTable, and save
 * updates the map at once and writes the table on the common thread.
 */
package message.cache;

import android.graphics.Bitmap;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import database.FunctionDb;
import database.cache.ChatBackgroundTable;

import message.data.Identity;

public class EmoticonImageCache {

    private static EmoticonImageWorker memLoader;
    private static EmoticonImageWorker diskLoader;

    /**
     * Every access here synchronises on the map itself.
     */
    private static final SparseArray<Identity> emoticonMap = new SparseArray<>();

    public static void addToDisk(String url, Bitmap bitmap) {
        // Writes the full-size file, whose name has no suffix.
        getDiskLoader().getCache().getDiskCache().add(url, bitmap);
    }

    public static void addToAll(String url, Bitmap bitmap) {
        // Writes the "_s" thumbnail file and the memory cache under the same key.
        getMemLoader().getCache().getDiskCache().add(url, bitmap);
        getMemLoader().getCache().getMemCache().add(url, bitmap);
    }

    public static void clearMemory() {
        getMemLoader().getCache().getMemCache().clear();
    }

    public static void loadFromDisk(String url, RecyclingImageView imageView, ImageOptions options) {
        getDiskLoader().loadImage(url, imageView, options);
    }

    public static void loadImage2(String url, RecyclingImageView imageView, ImageOptions options) {
        getMemLoader().loadImage(url, imageView, options);
    }

    public static Identity getEmoticon(int id) {
        synchronized (emoticonMap) {
            return emoticonMap.get(id);
        }
    }

    private static EmoticonImageWorker getDiskLoader() {
        if (null == diskLoader) {
            diskLoader = new EmoticonImageWorker(false);
        }

        return diskLoader;
    }

    private static EmoticonImageWorker getMemLoader() {
        if (null == memLoader) {
            memLoader = new EmoticonImageWorker(true);
        }

        return memLoader;
    }

    public static void restore() {
        ChatBackgroundTable table = DatabaseManager.getDataTable(FunctionDb.class, ChatBackgroundTable.class);
        // Without a table, the map keeps its current contents.
        if (null == table) return;

        SparseArray<Identity> identityArray = table.getChatBackgrounds();

        synchronized (emoticonMap) {
            // The table's rows replace the whole map, so entries missing from the table are
            // dropped.
            emoticonMap.clear();

            for (int i = 0; i < identityArray.size(); ++i) {
                emoticonMap.put(identityArray.keyAt(i), identityArray.valueAt(i));
            }
        }
    }

    public static void save(final int conversationId, final Identity identity) {
        synchronized (emoticonMap) {
            // The map is updated before the queued database write, so getEmoticon returns the new
            // identity even while the write is pending.
            emoticonMap.put(conversationId, identity);
        }

        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                ChatBackgroundTable table = DatabaseManager.getDataTable(FunctionDb.class, ChatBackgroundTable.class);
                if (null == table) return;

                table.saveBackground(conversationId, identity);
            }
        });
    }
}
