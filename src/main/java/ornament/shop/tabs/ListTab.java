/*
 * Base class for the four list tabs. It requests the tab's ornament type from OrnamentRepository,
 * replaces the category's items with the result and stores them in OrnamentDbCache. After a
 * successful load it caches the category in OrnamentHelper and posts message 40300001.
 */
package ornament.shop.tabs;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.OrnamentRepository;

import java.util.List;

import ornament.item.Ornament;
import ornament.flight.OrnamentDbCache;
import ornament.flight.OrnamentHelper;

public abstract class ListTab extends OrnamentTab {

    @Override
    public void refresh() {
        notifyLoadComplete(true,true);
    }

    // maps the loader id of the tab to the ornament type requested from the server
    private int mapTabType() {
        switch (getLoaderId()) {
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 2;
        }
        // Any other loader id gives -1, which is passed to the request as it is.
        return -1;
    }

    @Override
    protected void onLoadData(boolean force) {
        OrnamentRepository.loadOrnamentList(mapTabType(),result -> onDataLoaded(result));
    }


    private void onDataLoaded(ApiResult result) {
        if (result.isSuccess() && result.getResult() != null) {
            // Cleared only when the result succeeded and carries data, so a failure leaves the
            // current items in place.
            getCategory().getItems().clear();
            List<Ornament> list = (List<Ornament>) result.getResult();
            for (Ornament ornament : list) {
                getCategory().addItem(ornament);
            }
            OrnamentDbCache.putAll(list);
        }
        notifyLoadComplete(result.isSuccess(),result.isFinished());
    }


    @Override
    protected void onLoadComplete(boolean success, boolean finished) {
        if (success) {
            // Only a successful load stores the category in OrnamentHelper, keyed by its id, and
            // then posts 40300001.
            OrnamentHelper.putCache(getCategory().getId(),getCategory());
            MessageProxy.sendMessage(40300001);
        }
    }

}
