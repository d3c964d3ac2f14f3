/*
 * Gson-mapped value with final fields: an integer code read from the key code, and a list of
 * CpHouseOrnamentDetail items read from the key list. The list reference is stored as passed, so
 * its contents stay under the control of whoever holds that list. equals and hashCode delegate to
 * the list's own equality, which depends on element order and on each element's equals.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CpHouseSpecialOrnamentConfig {
   @SerializedName("code")
   private final int code;
   @SerializedName("list")
   private final List<CpHouseOrnamentDetail> ornamentDetailList;

   /**
    * A null list throws at once; an empty list is accepted.
    */
   public CpHouseSpecialOrnamentConfig(int code, List<CpHouseOrnamentDetail> ornamentDetailList) {
      Intrinsics.checkNotNullParameter(ornamentDetailList, "ornamentDetailList");
      this.code = code;
      this.ornamentDetailList = ornamentDetailList;
   }

   public final int getCode() {
      return this.code;
   }

   public final List<CpHouseOrnamentDetail> getOrnamentDetailList() {
      return this.ornamentDetailList;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseSpecialOrnamentConfig(int code, List ornamentDetailList, int mask, Object marker) {
      // A defaulted code is -1, not 0, while the no-argument constructor ends up with -1 and an
      // empty list from kotlin.collections.CollectionsKt.emptyList().
      this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? kotlin.collections.CollectionsKt.emptyList() : ornamentDetailList);
   }

   public CpHouseSpecialOrnamentConfig() {
      // Mask 3 replaces both arguments, so the 0 passed for code is discarded.
      this(0, (List)null, 3, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseSpecialOrnamentConfig)) {
         return false;
      } else {
         CpHouseSpecialOrnamentConfig that = (CpHouseSpecialOrnamentConfig)other;
         if (this.code != that.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentDetailList, that.ornamentDetailList)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // List.hashCode combines element hashes in order, so each CpHouseOrnamentDetail.hashCode
      // feeds into this value.
      return this.code * 31 + this.ornamentDetailList.hashCode();
   }

   @Override
   public String toString() {
      return "CpHouseSpecialOrnamentConfig(code=" + this.code + ", ornamentDetailList=" + this.ornamentDetailList + ')';
   }
}
