/*
 * Dispatches update payloads to actions keyed by the payload's exact KClass, held in insertion
 * order in a LinkedHashMap. Actions are added with register or either registerAll overload, and a
 * later entry for the same class replaces the earlier one. update(holder, payloads) walks the list
 * in order and hands each payload to the subclass's single-payload update, which can fetch its
 * action with findUpdateAction(kClass).
 */
package cn.velmeria.common.architecture.updater;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * 更新实现
 */
public abstract class Updater<VH, P extends UpdatePayload> {
    private final Map<KClass<? extends P>, UpdateAction<VH, ? extends P>> map = new LinkedHashMap<>();


    public final void register(KClass<? extends P> kClass,
                               UpdateAction<VH, ? extends P> updateAction) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        Intrinsics.checkNotNullParameter(updateAction, "updateAction");
        this.map.put(kClass, updateAction);
    }


    public final void registerAll(Map<KClass<? extends P>, ? extends UpdateAction<VH, ? extends P>> from) {
        Intrinsics.checkNotNullParameter(from, "from");
        this.map.putAll(from);
    }

    public final void update(VH holder, List<? extends P> payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty list does nothing, and the holder is passed through without a null check.
        for (P payload : payloads) {
            update(holder, payload);
        }
    }

    /**
     * 更新界面
     *
     * @param holder 需要更新的组件
     * @param payload 补丁数据
     */
    public abstract void update(VH holder, P payload);

    /**
     * 通过补丁数据找到匹配的更新实现
     *
     * 带 reified 类型参数，只能在 Kotlin 中内联调用。
     */

    public final <T extends P> UpdateAction<VH, T> findUpdateAction() {
        Intrinsics.reifiedOperationMarker(4, "T");
        throw null;
    }


    public final <NP extends P> UpdateAction<VH, NP> findUpdateAction(KClass<NP> kClass) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        // The lookup matches the key class exactly, so an action registered for a parent payload
        // type is not found for a subtype; null means no action is registered.
        UpdateAction<VH, NP> updateAction = (UpdateAction<VH, NP>) map.get(kClass);
        return updateAction != null ? updateAction : null;
    }

    public final void registerAll(Pair<? extends KClass<? extends P>, ? extends UpdateAction<VH, ? extends P>>... pairs) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        MapsKt.putAll(this.map, pairs);
    }
}
