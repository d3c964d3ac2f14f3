/*
 * Abstract DataLoader bound to one OrnamentCategory; its loader type is the category id. Reset
 * clears the selection, posting a message, then empties the items. A successful load caches the
 * category in OrnamentHelper and posts 40300001.
 */
package ornament.shop.tabs;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.DataLoader;

import ornament.shop.model.OrnamentCategory;
import ornament.flight.OrnamentHelper;

public abstract class OrnamentTab extends DataLoader {

    public abstract OrnamentCategory getCategory();

    public abstract void refresh();

    /** The ornament type this tab loads: its category's id. */
    public int getType() {
        return getCategory().getId();
    }

    @Override
    public int getLoaderType() {
        return getType();
    }

    @Override
    public void onReset() {
        // Runs before the clear so the items still held can have their selected flags cleared.
        getCategory().reset();
        getCategory().getItems().clear();
    }

    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        if (success) {
            OrnamentHelper.putCache(getCategory().getId(),getCategory());
            MessageProxy.sendMessage(40300001);
        }
    }
}
