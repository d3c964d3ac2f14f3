/*
 * Declares the callbacks through which trading replies arrive, each with a result code plus an
 * item or a page, and a companion whose create() builds the TradingRespImpl implementation.
 */
package trading.resp;

import common.model.ListPage;

import trading.model.TransClassifies;
import trading.model.TransItem;

public interface ITradingResp {

    /* ---------- Static ---------- */

    Companion COMPANION = Companion.INSTANCE;

    void onBuyTransItem(int code, TransItem transItem);

    void onCancelSellTransItem(int code, TransItem transItem);

    void onNotifyBuyTransItem(int code, TransItem transItem);

    void onQueryTransList(int code, ListPage<TransItem> transItemListPage);

    void onQueryTransProductTypeList(int code, ListPage<TransClassifies> transClassifieListPage);

    void onSellTransItem(int code, TransItem transItem);

    /* ---------- Inner class ---------- */

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Returns a new instance on each call; nothing is cached.
         */
        public final ITradingResp create() {
            return new TradingRespImpl();
        }
    }
}
