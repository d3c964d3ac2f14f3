/*
 * Gives the ornament items shared list-diff and style logic that reads only values the subclasses
 * supply. areItemsTheSame matches rows by group id and item id. areContentsTheSame compares only
 * the selection flag. getStyle turns the sub-type, lock, usability and VIP flags into an
 * OrnamentState whose priority field carries the result.
 */
package ornament.item;

import widget.list.filter.Matchable;
import ornament.shop.model.OrnamentItem;

public abstract class BaseOrnament implements OrnamentItem {

    public BaseOrnament() {
    }

    @Override
    public boolean areContentsTheSame(Matchable o) {
        // A null argument or any non-BaseOrnament argument fails the instanceof test, so it never
        // matches.
        if (!(o instanceof BaseOrnament)) return false;
        BaseOrnament n = (BaseOrnament) o;
        // Contents count as the same only when the selection flags match; flipping this to !=
        // changes which rows a diff treats as changed.
        return isSelected() == n.isSelected();
    }

    @Override
    public boolean areItemsTheSame(Matchable o) {
        if (!(o instanceof BaseOrnament)) return false;
        BaseOrnament n = (BaseOrnament) o;
        return getGroupId() == n.getGroupId() && getItemId() == n.getItemId();
    }

    @Override
    public OrnamentState getStyle() {
        OrnamentState state = new OrnamentState();
        // Sub-type 1 starts at priority 9, drops to 8 when locked and rises to 10 when also
        // usable. For example, a locked and usable item gives 10.
        if (getSubType() == 1) {
            state.setVisible(true);
            state.setStyle(4);
            state.setPriority(9);
            if (isLocked()) {
                state.setStyle(5);
                state.setPriority(8);
                if (isUsable()) {
                    state.setPriority(10);
                    state.setVisible(false);
                }
            }
        } else {
            // The field is written directly here, and setStyle and setVisible are not called on
            // this branch. Without a lock the priority is 7. Locked gives 8, and locked plus
            // usable gives 10. Unlocked but VIP gives 12.
            state.priority = 7;
            if (isLocked()) {
                state.priority = 8;
                if (isUsable()) {
                    state.priority = 10;
                }
            } else if (isVip()) {
                state.priority = 12;
            }
        }
        return state;
    }

    @Override
    public String getName() {
        // Subclasses that do not override getName report an empty name.
        return "";
    }
}
