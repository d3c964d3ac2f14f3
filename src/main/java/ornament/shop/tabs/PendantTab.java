/*
 * List tab for category 2 with loader id 6, which ListTab.mapTabType turns into request type 2.
 */
package ornament.shop.tabs;

import cn.velmeria.pengpeng.R;

import app.AppState;

import ornament.shop.model.OrnamentCategory;
import ornament.item.OrnamentLabel;

public class PendantTab extends ListTab {

    private OrnamentCategory ornamentCategory=
            new OrnamentCategory(new OrnamentLabel(2,
                    AppState.getApplication().getString(R.string.pendant),0));
    @Override
    public OrnamentCategory getCategory() {
        return ornamentCategory;
    }

    @Override
    public String getTransactionKey() {
        return "pendant_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 6;
    }
}
