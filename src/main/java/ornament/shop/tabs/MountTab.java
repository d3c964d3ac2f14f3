/*
 * List tab for category 4 with loader id 5, which ListTab.mapTabType turns into request type 4.
 */
package ornament.shop.tabs;

import cn.velmeria.pengpeng.R;

import app.AppState;

import ornament.shop.model.OrnamentCategory;
import ornament.item.OrnamentLabel;

public class MountTab extends ListTab {

    private OrnamentCategory ornamentCategory =
            new OrnamentCategory(new OrnamentLabel(4,
                    AppState.getApplication().getString(R.string.auto),0));

    @Override
    public OrnamentCategory getCategory() {
        return ornamentCategory;
    }

    @Override
    public String getTransactionKey() {
        return "mount_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 5;
    }
}
