/*
 * List tab for category 3 with loader id 4, which ListTab.mapTabType turns into request type 3.
 */
package ornament.shop.tabs;

import cn.velmeria.pengpeng.R;

import app.AppState;

import ornament.shop.model.OrnamentCategory;
import ornament.item.OrnamentLabel;

public class FlyTab extends ListTab {

    private OrnamentCategory ornamentCategory =
            new OrnamentCategory(new OrnamentLabel(3,
                    AppState.getApplication().getString(R.string.homepage),0));
    @Override
    public OrnamentCategory getCategory() {
        return ornamentCategory;
    }

    @Override
    public String getTransactionKey() {
        return "fly_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 4;
    }
}
