/*
 * Static helpers built around one shared OrnamentManager: caching categories, resolving an item's
 * display state, giving localized type names, running the buy or apply flow for the selected shop
 * item, and sending requests that apply an ornament or bubble. Several methods wrap category reads
 * and writes in synchronized(manager). onItemClick takes the selected item, gets a button code
 * from its style priority, and then applies the item, reports an action, or enters showBuyDialog,
 * which checks the VIP free limit and the coin balance before it confirms. releaseAll clears the
 * manager and related caches, then asks the recommend loader to refresh.
 */
package ornament.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.config.UserSettings;
import common.server.config.keys.ConfigKey;
import common.util.UserHonorCache;
import common.widget.dialog.AlertDialog2;

import gift.cache.GiftCache;
import gift.model.GiftGroup;

import java.util.List;

import app.request.MsgBubbleApi;
import app.request.OrnamentRequests;

import ornament.shop.tabs.RecommendShopLoader;
import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.OrnamentDetail;
import ornament.shop.model.OrnamentItem;
import ornament.shop.model.OrnamentManager;
import ornament.shop.model.ShopItemInfo;
import ornament.item.Ornament;
import ornament.item.OrnamentLabel;
import ornament.item.OrnamentState;

import privilege.bubble.cache.ItemCache;
import privilege.model.PrivilegeInfo;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

public class OrnamentHelper {

    public static class OrnamentData {

        public SparseArray<List<Ornament>> itemsByType;
        public List<OrnamentLabel> ornaments;
        public List<PrivilegeInfo> vouchers;
        public List<OrnamentDetail> wornItems;
    }

    /**
     * This is the single process-wide manager, and it also serves as the lock object for category
     * access here.
     */
    private final static OrnamentManager manager = new OrnamentManager();

    public static void putCache(int itemType, OrnamentCategory category) {
        synchronized (manager) {
            manager.putCategory(itemType, category);
        }
    }


    public static String getTypeName(int itemtype) {
        // Types 1 to 5, 10000 and 10002 have their own strings; any other type falls back to the
        // general dress-up label.
        switch (itemtype) {
            case 1:
                return AppState.getApplication().getString(R.string.headwear);
            case 2:
                return AppState.getApplication().getString(R.string.ornament_type_pendent);
            case 3:
                return AppState.getApplication().getString(R.string.homepage);
            case 4:
                return AppState.getApplication().getString(R.string.auto);
            case 5:
                return AppState.getString(R.string.noble_microphone_ripple);
            case 10000:
                return AppState.getApplication().getString(R.string.bubble);
            case 10002:
                return AppState.getApplication().getString(R.string.vst_string_ornamenet_texture);
            default:
                return AppState.getApplication().getString(R.string.dress_up);
        }
    }

    public static int getOnlineMinutes() {
        return UserHonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes();
    }

    public static int getWealth() {
        return (int) UserHonorCache.getHonor(MasterManager.getMasterId()).getWealth();
    }

    /**
     * Looks first in this manager's category for the type, then in the recommend shop's manager.
     * getStyleOrDefault receives null when neither one has the item.
     */
    public static OrnamentState getOrnamentItem(int itemId, int itemType) {
        OrnamentItem shopItem = null;
        synchronized (manager) {
            final OrnamentCategory category = getManager().getCategory(itemType);
            if (category != null) {
                shopItem = category.getItem(itemId);
            }
            if (shopItem == null) {
                shopItem = RecommendShopLoader.getInstance().getManager().getItem(itemType, itemId);
            }
        }
        // This call runs outside the lock, unlike the lookups above.
        return getManager().getStyleOrDefault(itemId, itemType, shopItem);
    }

    public static OrnamentManager getManager() {
        return manager;
    }

    /**
     * Matches the id against the gift groups in GiftCache and returns false when that list is
     * empty.
     */
    public static boolean hasOrnament(int ornament) {
        for (GiftGroup groupInfo : GiftCache.getItemList()) {
            if (groupInfo.getId() == ornament) return true;
        }
        return false;
    }

    public static void releaseAll() {
        // Order of steps: the in-memory manager is cleared, the one-day database expiry is queued,
        // the other caches are cleared, and then the recommend shop is asked to refresh.
        manager.clear();
        OrnamentCache2.clearExpired();
        ItemCache.clearAll();
        OrnamentCache.clearAll();
        RecommendShopLoader.getInstance().requestRefresh();
    }

    public static void onItemClick(final Context context) {
        OrnamentItem shopItem = getManager().getSelectedItem();
        if (shopItem == null) {
            return;
        }
        int btnCode;
        synchronized (manager) {
            // The button code is the priority of the style for the selected item, passed its group
            // id as the type and read under the lock.
            btnCode = getManager().getStyleOrDefault(shopItem.getItemId(), shopItem.getGroupId(), shopItem).priority;
        }
        // Codes 8 and 10 apply the item, 9 opens the purchase flow, and 12 reports an action with
        // order 0; any other code does nothing.
        switch (btnCode) {
            case 8:
                getManager().applyItem(shopItem.getGroupId(), shopItem.getItemId());
                break;
            case 9:
                showBuyDialog(context);
                break;
            case 10:
                getManager().applyItem(shopItem.getGroupId(), shopItem.getItemId());
                break;

            case 12:
                getManager().reportAction(shopItem.getGroupId(), shopItem.getItemId(), 0, MasterManager.getMasterId(), (int) getManager().getSelectedItem().getDuration());
                break;
            default:
                break;
        }
    }

    private static void showBuyDialog(final Context context) {
        final OrnamentItem shopItem = getManager().getSelectedItem();
        if (shopItem == null) {
            return;
        }
        // VIP users skip the dialog when the price is at most the configured free limit, which
        // defaults to 200. For example, a price of 150 against 200 is reported at once.
        if (MasterManager.getMaster().isVip() && shopItem.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
            getManager().reportAction(shopItem.getGroupId(), shopItem.getItemId(), shopItem.getSortOrder(), MasterManager.getMasterId(), (int) shopItem.getDuration());
            return;
        }
        // Everyone else needs enough coins; without them, a prompt offers the coin purchase
        // screen.
        if (CoinManager.hasEnoughCoins(shopItem.getPrice())) {
            String msg;
            // Sort order 1 shows a gold-coin price; any other order shows the remaining count and
            // the backpack gift name for the item's level.
            if (shopItem.getSortOrder() == 1) {
                msg = String.format(context.getString(R.string.buying_tips_text_gold), shopItem.getPrice(), context.getString(R.string.gold_coin));
            } else {
                msg = String.format(context.getString(R.string.buying_tips_text_gift), shopItem.getRemaining(), GiftCache.getBackpackGiftName(shopItem.getLevel()));
            }

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setMessage(msg);
            // The action is reported only when the user confirms; cancel just closes the dialog.
            builder.setPositiveButtonRes(R.string.common_ok, (v, id) -> getManager().reportAction(shopItem.getGroupId(), shopItem.getItemId(), shopItem.getSortOrder(), MasterManager.getMasterId(), (int) shopItem.getDuration()));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            // Shown on the current activity under the tag alert_buy_ornament rather than on the
            // passed context.
            builder.build(false).showSafely(AppState.getCurrentActivity(), "alert_buy_ornament");
        } else {
            DialogUtil.showCustomTextDialog(context,
                    context.getString(cn.velmeria.lmkit.R.string.common_prompt),
                    context.getString(R.string.gift_lack_gold_message),
                    context.getString(R.string.common_ok),
                    context.getString(R.string.common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the coin screen opens.
                            dialog.dismiss();
                            BuyCoinUI.startActivity(context);
                        }
                    }, null);
        }
    }

    /**
     * Sets the item as selected in its cached category, if there is one, and then in the manager;
     * the manager call happens even when no category is cached.
     */
    public static void updateOrnament(int type, OrnamentItem shopItem) {
        synchronized (manager) {
            OrnamentCategory category = getManager().getCategory(type);
            if (category != null) {
                category.setSelected(shopItem);
            }
        }
        getManager().setSelectedItem(type, shopItem);
    }

    public static void notifyAllEffects() {
        // Loops over a copy of the categories and skips null categories and items.
        final SparseArray<OrnamentCategory> caches = OrnamentHelper.getManager().copyCategories();
        for (int i = 0; i < caches.size(); i++) {
            final OrnamentCategory category = caches.valueAt(i);
            if (category == null) continue;
            final SparseArray<OrnamentItem> items = category.getItems();
            for (int j = 0; j < items.size(); j++) {
                final OrnamentItem item = items.valueAt(j);
                if (item == null || !item.isNew()) continue;
                // Only items flagged new are recorded as visited: group 10000 as bubbles, every
                // other group as ornaments.
                if (item.getGroupId() == 10000) {
                    UserSettings.setVisitedBubble(item.getItemId());
                } else {
                    UserSettings.setVisitedOrnament(item.getItemId());
                }
            }
        }
    }

    public static void applyOrnament(ShopItemInfo info) {
        // Rank 10000 goes to the bubble API and other ranks go to setOrnament with the rank as the
        // type. A new item sends 1 as the bubble id, or 0 as the ornament id, in place of its own
        // id.
        if (info.getRank() == 10000) {
            if (info.isNew()) {
                MsgBubbleApi.setMsgBubble(1);
            } else {
                MsgBubbleApi.setMsgBubble(info.getId());
            }
        } else {
            if (info.isNew()) {
                OrnamentRequests.setOrnament(0, info.getRank());
            } else {
                OrnamentRequests.setOrnament(info.getId(), info.getRank());
            }
        }
    }
}
