/*
 * Callback contract for backpack purchases; the nested Companion singleton, reached through
 * INSTANCE, builds a new BackpackRespImpl on every create call.
 */
package backpack.resp;

import backpack.model.BackpackProduct;

public interface IBackpackResp {

    Companion INSTANCE = Companion.INSTANCE;

    final class Companion {

        private Companion() {}

        public final IBackpackResp create() {
            return new BackpackRespImpl();
        }

        static final Companion INSTANCE = new Companion();
    }

    /**
     * 购买背包商品
     */
    void onBuyBackpackProduct(int accId, BackpackProduct entity);
}
