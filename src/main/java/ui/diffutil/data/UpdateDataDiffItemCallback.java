package ui.diffutil.data;

/**
 * Compares the items of two UpdateData lists: identity, shown content, and what changed.
 */
public interface UpdateDataDiffItemCallback<D, U extends UpdateData<D>> {
    boolean areItemsTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData);

    boolean areContentsTheSame(D oldItem, D newItem, U oldUpdateData, U newUpdateData);

    Object getChangePayload(D oldItem, D newItem, U oldUpdateData, U newUpdateData);
}
