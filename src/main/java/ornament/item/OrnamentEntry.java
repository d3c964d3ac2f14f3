/*
 * Describes a shop ornament as a ShopItemInfo keyed by id, with the ornament type returned as the
 * rank. Type 10000 gets special handling: its start time may come from an owning PrivilegeInfo,
 * its end time maps the level to a fixed code, and its image comes from the ornament image
 * display. Other types report start 0, an end time equal to the stored start time, and a
 * placeholder image.
 */
package ornament.item;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import image.view.WebImageProxyView;
import ornament.flight.OrnamentCache;
import ornament.shop.model.ShopItemInfo;
import privilege.model.PrivilegeInfo;

public class OrnamentEntry implements ShopItemInfo {

    private static final ImageOptions MEDAL_ANCHOR_DEFAULT_IMAGE_OPTIONS = new ImageOptions.Builder()
            .build();

    private int ornamentId;
    private int ornamentType;
    PrivilegeInfo owner;
    private long startTime;
    private long durationValue;
    private int level;

    public OrnamentEntry(int ornamentId, int ornamentType, long costValue, long startTime, long durationValue) {
        // The level starts at 0 and the owner at null until setLevelValue and setOwner are called.
        this.ornamentId = ornamentId;
        this.ornamentType = ornamentType;
        this.startTime = startTime;
        this.durationValue = durationValue;
    }

    public OrnamentEntry() {
    }

    @Override
    public int getRank() {
        return ornamentType;
    }

    @Override
    public int getId() {
        return ornamentId;
    }

    @Override
    public long getStartTime() {
        if (getRank() == 10000) {
            // level other than 1 with an owner takes the owner's time
            if (getLevel() != 1) {
                if (owner != null) {
                    return getOwner().getCreateTime();
                }
            }

            return getStartTimeValue();
        }

        // Entries of any type other than 10000 report no start time.
        return 0;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isNew() {
        // True when OrnamentCache holds a master ornament for this type and id.
        return OrnamentCache.getMasterOrnament(ornamentType, ornamentId) != null;
    }

    @Override
    public long getEndTime() {
        if (getRank() == 10000) {
            // Levels 1, 2, 3 and 4 map to 1, 3, 4 and 2. For example, level 2 gives 3.
            switch (getLevel()) {
                case 1:
                    return 1;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 2;
            }

            // 默认返回0
            return 0;
        }

        // For types other than 10000, the end time is the stored start time.
        return getStartTimeValue();
    }

    @Override
    public void loadImage(WebImageProxyView view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }

        if (getRank() == 10000) {
            WebImageFacade.getImageDisplayCompanion().showOrnamentImage(getId(), view);
        } else {
            WebImageFacade.getPlaceholderDisplayCompanion().showPlaceholderImage(getId(), view);
        }
    }

    @Override
    public String getImageUrl() {
        // Builds a day-count label: a duration of 7 gives "7" followed by the localized day
        // string.
        return getDuration() + AppState.getApplication().getString(R.string.common_day);
    }

    public long getStartTimeValue() {
        return startTime;
    }

    @Override
    public long getDuration() {
        return durationValue;
    }

    public PrivilegeInfo getOwner() {
        return owner;
    }

    public void setOwner(PrivilegeInfo owner) {
        this.owner = owner;
    }

    public void setDurationValue(long durationValue) {
        this.durationValue = durationValue;
    }

    public void setLevelValue(int level) {
        this.level = level;
    }
}
