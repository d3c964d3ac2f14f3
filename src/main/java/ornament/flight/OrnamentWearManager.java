/*
 * Holds the worn ornament refs in a list guarded by its own monitor. After each change it writes
 * the whole list, or one state, to the emoji package table, reloads emoji types and broadcasts
 * message 40210006. Refs become EmojiDownloadItem rows whose progress field holds the list
 * position, so the table keeps the list order.
 */
package ornament.flight;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiDownloadItem;

import database.FunctionDb;
import database.cache.EmojiPkgTable;

import java.util.ArrayList;
import java.util.List;

import ornament.shop.model.OrnamentRef;
import ornament.item.OrnamentEntry;

public class OrnamentWearManager {
    private static final List<OrnamentRef> wearList = new ArrayList<>();

    private static final SparseArray<OrnamentEntry> mMasterOrnaments = new SparseArray<>();
    private static final SparseArray<OrnamentEntry> mOthersOrnaments = new SparseArray<>();

    /**
     * Type 1 marks a row as finished, the raw type is kept as well, and the index becomes the
     * progress value; for example, the third ref gets progress 2.
     */
    public static List<EmojiDownloadItem> convertToDisplay(List<OrnamentRef> detailList) {
        final List<EmojiDownloadItem> mItems = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            final OrnamentRef info = detailList.get(i);
            EmojiDownloadItem item = new EmojiDownloadItem(info.getItemId(), info.getTitle());
            item.setFinished(info.getType() == 1);
            item.setFinishedFromCode(info.getType());
            item.setProgress(i);
            mItems.add(item);
        }
        return mItems;
    }

    /**
     * An id that is not in the list changes nothing, but the table is still rewritten.
     */
    public static void markWorn(int changeId) {
        synchronized (wearList) {
            // 把列表中的当前变更的挂件移动到列表第一位，其他不变
            for (int i = 0; i < wearList.size(); i++) {
                final OrnamentRef ref = wearList.get(i);
                if (ref.getItemId() == changeId) {
                    ref.setType(1);
                    wearList.remove(i);
                    wearList.add(0, ref);
                    break;
                }
            }
            saveToDb(wearList);
        }
    }

    /**
     * Only the first matching ref is changed. The table is updated by id, so that update runs even
     * when the ref is not in memory.
     */
    public static void updateState(int enabled, int changeId) {
        synchronized (wearList) {
            for (OrnamentRef ref : wearList) {
                if (changeId == ref.getItemId()) {
                    ref.setType(enabled);
                    break;
                }
            }
            saveStateToDb(enabled, changeId);
        }
    }

    /**
     * Saves the passed list rather than wearList; after addAll both hold the same refs.
     */
    public static void replaceAll(List<OrnamentRef> list) {
        synchronized (wearList) {
            wearList.clear();
            wearList.addAll(list);
            saveToDb(list);
        }
    }

    /**
     * An existing ref keeps its place and takes the new type and position, with its title set to
     * the cached icon URL, which is empty when nothing is cached. A new ref goes to the front.
     */
    public static void addOrUpdate(OrnamentRef ref) {
        synchronized (wearList) {
            boolean exist = false;
            for (OrnamentRef existedRef : wearList) {
                if (ref.getItemId() == existedRef.getItemId()) {
                    existedRef.setType(ref.getType());
                    existedRef.setPosition(ref.getPosition());
                    existedRef.setTitle(OrnamentCache2.getCachedUrl(ref.getItemId()));
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                wearList.add(0, ref);
            }
            saveToDb(wearList);
        }
    }

    /**
     * When the table is unavailable nothing is saved, and the reload and broadcast are skipped
     * too.
     */
    public static void saveToDb(List<OrnamentRef> list) {
        EmojiPkgTable table = DatabaseManager.getDataTable(FunctionDb.class, EmojiPkgTable.class);
        if (table != null) {
            table.saveAll(convertToDisplay(list));
            EmojiTypeManager.getInstance().reloadEmojiTypes();
            MessageProxy.sendMessage(40210006);
        }
    }

    private static void saveStateToDb(int enabled, int id) {
        EmojiPkgTable table = DatabaseManager.getDataTable(FunctionDb.class, EmojiPkgTable.class);
        if (table != null) {
            table.updateEnableState(id, enabled);
            EmojiTypeManager.getInstance().reloadEmojiTypes();
            MessageProxy.sendMessage(40210006);
        }
    }
}
