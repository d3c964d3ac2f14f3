/*
 * Pairs content validators with payload constructors and uses them to compare an old and new list
 * item and to build payloads for each check that differs. areContentTheSame and getChangedPayloads
 * each walk the same map and call the validators again, so a validator that answers differently on
 * repeated calls makes the two results disagree. With nothing registered, items always count as
 * the same and no payloads are built.
 */
package cn.velmeria.common.architecture.updater.mapping.list;

import cn.velmeria.common.architecture.updater.UpdatePayload;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class ListUploadPayloadMapping<D, P extends UpdatePayload> {

    /**
     * LinkedHashMap keeps registration order, which sets the order of returned payloads;
     * registering a validator that is already present replaces its constructor.
     */
    private final Map<ListUpdatePayloadValidator<D>, ListUpdatePayloadConstructor<D, P>> map = new LinkedHashMap<>();

    public final boolean areContentTheSame(D oldItem, D newItem) {
        // Stops at the first validator that reports a difference; an empty map returns true.
        for (ListUpdatePayloadValidator<D> validator : map.keySet()) {
            if (!validator.areContentTheSame(oldItem, newItem)) {
                return false;
            }
        }
        return true;
    }

    public final List<P> getChangedPayloads(D oldItem, D newItem) {
        // Keeps entries whose validator reports a difference, builds their payloads and drops null
        // results. For example, with A then B registered and only B differing, the result is [B's
        // payload]; if B's constructor returns null, the result is [].
        return SequencesKt.toList(SequencesKt.mapNotNull(
                SequencesKt.filter(MapsKt.asSequence(map), new Function1<Map.Entry<? extends ListUpdatePayloadValidator<D>, ? extends ListUpdatePayloadConstructor<D, ?>>, Boolean>() {
                    @Override
                    public Boolean invoke(Map.Entry<? extends ListUpdatePayloadValidator<D>, ? extends ListUpdatePayloadConstructor<D, ?>> entry) {
                        return !entry.getKey().areContentTheSame(oldItem, newItem);
                    }
                }),
                new Function1<Map.Entry<? extends ListUpdatePayloadValidator<D>, ? extends ListUpdatePayloadConstructor<D, P>>, P>() {
                    @Override
                    public P invoke(Map.Entry<? extends ListUpdatePayloadValidator<D>, ? extends ListUpdatePayloadConstructor<D, P>> entry) {
                        return entry.getValue().construct(oldItem, newItem);
                    }
                }
        ));

    }

    public final void register(
            Pair<? extends ListUpdatePayloadValidator<D>, ? extends ListUpdatePayloadConstructor<D, ? extends P>>... pairs) {
        // Puts the pairs in array order through a raw Map so constructors of subtypes of P fit; a
        // later pair with an equal validator overrides an earlier one.
        MapsKt.putAll((Map) map, pairs);
    }

}
