/*
 * Couples an immutable CpHouseOrnamentType with a mutable string, canUnlockOrnamentIds. The
 * string's setter keeps the same non-null rule as the constructor. Equality and hashing use both
 * parts, so changing the string through the setter changes the hash.
 */
package couple.cphouse2;

import kotlin.jvm.internal.Intrinsics;

public final class CpHouseOrnamentTypeWrapper {
   private String canUnlockOrnamentIds;
   private final CpHouseOrnamentType ornamentTypeData;

   public CpHouseOrnamentTypeWrapper(String canUnlockOrnamentIds, CpHouseOrnamentType ornamentTypeData) {
      Intrinsics.checkNotNullParameter(canUnlockOrnamentIds, "canUnlockOrnamentIds");
      Intrinsics.checkNotNullParameter(ornamentTypeData, "ornamentTypeData");
      this.canUnlockOrnamentIds = canUnlockOrnamentIds;
      this.ornamentTypeData = ornamentTypeData;
   }

   public final String getCanUnlockOrnamentIds() {
      return this.canUnlockOrnamentIds;
   }

   public final CpHouseOrnamentType getOrnamentTypeData() {
      return this.ornamentTypeData;
   }

   public final void setCanUnlockOrnamentIds(String canUnlockOrnamentIds) {
      // Passing null throws, and the message names the parameter as <set-?>.
      Intrinsics.checkNotNullParameter(canUnlockOrnamentIds, "<set-?>");
      this.canUnlockOrnamentIds = canUnlockOrnamentIds;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseOrnamentTypeWrapper(String canUnlockOrnamentIds, CpHouseOrnamentType ornamentTypeData, int mask, Object marker) {
      // Bit 0 defaults the string to empty. Bit 1 builds a new all-default CpHouseOrnamentType
      // with mask 255, so defaulted wrappers never share a type object.
      this((mask & 1) != 0 ? "" : canUnlockOrnamentIds, (mask & 2) != 0 ? new CpHouseOrnamentType(0, (String)null, 0, 0, 0, 0, 0, 0, 255, (Object) null) : ornamentTypeData);
   }

   public CpHouseOrnamentTypeWrapper() {
      // Mask 3 sets both bits, so both null arguments are replaced before the main constructor's
      // checks run.
      this((String)null, (CpHouseOrnamentType)null, 3, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseOrnamentTypeWrapper)) {
         return false;
      } else {
         CpHouseOrnamentTypeWrapper that = (CpHouseOrnamentTypeWrapper)other;
         if (!Intrinsics.areEqual(this.canUnlockOrnamentIds, that.canUnlockOrnamentIds)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentTypeData, that.ornamentTypeData)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Both parts are dereferenced directly; the non-null checks in the constructor and the
      // setter keep these calls from hitting null.
      return this.canUnlockOrnamentIds.hashCode() * 31 + this.ornamentTypeData.hashCode();
   }

   @Override
   public String toString() {
      return "CpHouseOrnamentTypeWrapper(canUnlockOrnamentIds=" + this.canUnlockOrnamentIds + ", ornamentTypeData=" + this.ornamentTypeData + ')';
   }
}
