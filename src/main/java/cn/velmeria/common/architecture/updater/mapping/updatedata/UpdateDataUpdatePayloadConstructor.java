/*
 * Builds one update payload from old and new items plus the update data attached to each.
 */
package cn.velmeria.common.architecture.updater.mapping.updatedata;

import cn.velmeria.common.architecture.updater.UpdatePayload;

import ui.diffutil.data.UpdateData;

public interface UpdateDataUpdatePayloadConstructor<D, U extends UpdateData<D>, P extends UpdatePayload> {
    P construct(D oldItem, D newItem, U oldUpdateData, U newUpdateData);
}
