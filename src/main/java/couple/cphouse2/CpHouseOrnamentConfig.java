/*
 * Holds an ornament configuration: a result code, a list of ornament details and a list of
 * ornament types, mapped from code, config_list and show_list. The full constructor rejects null
 * lists. The mask constructor fills flagged arguments with defaults, and the default code is -1
 * rather than 0. equals returns false as soon as the detail lists differ and only then compares
 * the type lists. hashCode folds the code and both list hashes.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CpHouseOrnamentConfig {
    @SerializedName(value = "code")
    private final int code;
    @SerializedName(value = "config_list")
    private final List<CpHouseOrnamentDetail> ornamentDetailList;
    @SerializedName(value = "show_list")
    private final List<CpHouseOrnamentType> ornamentTypeList;

    public final int getCode() {
        return this.code;
    }

    public final List<CpHouseOrnamentDetail> getOrnamentDetailList() {
        return this.ornamentDetailList;
    }

    public final List<CpHouseOrnamentType> getOrnamentTypeList() {
        return this.ornamentTypeList;
    }

    public CpHouseOrnamentConfig(int code, List<CpHouseOrnamentDetail> ornamentDetailList, List<CpHouseOrnamentType> ornamentTypeList) {
        Intrinsics.checkNotNullParameter(ornamentDetailList, "ornamentDetailList");
        Intrinsics.checkNotNullParameter(ornamentTypeList, "ornamentTypeList");
        this.code = code;
        this.ornamentDetailList = ornamentDetailList;
        this.ornamentTypeList = ornamentTypeList;
    }

    // mask 中置位的参数取默认值
    public CpHouseOrnamentConfig(int code, List ornamentDetailList, List ornamentTypeList, int mask, Object marker) {
        // With mask 7 from the no-arg constructor, the 0 passed in is discarded and code becomes
        // -1, while both null lists become empty lists. A fresh default instance therefore reports
        // code -1.
        this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? (List) CollectionsKt.emptyList() : ornamentDetailList,
                (mask & 4) != 0 ? (List) CollectionsKt.emptyList() : ornamentTypeList);
    }

    public CpHouseOrnamentConfig() {
        this(0, (List)null, (List)null, 7, (Object) null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CpHouseOrnamentConfig) {
                CpHouseOrnamentConfig and = (CpHouseOrnamentConfig)other;
                if (this.code == and.code) {
                    // The early return only shortens the check; the result is the same as testing
                    // both lists in one condition.
                    if (!Intrinsics.areEqual(this.ornamentDetailList, and.ornamentDetailList)) {
                        return false;
                    }

                    if (Intrinsics.areEqual(this.ornamentTypeList, and.ornamentTypeList)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.code;
        result = result * 31 + this.ornamentDetailList.hashCode();
        return result * 31 + this.ornamentTypeList.hashCode();
    }

    public String toString() {
        return "CpHouseOrnamentConfig(code=" + this.code + ", ornamentDetailList=" + this.ornamentDetailList + ", ornamentTypeList=" + this.ornamentTypeList + ')';
    }
}
