/*
 * Holds one snapshot for the ornament detail list: the rows, the selected ornament, the ornament
 * in use and a cp value. equals, hashCode and toString all cover these four fields, so two
 * snapshots built from equal parts compare equal.
 */
package couple.cphouse.house.ornament.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.diffutil.data.UpdateData;

import couple.cphouse2.CpHouseOrnamentDetailWrapper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrnamentDetailUpdateData implements UpdateData<CpHouseOrnamentDetailWrapper> {

    @NonNull
    private final List<CpHouseOrnamentDetailWrapper> ornaments;

    @NonNull
    private final CpHouseOrnamentDetailWrapper selectedOrnament;

    @NonNull
    private final CpHouseOrnamentDetailWrapper usingOrnament;

    /**
     * cpValue has no getter. It only takes part in equals, hashCode and toString, so two snapshots
     * that differ only in cpValue are still unequal.
     */
    private final int cpValue;

    public OrnamentDetailUpdateData(
        @NonNull List<CpHouseOrnamentDetailWrapper> data,
        @NonNull CpHouseOrnamentDetailWrapper selectedOrnament,
        @NonNull CpHouseOrnamentDetailWrapper usingOrnament,
        int cpValue) {
        this.ornaments = data;
        this.selectedOrnament = selectedOrnament;
        this.usingOrnament = usingOrnament;
        this.cpValue = cpValue;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if ((other instanceof OrnamentDetailUpdateData) == false) return false;

        OrnamentDetailUpdateData otherData = (OrnamentDetailUpdateData) other;
        // Intrinsics.areEqual is a null-tolerant equals, so the list check uses List.equals, which
        // compares element by element in order.
        if (Intrinsics.areEqual(getData(), otherData.getData()) == false) return false;
        if (Intrinsics.areEqual(selectedOrnament, otherData.selectedOrnament) == false) return false;
        if (Intrinsics.areEqual(usingOrnament, otherData.usingOrnament) == false) return false;
        if (cpValue != otherData.cpValue) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: ((h(data) * 31 + h(selected)) * 31 + h(using)) * 31
        // + cpValue. It uses the same fields as equals, so equal snapshots hash alike.
        int result = getData().hashCode();
        result = 31 * result + selectedOrnament.hashCode();
        result = 31 * result + usingOrnament.hashCode();
        result = 31 * result + cpValue;
        return result;
    }

    @Override
    public String toString() {
        // Log output carries the label CpHouseOrnamentDetailUpdateData, not the class name.
        return "CpHouseOrnamentDetailUpdateData(data=" + getData() + ", selectedOrnament=" + selectedOrnament + ", usingOrnament=" + usingOrnament + ", cpValue=" + cpValue + ")";
    }

    @NonNull
    @Override
    public List<CpHouseOrnamentDetailWrapper> getData() {
        return ornaments;
    }

    @NonNull
    public CpHouseOrnamentDetailWrapper getSelectedOrnament() {
        return selectedOrnament;
    }

    @NonNull
    public CpHouseOrnamentDetailWrapper getUsingOrnament() {
        return usingOrnament;
    }
}
