/*
 * List tab for category 1 with loader id 3, which ListTab.mapTabType turns into request type 1.
 */
package ornament.shop.tabs;

import cn.velmeria.pengpeng.R;

import app.AppState;

import ornament.shop.model.OrnamentCategory;
import ornament.item.OrnamentLabel;

public class HeadwearTab extends ListTab {

    private OrnamentCategory ornamentCategory =
            new OrnamentCategory(new OrnamentLabel(1,
                    AppState.getApplication().getString(R.string.headwear),0));

    @Override
    public OrnamentCategory getCategory() {
        return ornamentCategory;
    }

    @Override
    public String getTransactionKey() {
        return "headware_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 3;
    }
}
