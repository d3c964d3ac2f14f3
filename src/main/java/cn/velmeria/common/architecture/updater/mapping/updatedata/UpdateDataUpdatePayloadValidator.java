/*
 * Reports whether old and new items, with their update data, match for one check.
 */
package cn.velmeria.common.architecture.updater.mapping.updatedata;

import ui.diffutil.data.UpdateData;

public interface UpdateDataUpdatePayloadValidator<D, U extends UpdateData<D>> {
    boolean areContentTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData);
}
