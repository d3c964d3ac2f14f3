/*
 * Forwards each backpack product purchase to the farm's sprinkle manager, passing the account id
 * and product unchanged.
 */
package backpack.resp;

import backpack.model.BackpackProduct;

import farm.data.FarmManager;

public final class BackpackRespImpl implements IBackpackResp {

    @Override
    public void onBuyBackpackProduct(int accId, BackpackProduct entity) {
        FarmManager.INSTANCE.getSprinkleManager().onBuyProduct(accId, entity);
    }
}
