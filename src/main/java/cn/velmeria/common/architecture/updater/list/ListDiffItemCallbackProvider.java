package cn.velmeria.common.architecture.updater.list;

import androidx.recyclerview.widget.DiffUtil;

import cn.velmeria.common.architecture.updater.UpdatePayload;
import cn.velmeria.common.architecture.updater.mapping.list.ListUploadPayloadMapping;

/**
 * An interface used to provide {@link DiffUtil.ItemCallback} for the list updater.
 */
public interface ListDiffItemCallbackProvider<D, P extends UpdatePayload> {

    /**
     * Creates a new {@link DiffUtil.ItemCallback} to be used for diffing.
     *
     * @return the {@link DiffUtil.ItemCallback} to be used for diffing.
     */
    DiffUtil.ItemCallback<D> provide();

    /**
     * Gets the {@link ListUploadPayloadMapping} to be used for diffing.
     *
     * @return the {@link ListUploadPayloadMapping} to be used for diffing.
     */
    ListUploadPayloadMapping<D, P> getListUploadPayloadMapping();

    /**
     * Decides whether two entries are the same item. DiffUtil compares contents and asks for
     * payloads only for pairs where this returns true.
     */
    boolean areItemsTheSame(D oldItem, D newItem);

    final class DefaultImpls {

        /**
         * Default body for provide(), with the provider passed in explicitly. Each call returns a
         * new callback that reads the mapping again on every comparison.
         */
        public static <D, P extends UpdatePayload> DiffUtil.ItemCallback<D> provide(ListDiffItemCallbackProvider<D, P> $this) {
            return new DiffUtil.ItemCallback<D>() {
                @Override
                public boolean areItemsTheSame(D oldItem, D newItem) {
                    return $this.areItemsTheSame(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(D oldItem, D newItem) {
                    return $this.getListUploadPayloadMapping().areContentTheSame(oldItem, newItem);
                }

                @Override
                public Object getChangePayload(D oldItem, D newItem) {
                    // DiffUtil calls this only for matched items whose contents differ. The list
                    // comes back empty when no payload is built.
                    return $this.getListUploadPayloadMapping().getChangedPayloads(oldItem, newItem);
                }
            };
        }
    }

}
