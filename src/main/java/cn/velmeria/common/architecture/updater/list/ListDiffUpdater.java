package cn.velmeria.common.architecture.updater.list;

import cn.velmeria.common.architecture.updater.UpdatePayload;
import cn.velmeria.common.architecture.updater.Updater;

/**
 * An {@link Updater} which converts the data to payloads and provides a diff callback for it.
 */
public abstract class ListDiffUpdater<VH, D, P extends UpdatePayload> extends Updater<VH, P> {

    /**
     * Update the view holder with the given data.
     *
     * @param holder the view holder to be updated.
     * @param data   the data to be set.
     */
    public final void update(VH holder, D data) {
        // The converter runs on every call, and its list goes to the payload overload of update.
        update(holder, getListDataToPayloadConverter().convert(data));
    }

    /**
     * Gets the {@link ListDataToPayloadConverter} to be used for data to payload conversion.
     *
     * @return the {@link ListDataToPayloadConverter} to create the payloads.
     */
    public abstract ListDataToPayloadConverter<D, P> getListDataToPayloadConverter();

    /**
     * Gets the {@link ListDiffItemCallbackProvider} to be used for diffing.
     *
     * @return the {@link ListDiffItemCallbackProvider} to be used for diffing.
     */
    public abstract ListDiffItemCallbackProvider<D, P> getDiffItemCallbackProvider();

}
