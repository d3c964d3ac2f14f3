/*
 * Receives flight callbacks about shop lists, ornament events, use results, wardrobes and gifts,
 * updates the shared ornament caches, and rebroadcasts each outcome as a numbered MessageProxy
 * message. onListLoaded, onWardrobeLoaded and onGiftReceived return early on a nonzero code, and
 * onUseResult forwards to onGiftReceived whatever the code. For the master user, entries are built
 * from the shop item in OrnamentHelper's manager so their duration matches the shop; another user
 * only gets an effect message.
 */
package ornament.flight;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.util.NoblePrivilegeManager;

import farm.data.FarmManager;

import java.util.List;

import message.manager.MessageManager;

import app.request.OrnamentRequests;

import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.OrnamentItem;
import ornament.shop.model.ShopItemInfo;
import ornament.item.OrnamentEntry;

import vip.member.VipManager;

public class OrnamentEventHandler implements FlightCallback {

    @Override
    public void onListLoaded(int code, List<ShopItemInfo> items) {
        // A failed load leaves the existing cache untouched.
        if (code != 0) return;
        OrnamentCache.replaceAll(items, false);
    }

    @Override
    public void onOrnamentEvent(int eventId, int itemId, int itemType, int extraValue, int userId) {
        switch (eventId) {
            case 0:
                // The entry starts with all times at zero, and its duration is copied only when
                // the manager knows the shop item.
                OrnamentEntry entry = new OrnamentEntry(itemId, itemType, 0L, 0L, 0L);
                OrnamentItem item = OrnamentHelper.getManager().getItem(itemType, itemId);
                // Only the master's own caches change; an event for another user is shown as an
                // effect message instead.
                if (userId == MasterManager.getMasterId()) {
                    if (item != null) {
                        entry.setDurationValue(item.getDuration());
                    }
                    OrnamentCache.putOrnament(entry);
                    OrnamentCache.putMasterOrnament(entry);
                    // For type 1 the master's count entry is set to this item id.
                    if (itemType == 1) {
                        OrnamentCache.setCount(MasterManager.getMasterId(), itemId);
                    }
                } else {
                    if (item != null) {
                        MessageManager.sendEffectMessage(item, userId);
                    }
                }
                // Sent for the master and for other users once the event is applied.
                MessageProxy.sendMessage(40300003, itemId, itemType, userId);
                break;
            // These two event ids are only forwarded, with item id and type unchanged, as message
            // 40300004.
            case 1020063:
            case 1020017:
                MessageProxy.sendMessage(40300004, eventId, itemId, itemType);
                break;
            case 1020055:
                // When isMaster holds, this mirrors case 0 and also sends setOrnament for the
                // master; otherwise it falls back to the 40300004 forward.
                if (MasterManager.isMaster(userId)) {
                    OrnamentEntry masterEntry = new OrnamentEntry(itemId, itemType, 0L, 0L, 0L);
                    OrnamentItem shopItem = OrnamentHelper.getManager().getItem(itemType, itemId);
                    if (userId == MasterManager.getMasterId()) {
                        if (shopItem != null) {
                            masterEntry.setDurationValue(shopItem.getDuration());
                        }
                        OrnamentCache.putOrnament(masterEntry);
                        OrnamentCache.putMasterOrnament(masterEntry);
                        if (itemType == 1) {
                            OrnamentCache.setCount(MasterManager.getMasterId(), itemId);
                        }
                        OrnamentRequests.setOrnament(itemId, itemType);
                    } else {
                        if (shopItem != null) {
                            MessageManager.sendEffectMessage(shopItem, userId);
                        }
                    }
                    MessageProxy.sendMessage(40300003, itemId, itemType, userId);
                } else {
                    MessageProxy.sendMessage(40300004, eventId, itemId, itemType);
                }
                break;
            case 1020054:
                // Clears the VIP state locally and resets the membership update flag to 0 before
                // VipManager refreshes the state.
                MasterManager.getMaster().setVipState(0);
                UserSettings.setUpdateMemberShipFlag(0L);
                VipManager.updateMemberShipState();
                MessageProxy.sendMessage(40300004, eventId, itemId, itemType);
                break;
            default:
                break;
        }
        // Runs after every case, default included, so the sprinkle manager sees every event id.
        FarmManager.INSTANCE.getSprinkleManager().onEvent(eventId, itemId);
    }

    @Override
    public void onUseResult(int code, int ornamentId, int type) {
        if (code == 0) {
            // The toast appears only on success; onGiftReceived checks the code again and does
            // nothing on failure.
            ToastUtil.showToast(R.string.common_use_success);
        }
        onGiftReceived(code, ornamentId, type);
    }

    @Override
    public void onWardrobeLoaded(int code, int userId, List<ShopItemInfo> items) {
        // Stays 0 when no rank-5 item is present, and 0 is then what the transaction receives.
        int textureId = 0;
        if (code != 0) return;

        // Only the master's wardrobe replaces the master ornament list.
        if (userId == MasterManager.getMasterId()) {
            OrnamentCache.replaceMasterOrnaments(items);
        }
        MessageProxy.sendMessage(40300006, userId, items);
        // The count is reset to 0 first, so a wardrobe without a rank-1 item leaves it at 0.
        // Otherwise the first rank-1 item wins: for ranks 2,1,1 it is the second item.
        OrnamentCache.setCount(userId, 0);
        for (ShopItemInfo shopItem : items) {
            if (shopItem.getRank() == 1) {
                OrnamentCache.setCount(userId, shopItem.getId());
                AvatarManager.dispatchLoadResult(userId, shopItem.getId());
                break;
            }
        }
        for (ShopItemInfo shopItem : items) {
            if (shopItem.getRank() == 5) {
                textureId = shopItem.getId();
                break;
            }
        }
        // Completes this user's pending privilege query with the code and the id of the rank-5
        // item.
        TransactionManager.endTransaction(NoblePrivilegeManager.INSTANCE.getQueryKey(userId), new Combo2<>(code, textureId));
        // An empty wardrobe also removes this user's avatar loader.
        if (items.size() == 0) {
            AvatarManager.removeLoader(userId);
        }
        MessageProxy.sendMessage(40300008, userId);
    }

    @Override
    public void onEventNotified(int itemId, int visible, int clear) {
        MessageProxy.sendMessage(40300012, itemId, visible, clear);
    }

    @Override
    public void onGiftReceived(int code, int itemId, int itemType) {
        if (code != 0) {
            return;
        }
        // A cached entry is reused so its stored times are kept; otherwise a fresh one is built as
        // in onOrnamentEvent.
        OrnamentEntry entry = (OrnamentEntry) OrnamentCache.getOrnament(itemType, itemId);
        if (entry == null) {
            entry = new OrnamentEntry(itemId, itemType, 0L, 0L, 0L);
            OrnamentItem item = OrnamentHelper.getManager().getItem(itemType, itemId);
            if (item != null) {
                entry.setDurationValue(item.getDuration());
            }
        }
        OrnamentCache.putMasterOrnament(entry);
        if (itemType == 1) {
            OrnamentCache.setCount(MasterManager.getMasterId(), itemId);
        }
        OrnamentCategory mCategory = OrnamentHelper.getManager().getCategory(itemType);
        if (mCategory != null) {
            // Type 0 is skipped. If the category has a selected item whose id differs from this
            // one, that selection is set again on the manager under its group id.
            if (itemType != 0) {
                if (mCategory.getSelected() != null && itemId != mCategory.getSelected().getItemId()) {
                    OrnamentHelper.getManager().setSelectedItem(mCategory.getSelected().getGroupId(), mCategory.getSelected());
                }
            }
        }
        MessageProxy.sendMessage(40300005, itemId, itemType);
    }
}
