/*
 * Builds one update payload from an old and new list item.
 */
package cn.velmeria.common.architecture.updater.mapping.list;

import cn.velmeria.common.architecture.updater.UpdatePayload;

public interface ListUpdatePayloadConstructor<D, P extends UpdatePayload> {
    P construct(D oldItem, D newItem);
}
