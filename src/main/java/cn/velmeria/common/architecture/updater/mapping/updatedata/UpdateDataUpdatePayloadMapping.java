/*
 * Pairs validators that compare items together with their update data against payload
 * constructors, then answers whether two items match and which payloads their differences need.
 * Both checks pass all four arguments unchanged to each validator, and getChangedPayloads calls
 * the validators again rather than reusing areContentTheSame's answers. Entries are visited in
 * registration order, so payloads come back in that order. With nothing registered, items count as
 * the same and the payload list is empty.
 */
package cn.velmeria.common.architecture.updater.mapping.updatedata;

import cn.velmeria.common.architecture.updater.UpdatePayload;

import ui.diffutil.data.UpdateData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class UpdateDataUpdatePayloadMapping<D, U extends UpdateData<D>, P extends UpdatePayload> {

    /**
     * Insertion-ordered map keyed by validator; registering an equal validator again replaces its
     * constructor and keeps its first position.
     */
    private final Map<UpdateDataUpdatePayloadValidator<D, U>, UpdateDataUpdatePayloadConstructor<D, U, P>> map =
            new LinkedHashMap<>();

    public final boolean areContentTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData) {
        // Returns false at the first validator that reports a difference; only when every
        // validator agrees, or none exist, is the result true.
        for (UpdateDataUpdatePayloadValidator<D, U> validator : map.keySet()) {
            if (!validator.areContentTheSame(oldItem, newItem, oldUpdateData, newUpdateData)) {
                return false;
            }
        }
        return true;
    }

    public final List<P> getChangedPayloads(D oldItem, D newItem, U oldUpdateData, U newUpdateData) {
        // Filters to the entries whose validator sees a difference, then maps each to its
        // constructor's payload, dropping nulls. For example, with validators X, Y, Z registered
        // and X and Z differing, the result is [X payload, Z payload]; if Z's constructor returns
        // null, it is [X payload].
        return SequencesKt.toList(SequencesKt.mapNotNull(
                SequencesKt.filter(MapsKt.asSequence(map),
                        new Function1<Map.Entry<? extends UpdateDataUpdatePayloadValidator<D, U>, ? extends UpdateDataUpdatePayloadConstructor<D, U, ?>>, Boolean>() {
                            @Override
                            public Boolean invoke(Map.Entry<? extends UpdateDataUpdatePayloadValidator<D, U>, ? extends UpdateDataUpdatePayloadConstructor<D, U, ?>> entry) {
                                return !entry.getKey().areContentTheSame(oldItem, newItem, oldUpdateData, newUpdateData);
                            }
                        }),
                new Function1<Map.Entry<? extends UpdateDataUpdatePayloadValidator<D, U>, ? extends UpdateDataUpdatePayloadConstructor<D, U, P>>, P>() {
                    @Override
                    public P invoke(Map.Entry<? extends UpdateDataUpdatePayloadValidator<D, U>, ? extends UpdateDataUpdatePayloadConstructor<D, U, P>> entry) {
                        return entry.getValue().construct(oldItem, newItem, oldUpdateData, newUpdateData);
                    }
                }
        ));
    }

    public final void register(
            Pair<? extends UpdateDataUpdatePayloadValidator<D, U>, ? extends UpdateDataUpdatePayloadConstructor<D, U, ? extends P>>... pairs) {
        // Puts the pairs in array order through a raw Map so constructors of subtypes of P are
        // accepted.
        MapsKt.putAll((Map) map, pairs);
    }

}
