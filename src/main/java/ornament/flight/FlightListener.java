package ornament.flight;

import java.util.List;

import ornament.shop.model.OrnamentRef;

/**
 * Reports changes to a master's worn ornament references.
 */
public interface FlightListener {
    void onRefsLoaded(int masterId, List<OrnamentRef> refs);

    void onRefUpdated(int masterId, int seqId, int category);

    void onRefsReplaced(int masterId, List<OrnamentRef> refs);

    void onRefCleared(int masterId, int category, int refId);
}
