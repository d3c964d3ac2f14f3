/*
 * Singleton loader that rebuilds one OrnamentManager from a single recommend-list response. While
 * it holds the manager's lock it: clears the manager; makes a category for each label; fills the
 * categories from itemsByType; adds bubbles still in their window to category 10000; and wraps
 * every worn item as a StickerOrnament in category 10002. It writes each group to its cache and
 * then reports success. If the result failed or has no data, it logs and reports failure. A
 * successful load posts message 40300025.
 */
package ornament.shop.tabs;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.DataLoader;

import app.AppState;
import app.webapi.ApiResult;
import app.webapi.OrnamentRepository;

import java.util.List;

import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.OrnamentDetail;
import ornament.shop.model.OrnamentManager;
import ornament.item.BubbleOrnament;
import ornament.item.Ornament;
import ornament.item.OrnamentLabel;
import ornament.item.StickerOrnament;
import ornament.flight.OrnamentCache2;
import ornament.flight.OrnamentDbCache;
import ornament.flight.OrnamentHelper;

import privilege.bubble.cache.ItemCache;
import privilege.model.PrivilegeInfo;

public class RecommendShopLoader extends DataLoader {

    /**
     * One manager for the lifetime of the singleton. Screens read it through getManager while this
     * loader refills it in place.
     */
    private final OrnamentManager manager = new OrnamentManager();

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches Holder, through the
     * JVM's class initialization.
     */
    private static class Holder {
        private final static RecommendShopLoader INSTANCE = new RecommendShopLoader();
    }

    public static RecommendShopLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The force flag is not used; every load calls loadRecommendList.
     */
    @Override
    protected void onLoadData(boolean force) {
        OrnamentRepository.loadRecommendList(result->{
            onRecommendLoaded(result);
        });
    }


    private void onRecommendLoaded(ApiResult result) {
        // Cast before the success check; a null result falls through to the failure path below.
        OrnamentHelper.OrnamentData ornamentData = (OrnamentHelper.OrnamentData) result.getResult();
        if (result.isSuccess() && ornamentData != null) {
            // The manager's synchronized methods lock the same object and are reentrant here, so
            // other callers of those methods wait for the whole rebuild.
            synchronized (manager) {
                manager.clear();

                List<OrnamentLabel> ornamentCategories = ornamentData.ornaments;
                if (ornamentCategories != null && ornamentCategories.size() != 0) {
                    for (OrnamentLabel category : ornamentCategories) {
                        int type = category.getId();
                        // Right after the clear this is null unless an earlier label in the same
                        // list had the same id. For labels [1, 1], the first creates category 1
                        // and the second only clears its items.
                        OrnamentCategory cachedCategory = manager.getCategory(type);
                        if (cachedCategory == null) {
                            // Whatever text the label carried is replaced by the name
                            // OrnamentHelper gives for the type.
                            category.setLabel(OrnamentHelper.getTypeName(type));
                            cachedCategory = new OrnamentCategory(category);
                            manager.putCategory(type,cachedCategory);
                        }
                        cachedCategory.getItems().clear();
                    }
                }

                // Keys are category ids. A type with no label gets no category, so its items are
                // not shown but are still cached below.
                SparseArray<List<Ornament>> array = ornamentData.itemsByType;
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        List<Ornament> list = array.valueAt(i);
                        OrnamentCategory category = manager.getCategory(array.keyAt(i));
                        if (category != null) {
                            if (list != null && list.size() > 0) {
                                for (Ornament ornament : list) {
                                    category.addItem(ornament);
                                }
                            }
                        }
                        // Runs for every entry, whether or not a category was found.
                        OrnamentDbCache.putAll(list);
                    }
                }

                List<PrivilegeInfo> bubbles = ornamentData.vouchers;
                if (bubbles != null && bubbles.size() > 0) {
                    // Reuses category 10000 if the labels included it; otherwise it is created
                    // with the bubble string.
                    OrnamentCategory bubbleCategory = manager.getCategory(10000);
                    if (bubbleCategory == null) {
                        bubbleCategory =
                                new OrnamentCategory(new OrnamentLabel(10000,
                                AppState.getApplication().getString(R.string.bubble),0));
                        manager.putCategory(10000,bubbleCategory);
                    }

                    for (PrivilegeInfo info : bubbles) {
                        BubbleOrnament ornament = new BubbleOrnament(info);
                        long now = System.currentTimeMillis();
                        // Both ends are inclusive: with begin 100 and end 200, now 200 is kept and
                        // now 201 is dropped. ItemCache still gets the whole list.
                        if (info.getBeginTime() <= now && now <= info.getEndTime()) {
                            bubbleCategory.addItem(ornament);
                        }
                    }
                    ItemCache.save(bubbles);
                }

                List<OrnamentDetail> textures = ornamentData.wornItems;
                if (textures != null && textures.size() > 0) {
                    // Category 10002 takes every worn item with no time filter.
                    OrnamentCategory category = manager.getCategory(10002);
                    if (category == null) {
                        category = new OrnamentCategory(new OrnamentLabel(10002,
                                AppState.getString(R.string.vst_string_ornamenet_texture),0));
                        manager.putCategory(10002,category);
                    }
                    for (OrnamentDetail item : textures) {
                        StickerOrnament ornament = new StickerOrnament(item);
                        category.addItem(ornament);
                    }
                    OrnamentCache2.cacheOrnaments(textures);
                }
                // Reports success and returns while still inside the lock, so the failure path
                // below is skipped.
                notifyLoadComplete(true,true);
                return ;
            }
        }
        // Reached when the call failed or returned no OrnamentData.
        LogUtil.e2("RecommendShopLoader","onLoadData failed");
        notifyLoadComplete(false,true);
    }

    @Override
    public void onReset() {
        manager.clear();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        if (success) {
            MessageProxy.sendMessage(40300025);
        }
    }

    /**
     * The returned manager is the live one and is rebuilt in place on each load.
     */
    public OrnamentManager getManager() {
        return manager;
    }

    public void requestRefresh() {
        loadData(true,true);
    }

    /**
     * Reports a successful, finished load to DataLoader without fetching anything.
     */
    public void notifyChanged() {
        notifyLoadComplete(true,true);
    }

    @Override
    public String getTransactionKey() {
        return "recommend_shop_transaction_key";
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    public int getLoaderId() {
        // Loader id 0, distinct from the ids the tabs use: 1 and 3 to 6.
        return 0;
    }
}
