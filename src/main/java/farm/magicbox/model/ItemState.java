package farm.magicbox.model;

import android.util.SparseArray;

import gift.model.GiftLocker;

/**
 * Whether a magic-box product can be made now, and the backpack lockers holding each material
 * it needs, keyed by the material's product id.
 */
public final class ItemState {
    private final boolean enable;

    private final SparseArray<GiftLocker> materials;

    public ItemState(boolean enable, SparseArray<GiftLocker> materials) {
        this.enable = enable;
        this.materials = materials;
    }

    public boolean isEnable() {
        return enable;
    }

    /** The locker holding the material, or null when the backpack has none. */
    public GiftLocker material(int requireProductId) {
        return materials.get(requireProductId);
    }
}
