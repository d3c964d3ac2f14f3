/*
 * Lets a view holder be updated straight from a data item plus its update data. The converter
 * turns the pair into a payload list, which is then passed to the inherited update(vh, payloads).
 */
package cn.velmeria.common.architecture.updater.updatedata;

import cn.velmeria.common.architecture.updater.UpdatePayload;
import cn.velmeria.common.architecture.updater.Updater;

import ui.diffutil.data.UpdateData;

import java.util.List;

public abstract class UpdateDataDiffUpdater<VH, D, U extends UpdateData<D>, P extends UpdatePayload>
        extends Updater<VH, P> {

    public abstract UpdateDataToPayloadConverter<D, U, P> getUpdateDataToPayloadConverter();
    public abstract UpdateDataDiffItemCallbackProvider<D, U, P> getUpdateDataDiffItemCallbackProvider();

    public final void update(VH vh, D data, U updateData) {
        List<P> payloads = getUpdateDataToPayloadConverter().convert(data, updateData);
        update(vh, payloads);
    }
}
