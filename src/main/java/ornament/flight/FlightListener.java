/*
 * Listener contract for loads of owned and received ornament lists, sent gifts and wear changes,
 * each reported with an int result code.
 */
package ornament.flight;

import java.util.List;

import ornament.shop.model.OrnamentRef;

public interface FlightListener {
    void onOwnedListLoaded(int code, List<OrnamentRef> list);

    void onGiftSent(int code, int userId, int refId);

    void onReceivedListLoaded(int code, List<OrnamentRef> list);

    void onWearChanged(int code, int changeId, int refId);
}
