/*
 * Base for house view models that carry a CpHouseParams; it starts with a default value, which
 * CpHouseViewModelFactory replaces at creation.
 */
package couple.cphouse.viewmodel;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;

import couple.cphouse.CpHouseParams;

public class CpHouseBaseViewModel extends BaseViewModel {


    private CpHouseParams params = new CpHouseParams(0, 0, 0, 0,
            15, null);

    public final CpHouseParams getParams() {
        return params;
    }

    public final void setParams(CpHouseParams params) {
        this.params = params;
    }
}
