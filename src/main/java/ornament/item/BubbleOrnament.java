/*
 * Adapts a PrivilegeInfo record to the OrnamentItem contract as a bubble in group 10000. Interface
 * getters and setters map onto record fields under other names: price is quantity, remaining is
 * level and level is pay mode. The item id becomes 0 once the record's end time has passed. That
 * id feeds the OrnamentCache lookups behind isUsable, isLocked and getDuration. Selection and
 * status live on this object, not on the record.
 */
package ornament.item;

import cn.velmeria.pengpeng.R;

import app.AppState;
import common.base.ConfigTableManager;
import common.config.UserSettings;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.ShopItemInfo;
import privilege.model.PrivilegeInfo;

import java.util.List;

public class BubbleOrnament extends BaseOrnament {
    private PrivilegeInfo data;
    private boolean newFlag = false;
    /**
     * Starts at 1 and is returned by both getStatus and getSortOrder, so setStatus also changes
     * the sort order.
     */
    private int selectedOption = 1;

    public BubbleOrnament(PrivilegeInfo desc) {
        this.data = desc;
    }

    @Override
    public int getGroupId() {
        return 10000;
    }

    @Override
    public int getItemId() {
        // Checks the wall clock in milliseconds on every call. The same object can therefore be
        // matched by its privilege id in one diff and by 0 in a later one.
        if (data.getEndTime() < System.currentTimeMillis()) {
            return 0;
        } else {
            return data.getPrivilegeId();
        }
    }

    @Override
    public boolean isUsable() {
        // Usable when OrnamentCache holds a master ornament for group 10000 and the current id.
        return OrnamentCache.getMasterOrnament(getGroupId(), getItemId()) != null;
    }

    @Override
    public void setSelected(boolean newFlag) {
        this.newFlag = newFlag;
    }

    @Override
    public int getPrice() {
        return data.getQuantity();
    }

    @Override
    public int getRemaining() {
        return data.getLevel();
    }

    public long getCost() {
        // Sub-type 1 reads the begin time and every other sub-type reads the create time. isVip
        // compares that create time with online minutes or wealth, and getIcon uses it as a level
        // index.
        if (getSubType() == 1) {
            return data.getBeginTime();
        } else {
            return data.getCreateTime();
        }
    }

    @Override
    public boolean isSelected() {
        return newFlag;
    }

    @Override
    public int getStatus() {
        return selectedOption;
    }

    @Override
    public void setStatus(int type) {
        selectedOption = type;
    }

    @Override
    public String getIcon() {
        // Both config tables must be loaded. If either is missing, the icon text is empty, even
        // when only one of them would be used.
        GradeLevelConfig ll = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (ll == null) {
            return "";
        }
        WealthLevelConfig cc = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (cc == null) {
            return "";
        }

        String icon = "";
        try {
            // Sub-type 3 formats the unlock string with the wealth level name; other sub-types use
            // the grade level title. Both are indexed by the create time cast to int, and any
            // exception leaves the icon empty.
            if (getSubType() == 3) {
                icon = String.format(AppState.getApplication().getString(R.string.bubble_unlock), cc.getLevelName((int) data.getCreateTime()));
            } else {
                icon = String.format(AppState.getApplication().getString(R.string.bubble_unlock), ll.getLevelTitle((int) data.getCreateTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    @Override
    public void setStartTime(long time) {
        // Truncates the time to int and stores it as quantity, which getPrice returns.
        data.setQuantity((int) time);
    }

    @Override
    public int getLevel() {
        return data.getPayMode();
    }

    @Override
    public int getSubType() {
        // Record types 1 through 5 pass through unchanged, and any other type becomes sub-type 0.
        switch (data.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // A cached shop entry's duration wins over the record's available value.
        ShopItemInfo desc = OrnamentCache.getOrnament(getGroupId(), getItemId());
        if (desc != null) {
            return desc.getDuration();
        }

        return data.getAvailable();
    }

    @Override
    public String getName() {
        return data.getName();
    }

    @Override
    public List<OrnamentScore> getOptions() {
        return data.getOptions();
    }

    @Override
    public void setEndTime(long time) {
        // Truncates the time to int and stores it as the record level, which getRemaining returns.
        data.setLevel((int) time);
    }

    @Override
    public int getSortOrder() {
        return selectedOption;
    }

    @Override
    public boolean isLocked() {
        // Uses the same fixed group 10000 as getGroupId, with the expiry-aware item id.
        return OrnamentCache.getOrnament(10000, getItemId()) != null;
    }

    @Override
    public boolean isNew() {
        // New only when the record is flagged and this item id has not yet been recorded as
        // visited in user settings.
        return !UserSettings.isVisitedBubble(getItemId()) && data.isSelected();
    }

    @Override
    public boolean isVip() {
        if (getSubType() == 2) {
            // Sub-type 2 compares the cost with online minutes, and sub-type 3 compares it with
            // wealth. For example, a create time of 30 against 45 online minutes gives true. All
            // other sub-types are never VIP.
            return getCost() <= OrnamentHelper.getOnlineMinutes();
        } else if (getSubType() == 3) {
            return getCost() <= OrnamentHelper.getWealth();
        }
        return false;
    }

    @Override
    public long getExpireTime() {
        return data.getAvailable();
    }

    @Override
    public void setDuration(long ms) {
        data.setAvailable((int) ms);
    }

    @Override
    public String toString() {
        return "BubbleOrnament{" +
                "mOrnamentId=" + getItemId() +
                ", mOrnamentType=" + getGroupId() +
                '}';
    }
}
