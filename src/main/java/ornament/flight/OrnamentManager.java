/*
 * Singleton over a fixed list of ornament tabs that serves each tab's items by type code. The list
 * is built, and every tab refreshed, in the static field's initializer when the class is first
 * used. ensureInitialized then calls refreshAll once, which calls loadData(true, true) on each
 * tab; setInitialized(false) allows another run. getOrnaments returns a fresh copy of a tab's
 * sorted items, or null if any step in the lookup is missing.
 */
package ornament.flight;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.OrnamentItem;
import ornament.shop.tabs.BubbleTab;
import ornament.shop.tabs.FlyTab;
import ornament.shop.tabs.HeadwearTab;
import ornament.shop.tabs.MountTab;
import ornament.shop.tabs.OrnamentTab;
import ornament.shop.tabs.PendantTab;
import ornament.sparse.SortedSparseArray;

/**
 * 饰品管理器
 */
public final class OrnamentManager {

    // 单例对象
    public static final OrnamentManager INSTANCE = new OrnamentManager();

    // 是否已初始化
    private static boolean initialized = false;

    // 饰品提供者列表
    private static final List<OrnamentTab> providers = new ArrayList<OrnamentTab>() {{
        // 初始化各类饰品 Tab
        add(new BubbleTab());
        // Order here is findProvider's search order, so if two tabs report the same type, the
        // earlier one wins.
        add(new HeadwearTab());
        add(new PendantTab());
        add(new FlyTab());
        add(new MountTab());


        // 刷新所有 Tab
        for (OrnamentTab tab : this) {
            // Runs inside the list's initializer block, so each tab refreshes at class load,
            // before ensureInitialized or refreshAll can be called.
            tab.refresh();
        }
    }};

    private OrnamentManager() {
    }

    // 确保已初始化
    public final void ensureInitialized() {
        if (!initialized) {
            // The flag is set before refreshing, so a call made during refreshAll does not start a
            // second refresh.
            initialized = true;
            refreshAll();
        }
    }

    /**
     * 获取指定类型的饰品列表
     *
     * @param type 饰品类型
     * @return 饰品列表，如果不存在则为 null
     */
    @Nullable
    public final List<OrnamentItem> getOrnaments(int type) {
        // Null when no tab has this type, the tab has no category, or the category has no items.
        OrnamentTab provider = findProvider(type);
        if (provider == null) {
            return null;
        }
        OrnamentCategory category = provider.getCategory();
        if (category == null) {
            return null;
        }
        SortedSparseArray<OrnamentItem> ornaments = category.getItems();
        if (ornaments == null) {
            return null;
        }
        List<OrnamentItem> itemList = ornaments.getSortedValues();
        // Returns a copy, so callers can change the list without touching the category's sorted
        // values.
        return itemList != null ? new ArrayList<>(itemList) : null;
    }

    @Nullable
    public final OrnamentTab findProvider(int type) {
        // Linear scan that returns the first tab whose getType() matches, or null for an unknown
        // type.
        for (OrnamentTab provider : providers) {
            if (provider.getType() == type) {
                return provider;
            }
        }
        return null;
    }

    // 刷新所有提供者
    public final void refreshAll() {
        for (OrnamentTab provider : providers) {
            provider.loadData(true, true);
        }
    }

    public final void setInitialized(boolean initialized) {
        // Writes the static flag; false makes the next ensureInitialized call refresh all tabs
        // again.
        OrnamentManager.initialized = initialized;
    }

}
