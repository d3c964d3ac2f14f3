/*
 * Turns one data item and its update data into the list of payloads an updater applies.
 */
package cn.velmeria.common.architecture.updater.updatedata;

import cn.velmeria.common.architecture.updater.UpdatePayload;

import ui.diffutil.data.UpdateData;

import java.util.List;

public interface UpdateDataToPayloadConverter<D, U extends UpdateData<D>, P extends UpdatePayload> {
    List<P> convert(D data, U updateData);
}
