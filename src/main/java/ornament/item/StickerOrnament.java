/*
 * Adapts an OrnamentDetail to the OrnamentItem contract as a sticker in group 10002. It reads the
 * id, the price from stock, the name from the detail's icon and the options from the detail. Every
 * other member returns a fixed value or ignores its argument, so a sticker is never selected,
 * usable, locked, new or VIP, and it always sorts as 1.
 */
package ornament.item;

import cn.velmeria.pengpeng.R;

import app.AppState;
import ornament.shop.model.OrnamentDetail;

import java.io.Serializable;
import java.util.List;

public class StickerOrnament extends BaseOrnament implements Serializable {
    private OrnamentDetail entry;

    public StickerOrnament(OrnamentDetail desc) {
        this.entry = desc;
    }

    @Override
    public int getGroupId() {
        return 10002;
    }

    @Override
    public int getItemId() {
        // Together with group 10002, this id is what BaseOrnament.areItemsTheSame matches on.
        return entry.getId();
    }

    @Override
    public boolean isUsable() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public int getPrice() {
        return entry.getStock();
    }

    @Override
    public int getRemaining() {
        return 0;
    }

    /**
     * Always false, so any two stickers count as having the same contents in
     * BaseOrnament.areContentsTheSame.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    /** Stickers keep no status; setStatus ignores its value. */
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int type) {
    }

    @Override
    public String getIcon() {
        // The icon is always the localized free-sticker string, whatever the entry holds.
        return AppState.getString(R.string.vst_string_ornament_sticker_free);
    }

    @Override
    public void setStartTime(long time) {
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getSubType() {
        // Detail status 1 gives sub-type 1, which BaseOrnament.getStyle turns into priority 9
        // because a sticker is never locked. Any other status gives sub-type 0 and priority 7.
        if (entry.getStatus() == 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getName() {
        return entry.getIcon();
    }

    @Override
    public List<OrnamentScore> getOptions() {
        return entry.getOptions();
    }

    @Override
    public void setEndTime(long time) {
    }

    @Override
    public int getSortOrder() {
        return 1;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public long getExpireTime() {
        return 0;
    }

    @Override
    public void setDuration(long ms) {
    }
}
