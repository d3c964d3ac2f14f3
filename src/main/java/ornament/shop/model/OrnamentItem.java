/*
 * Contract every shop item meets: item and group ids, display data, selection and status flags,
 * timing, price and style. It is Serializable and Matchable.
 */
package ornament.shop.model;

import java.io.Serializable;
import java.util.List;

import ornament.item.OrnamentScore;
import ornament.item.OrnamentState;

import widget.list.filter.Matchable;

public interface OrnamentItem extends Serializable,Matchable {
    /**
     * Key used by OrnamentCategory; an item returning 0 is never stored there.
     */
    int getItemId();
    String getName();
    int getGroupId();
    String getIcon();
    List<OrnamentScore> getOptions();
    boolean isSelected();
    /**
     * Set by OrnamentCategory.setSelected and reset to mirror the category's selection.
     */
    void setSelected(boolean value);
    boolean isUsable();
    int getLevel();
    boolean isNew();
    boolean isLocked();
    int getStatus();
    void setStatus(int status);
    long getExpireTime();
    int getSortOrder();
    long getDuration();
    void setDuration(long duration);
    boolean isVip();
    int getSubType();
    int getPrice();
    int getRemaining();
    void setStartTime(long startTime);
    void setEndTime(long endTime);
    OrnamentState getStyle();
}
