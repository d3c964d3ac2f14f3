/*
 * Keeps the emoji packages from the EmojiPkgTable database table in memory and builds tab views
 * from them for two panels. Each panel starts with fixed tabs and then adds one tab per stored
 * package: history (-1) and default (0) for both panels, plus custom (-2) for the EmojiTypeView
 * panel. Syncing fetches the package list from the web, saves it, reloads memory and then requests
 * the emoji list. Deleting updates enable states in the table, reloads and sends a message.
 */
package common.widget.emoji.download;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.EmojiApi;
import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;

import common.widget.emoji.layout.FaceTypeView;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.panel.EmojiTypeView;

import database.FunctionDb;
import database.cache.EmojiPkgTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动态表情数据管理器
 */

public class EmojiTypeManager {

    private static class SingletonHolder {
        /**
         * Holder idiom: class initialization creates the instance once, on the first getInstance
         * call.
         */
        private static final EmojiTypeManager instance = new EmojiTypeManager();
    }

    public static EmojiTypeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 动态表情类型
     */
    private final CopyOnWriteArrayList<EmojiDownloadItem> emojiTypes = new CopyOnWriteArrayList<>();

    /**
     * The fixed tabs are added first, so package tabs always follow history, default and custom.
     */
    public List<EmojiTypeView> getEmojiTypeViews(Context context) {
        List<EmojiTypeView> emojiTypeViewList = new ArrayList<>();
        List<EmojiTypeView> emojiTypes = buildEmojiTypes(context);
        List<EmojiTypeView> emojiTypeViews = buildEmojiTypeViews(context);
        emojiTypeViewList.addAll(emojiTypes);
        emojiTypeViewList.addAll(emojiTypeViews);
        return emojiTypeViewList;
    }

    public static int getColumnCount() {
        DisplayMetrics metrics = AppState.getApplication().getResources().getDisplayMetrics();
        // e.g. 480 dpi gives 5 columns, while 320 or 336 dpi gives 4.
        return metrics.densityDpi > 336 ? 5 : 4;
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a reload running at the same time does
     * not throw here.
     */
    private List<FaceTypeView> buildFaceTypeViews(Context context) {
        List<FaceTypeView> faceTypeViews = new ArrayList<>();
        for (EmojiDownloadItem type : emojiTypes) {
            faceTypeViews.add(new FaceTypeView(context, type));
        }
        return faceTypeViews;
    }

    /**
     * Unlike buildEmojiTypes, this panel has no custom tab.
     */
    private List<FaceTypeView> buildFaceTypes(Context context) {
        List<FaceTypeView> types = new ArrayList<>();
        //最近
        EmojiDownloadItem historyItem = new EmojiDownloadItem(-1, "history");
        types.add(new FaceTypeView(context, R.drawable.ic_face_item_history, R.drawable.ic_face_item_history_for_day, historyItem));
        //默认
        EmojiDownloadItem defaultEmojiItem = new EmojiDownloadItem(0, "");
        types.add(new FaceTypeView(context, R.drawable.face_b_ciya, 0, defaultEmojiItem));
        return types;
    }

    private List<EmojiTypeView> buildEmojiTypes(Context context) {
        List<EmojiTypeView> types = new ArrayList<>();
        //最近
        EmojiDownloadItem historyItem = new EmojiDownloadItem(-1, "history");
        types.add(new EmojiTypeView(context, R.drawable.ic_face_item_history, R.drawable.ic_face_item_history_for_day, historyItem));
        //默认
        EmojiDownloadItem defaultEmojiItem = new EmojiDownloadItem(0, "");
        types.add(new EmojiTypeView(context, R.drawable.face_b_ciya, 0, defaultEmojiItem));
        //专属
        EmojiDownloadItem mineItem = new EmojiDownloadItem(-2, "custom");
        types.add(new EmojiTypeView(context, R.drawable.ic_emoji_type_custom, 0, mineItem));
        return types;
    }

    private List<EmojiTypeView> buildEmojiTypeViews(Context context) {
        List<EmojiTypeView> emojiTypeViews = new ArrayList<>();
        for (EmojiDownloadItem type : emojiTypes) {
            emojiTypeViews.add(new EmojiTypeView(context, type));
        }
        return emojiTypeViews;
    }

    public List<FaceTypeView> getFaceTypeViews(Context context) {
        List<FaceTypeView> faceTypeViews = buildFaceTypeViews(context);
        List<FaceTypeView> faceTypes = buildFaceTypes(context);
        List<FaceTypeView> viewList = new ArrayList<>();
        viewList.addAll(faceTypes);
        viewList.addAll(faceTypeViews);
        return viewList;
    }

    public void reloadEmojiTypes() {
        // The lock makes clear and refill one step with respect to other reloads; readers that
        // iterate without the lock can still see the list empty for a moment.
        synchronized (emojiTypes) {
            emojiTypes.clear();
            List<EmojiDownloadItem> items = loadEmojiTypesFromDb();
            // If the table is unavailable, the list stays empty.
            if (items != null) {
                emojiTypes.addAll(items);
            }
        }
    }

    private List<EmojiDownloadItem> loadEmojiTypesFromDb() {
        EmojiPkgTable emojiPkgTable = DatabaseManager.getDataTable(FunctionDb.class, EmojiPkgTable.class);
        if (emojiPkgTable != null) {
            return emojiPkgTable.getAll();
        }
        return null;
    }

    public void syncEmojiTypes() {
        /**
         * 获取表情包列表
         */
        EmojiWebApi.getEmojiPackageList(apiResult -> onSyncResult(apiResult));
    }

    private void onSyncResult(ApiResult<List<EmojiDownloadItem>> apiResult) {
        if (apiResult.isSuccess()) {
            List<EmojiDownloadItem> items = apiResult.getResult();
            EmojiPkgTable pkgTable = DatabaseManager.getDataTable(FunctionDb.class, EmojiPkgTable.class);
            // Saving comes before the reload because reloadEmojiTypes reads only from the table.
            pkgTable.saveAll(items);
            reloadEmojiTypes();
            //获取动态表情
            EmojiApi.getEmojiList();
        }
    }

    public void deleteEmojiTypes(List<Integer> emojiPkgIds) {
        EmojiPkgTable pkgTable = DatabaseManager.getDataTable(FunctionDb.class, EmojiPkgTable.class);
        // The table changes first, so the reload sees the new enable states before the message
        // goes out.
        pkgTable.updateEnableStates(emojiPkgIds);
        reloadEmojiTypes();
        //通知动态表情有变
        MessageProxy.sendMessage(40210006);
    }

    /**
     * Private, so getInstance is the only way to get one.
     */
    private EmojiTypeManager() {
    }

}
