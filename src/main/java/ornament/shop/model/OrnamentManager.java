/*
 * Keeps ornament categories by group id, plus one selected item across all of them. Every method
 * that touches the category map is synchronized on the manager. RecommendShopLoader also locks the
 * manager while it rebuilds, so these methods never see the map partway through a rebuild. The
 * class also routes purchase reports and picks a default style for missing items.
 */
package ornament.shop.model;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.request.MsgBubbleApi;
import app.request.OrnamentRequests;

import ornament.item.OrnamentState;
import ornament.flight.OrnamentHelper;
import ornament.flight.OrnamentCache;

public class OrnamentManager {
    private final SparseArray<OrnamentCategory> categories;
    private OrnamentItem selectedItem;

    public OrnamentManager() {
        categories = new SparseArray<>();
    }

    public synchronized void putCategory(int type,OrnamentCategory category) {
        categories.put(type,category);
    }

    /**
     * Group 10000, the bubble category's id, goes to MsgBubbleApi with selected turned into a
     * boolean (1 is true, anything else false). Every other group goes to OrnamentRequests
     * unchanged.
     */
    public void reportAction(int groupId,int itemId,int selected,int start,int end) {
        if (groupId == 10000) {
            MsgBubbleApi.buyMsgBubble(itemId,selected ==1,start,end);
        } else {
            OrnamentRequests.buyOrnament(itemId,groupId,selected,start,end);
        }
    }

    public synchronized void clear() {
        categories.clear();
    }

    public synchronized OrnamentCategory getCategory(int groupId) {
        return categories.get(groupId);
    }

    /**
     * The copy holds the same category objects. A later put or clear on the manager leaves the
     * copy alone, but edits inside a category show in both.
     */
    public synchronized SparseArray<OrnamentCategory> copyCategories() {
        return categories.clone();
    }

    /**
     * With no item, a fresh OrnamentState gets priority 8 for group 1 item 10000 and 7 otherwise;
     * group 2 item 10000 gets 7.
     */
    public OrnamentState getStyleOrDefault(int groupId,int itemid,OrnamentItem ornament) {
        OrnamentState style;
        if (ornament == null) {
            style = new OrnamentState();
            if (groupId == 1 && itemid == 10000) {
                style.priority = 8;
            } else {
                style.priority = 7;
            }
        } else {
            style = ornament.getStyle();
        }
        return style;
    }

    public OrnamentItem getItem(int groupId,int ornamentId) {
        if (getCategory(groupId) != null) {
            return getCategory(groupId).getItem(ornamentId);
        }
        return null;
    }

    public OrnamentItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * The old item is unselected unless the new one has the same group and id. The new item's flag
     * is not set here. Posts 40300010 with the item id and group, or with 0 and 0 when cleared.
     */
    public void setSelectedItem(int groupId,OrnamentItem item) {
        if (selectedItem != null) {
            if (item == null || groupId != selectedItem.getGroupId() ||
                    item.getItemId() != selectedItem.getItemId()) {
                selectedItem.setSelected(false);
            }
        }
        this.selectedItem = item;
        if (this.selectedItem != null) {
            MessageProxy.sendMessage(40300010,
                    item.getItemId(),item.getGroupId());
        } else {
            MessageProxy.sendMessage(40300010,
                    0,0);
        }
    }

    /**
     * Replaces the selection without unselecting anything or posting a message.
     */
    public void setSelectedItemRaw(OrnamentItem item) {
        this.selectedItem = item;
    }

    /**
     * Does nothing when OrnamentCache has no entry for the pair.
     */
    public void applyItem(int groupId,int itemId) {
        ShopItemInfo item = OrnamentCache.getOrnament(groupId,itemId);
        if (item != null) {
            OrnamentHelper.applyOrnament(item);
        }
    }
}
