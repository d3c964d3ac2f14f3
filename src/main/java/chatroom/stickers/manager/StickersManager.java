/*
 * Static, process-wide cache of the sticker package list, with helpers that map a sticker id to
 * local icon and zip files and download them. fetchList builds a new list and swaps it in under
 * the list's own lock, then broadcasts a snapshot. resetSelection resets the selection index and
 * each entry's selected flag separately. getStickers returns copies of the list, but the
 * StickerInfo objects inside are shared, so flag changes made through a copy show up in the cache.
 */
package chatroom.stickers.manager;

import android.net.Uri;

import chatroom.stickers.model.StickerInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import app.FileUtil;
import app.webapi.ChatRoomWebApi;

import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickersManager {

    /**
     * Every read or replacement of the contents locks on this list's monitor; selectedIndex is not
     * guarded by it.
     */
    private static final List<StickerInfo> stickers = new ArrayList<>();
    /**
     * Time of the last successful fetch in epoch milliseconds. The starting value of 0 makes
     * needsRefresh true.
     */
    private static long lastFetchTime = 0;
    private static int selectedIndex = 0;

    /**
     * Starts a download when the icon file is missing but still displays at once. The image
     * request gets both the local file URI and the remote icon URL, local first.
     */
    public static void loadIcon(RecyclingImageView recyclingImageView, int id, ImageOptions imageOptions) {
        if (!FileUtil.exists(getIconPath(id))) {
            downloadIcon(id);
        }
        ImageRequest imageRequest = ImageRequest.of(null);
        imageRequest.setMultiUris(getIconUri(id), getRemoteIconUri(id));
        imageRequest.setOptions(imageOptions);
        ImageDisplayHelper.displayRequest(recyclingImageView, imageRequest);
    }

    /**
     * Fetches only when the cache is empty, older than 12 hours, or force is true. On success the
     * fetch time is updated even for an empty result; in that case the old list is kept and is
     * still broadcast.
     */
    private static void fetchList(boolean force) {
        if (needsRefresh() || force) {
            ChatRoomWebApi.getStickerPackageList(response -> {
                if (response.isSuccess()) {
                    lastFetchTime = System.currentTimeMillis();
                    List<StickerInfo> list = response.getResult();
                    if (list != null && !list.isEmpty()) {
                        // Sorts the response list in place by ascending order value. Entries with
                        // equal order keep their relative order, because Collections.sort is
                        // stable.
                        Collections.sort(list, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
                        List<StickerInfo> tmp = new ArrayList<>();
                        // A synthetic entry with id 0 always goes first and is marked selected.
                        // This is why index 0 stands for no sticker in resetSelection, and why
                        // reportUsage skips id 0.
                        StickerInfo none = new StickerInfo();
                        none.setId(0);
                        none.setName("none");
                        none.setShowNew(true);
                        none.setSelected(true);
                        tmp.add(none);
                        for (StickerInfo sticker : list) {
                            if (FileUtil.exists(getIconPath(sticker.getId())))
                                sticker.setDownloaded(false);
                            tmp.add(sticker);
                        }
                        // The new list is built outside the lock, so readers block only for the
                        // clear-and-add swap.
                        synchronized (stickers) {
                            stickers.clear();
                            stickers.addAll(tmp);
                        }
                    }
                    // Sends a copy rather than the live list, so receivers can iterate it without
                    // holding the lock.
                    MessageProxy.sendMessage(40120301, getStickers());
                }
            });
        }
    }

    public static void refresh() {
        fetchList(false);
    }

    public static boolean needsRefresh() {
        long now = System.currentTimeMillis();
        // 12 * 3600 * 1000 is 43,200,000 ms, which is twelve hours and fits in an int. For
        // example, a list fetched 13 hours ago needs a refresh.
        return stickers.size() == 0 || now - lastFetchTime > 12 * 3600 * 1000;
    }

    public static List<StickerInfo> getStickers() {
        synchronized (stickers) {
            return new ArrayList<>(stickers);
        }
    }

    public static void reportUsage(int id, int masterId, int action) {
        if (id == 0) return; // 为空不上报
        ChatRoomWebApi.insertStickerUseStatistics(MasterManager.getMasterId(), masterId, action, id, response -> {
            LogUtil.d4("贴纸使用统计");
        });
    }

    /**
     * A sticker's icon and zip share the stickers directory and differ only in extension; for
     * example, id 12 gives 12.png and 12.zip.
     */
    public static String getIconPath(int id) {
        return StoragePaths.stickersDir() + "/" + id + ".png";
    }

    public static Uri getIconUri(int id) {
        return Uri.parse("file://" + getIconPath(id));
    }

    private static Uri getRemoteIconUri(int id) {
        return Uri.parse(ChatRoomWebApi.buildMagicIconUrl(id));
    }

    public static String getZipPath(int id) {
        return StoragePaths.stickersDir() + "/" + id + ".zip";
    }

    /**
     * On success it posts message 40120302 with the id so listeners can react to that sticker. A
     * failed download posts nothing.
     */
    public static void downloadZip(int id) {
        ChatRoomWebApi.downloadFile(ChatRoomWebApi.buildMagicPreviewUrl(id), getZipPath(id), response -> {
            if (response.isSuccess()) {
                LogUtil.d3("ChatRoomWebAPI", "downloadStickersZip Success");
                MessageProxy.sendMessage(40120302, id);
            }
        });
    }

    public static void downloadIcon(int id) {
        ChatRoomWebApi.downloadFile(ChatRoomWebApi.buildMagicIconUrl(id), getIconPath(id), response -> {
            if (response.isSuccess()) {
                LogUtil.d4("downloadStickersIcon success stickersId:" + id);
            }
        });
    }

    /**
     * Resets the selection first, which posts its own notification, then checks each entry's
     * downloaded flag against its icon file under the lock.
     */
    public static void refreshDownloadState() {
        resetSelection();
        synchronized (stickers) {
            for (StickerInfo sticker : stickers) {
                if (FileUtil.exists(getIconPath(sticker.getId())))
                    sticker.setDownloaded(false);
            }
        }
    }

    public static boolean isZipDownloaded(int id) {
        return FileUtil.exists(getZipPath(id));
    }

    /**
     * Forces a fetch regardless of age and zeroes the index right after issuing it. The entries'
     * selected flags are left unchanged.
     */
    public static void reset() {
        fetchList(true);
        selectedIndex = 0;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        StickersManager.selectedIndex = selectedIndex;
    }

    /**
     * Marks entry 0 as selected and every other entry as not, then posts an empty message so views
     * can redraw. On an empty list only the index changes, and the message is still sent.
     */
    public static void resetSelection() {
        selectedIndex = 0;
        synchronized (stickers) {
            for (int i = 0; i < stickers.size(); i++) {
                if (i ==0){
                    stickers.get(i).setSelected(true);
                }else{
                    stickers.get(i).setSelected(false);
                }
            }
        }
        MessageProxy.sendEmptyMessage(40120307);
    }

}
