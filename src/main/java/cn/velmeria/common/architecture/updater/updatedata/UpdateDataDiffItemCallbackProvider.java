/*
 * Adapts a provider into a diff callback that compares items together with their update data. The
 * provider decides item identity itself, while content equality and change payloads both go to the
 * update-data mapping it returns. DefaultImpls.provide builds the anonymous callback that routes
 * each check to one of these.
 */
package cn.velmeria.common.architecture.updater.updatedata;

import cn.velmeria.common.architecture.updater.UpdatePayload;
import cn.velmeria.common.architecture.updater.mapping.updatedata.UpdateDataUpdatePayloadMapping;

import ui.diffutil.data.UpdateData;
import ui.diffutil.data.UpdateDataDiffItemCallback;

public interface UpdateDataDiffItemCallbackProvider<D, U extends UpdateData<D>, P extends UpdatePayload> {
    UpdateDataDiffItemCallback<D, U> provide();

    boolean areItemsTheSame(D oldData, D newData, U oldUpdateData, U newUpdateData);

    UpdateDataUpdatePayloadMapping<D, U, P> getUpdateDataMapping();

    final class DefaultImpls {
        public static <D, U extends UpdateData<D>, P extends UpdatePayload> UpdateDataDiffItemCallback<D, U> provide(
                final UpdateDataDiffItemCallbackProvider<D, U, P> provider
        ) {
            return new UpdateDataDiffItemCallback<D, U>() {

                @Override
                public boolean areItemsTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData) {
                    return provider.areItemsTheSame(oldItem, newItem, oldUpdateData, newUpdateData);
                }

                @Override
                public boolean areContentsTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData) {
                    // getUpdateDataMapping is called again on every comparison, so whichever
                    // mapping the provider returns at diff time is the one used.
                    return provider.getUpdateDataMapping().areContentTheSame(oldItem, newItem, oldUpdateData, newUpdateData);
                }

                @Override
                public Object getChangePayload(D oldItem, D newItem, U oldUpdateData, U newUpdateData) {
                    // Whatever object the mapping returns is handed back as the change payload as
                    // is.
                    return provider.getUpdateDataMapping().getChangedPayloads(oldItem, newItem, oldUpdateData, newUpdateData);
                }

            };
        }
    }
}
