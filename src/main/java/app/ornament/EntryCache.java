package app.ornament;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.InvitationWebApi;

import java.util.ArrayList;
import java.util.List;

import ornament.shop.model.OrnamentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Caches the ornament shop list in one mutable list that is handed to callers.
 */
public final class EntryCache {
    private List<OrnamentItem> items = new ArrayList<>();

    public final List<OrnamentItem> getItems() {
        return items;
    }

    /**
     * With refresh false and a non-empty cache the callback runs at once with the cached list;
     * otherwise the shop is fetched.
     */
    public final void load(boolean refresh, Function1<? super List<? extends OrnamentItem>, Unit> callback) {
        if (!refresh && (items.isEmpty() ^ true)) {
            callback.invoke(items);
        }
        else {
            InvitationWebApi.getOrnamentShop(result -> Dispatcher.runOnUiThread(() -> {
                // On failure the old contents stay and are still passed to the callback.
                if (result != null && result.isSuccess()) {
                    getItems().clear();
                    List<OrnamentItem> list = (List<OrnamentItem>) result.getData();
                    if (list != null) {
                        getItems().addAll(list);
                    }
                }
                // Runs on the UI thread, passing the same list instance that later loads clear and
                // refill.
                callback.invoke(getItems());
            }));
        }
    }

    // Default-argument variant: bit 0 of the mask replaces refresh with false
    public static void load(EntryCache entrycache, boolean refresh, Function1 callback, int mask, Object marker)
    {
        boolean refreshArg = refresh;
        if((mask & 1) != 0)
        {
            refreshArg = false;
        }
        entrycache.load(refreshArg, callback);
    }
}
