/*
 * Holds one snapshot for the ornament type list: the types in display order and the selected type.
 * equals and hashCode use both fields, so two snapshots built from equal lists and equal
 * selections compare equal.
 */
package couple.cphouse.house.ornament.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.diffutil.data.UpdateData;

import couple.cphouse2.CpHouseOrnamentTypeWrapper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrnamentTypeUpdateData implements UpdateData<CpHouseOrnamentTypeWrapper> {

    @NonNull
    private final List<CpHouseOrnamentTypeWrapper> ornamentTypes;

    @NonNull
    private final CpHouseOrnamentTypeWrapper selectedType;

    public OrnamentTypeUpdateData(
        @NonNull List<CpHouseOrnamentTypeWrapper> data,
        @NonNull CpHouseOrnamentTypeWrapper selectedData) {
        this.ornamentTypes = data;
        this.selectedType = selectedData;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if ((other instanceof OrnamentTypeUpdateData) == false) return false;

        OrnamentTypeUpdateData otherData = (OrnamentTypeUpdateData) other;
        // The list is compared element by element through List.equals; areEqual also accepts
        // nulls.
        if (Intrinsics.areEqual(getData(), otherData.getData()) == false) return false;
        if (Intrinsics.areEqual(selectedType, otherData.selectedType) == false) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as h(data) * 31 + h(selected), matching the two fields used in equals.
        int result = getData().hashCode();
        result = 31 * result + selectedType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Logs use the label CpHouseOrnamentTypeUpdateData and print the selected type as
        // selectedData.
        return "CpHouseOrnamentTypeUpdateData(data=" + getData() + ", selectedData=" + selectedType + ")";
    }

    @NonNull
    @Override
    public List<CpHouseOrnamentTypeWrapper> getData() {
        return ornamentTypes;
    }

    @NonNull
    public CpHouseOrnamentTypeWrapper getSelectedType() {
        return selectedType;
    }
}
