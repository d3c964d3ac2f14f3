/*
 * Pairs an immutable CpHouseOrnamentDetail with three mutable ints, unlockState, unlockCondition
 * and days, which setters can change after construction. equals and hashCode read those mutable
 * ints, so an instance changed while it sits in a hash-based collection is no longer found under
 * its old hash.
 */
package couple.cphouse2;

import kotlin.jvm.internal.Intrinsics;

public final class CpHouseOrnamentDetailWrapper {
   private int unlockState;
   private int unlockCondition;
   private final CpHouseOrnamentDetail ornamentDetail;
   private int days;

   public CpHouseOrnamentDetailWrapper(int unlockState, int unlockCondition, CpHouseOrnamentDetail ornamentDetail, int days) {
      Intrinsics.checkNotNullParameter(ornamentDetail, "ornamentDetail");
      this.unlockState = unlockState;
      this.unlockCondition = unlockCondition;
      this.ornamentDetail = ornamentDetail;
      this.days = days;
   }

   public final int getDays() {
      return this.days;
   }

   public final CpHouseOrnamentDetail getOrnamentDetail() {
      return this.ornamentDetail;
   }

   public final int getUnlockCondition() {
      return this.unlockCondition;
   }

   public final int getUnlockState() {
      return this.unlockState;
   }

   public final void setDays(int days) {
      this.days = days;
   }

   public final void setUnlockCondition(int unlockCondition) {
      this.unlockCondition = unlockCondition;
   }

   public final void setUnlockState(int unlockState) {
      this.unlockState = unlockState;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseOrnamentDetailWrapper(int unlockState, int unlockCondition, CpHouseOrnamentDetail ornamentDetail, int days, int mask, Object marker) {
      // Bits 0 to 3 follow parameter order. A defaulted unlockState is 1, not 0. A defaulted
      // ornamentDetail is a new detail built with all seventeen bits set (131071), so each
      // defaulted wrapper gets its own detail object.
      this((mask & 1) != 0 ? 1 : unlockState, (mask & 2) != 0 ? 0 : unlockCondition,
            (mask & 4) != 0
            ? new CpHouseOrnamentDetail(0, 0, 0, (String)null, (String)null, 0, (String)null, 0, (String)null, (String)null, (String)null, 0, 0, 0, 0, 0, 0, 131071, (Object) null) : ornamentDetail,
            (mask & 8) == 0 ? days : 0);
   }

   public CpHouseOrnamentDetailWrapper() {
      // Mask 15 sets all four bits, giving unlockState 1, unlockCondition 0, an all-default detail
      // and days 0. The null detail is replaced before the non-null check runs.
      this(0, 0, (CpHouseOrnamentDetail)null, 0, 15, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseOrnamentDetailWrapper)) {
         return false;
      } else {
         CpHouseOrnamentDetailWrapper that = (CpHouseOrnamentDetailWrapper)other;
         if (this.unlockState != that.unlockState) {
            return false;
         } else if (this.unlockCondition != that.unlockCondition) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentDetail, that.ornamentDetail)) {
            return false;
         } else {
            return this.days == that.days;
         }
      }
   }

   @Override
   public int hashCode() {
      // ornamentDetail.hashCode folds in every detail field, so wrappers with equal details and
      // equal ints hash alike.
      return ((this.unlockState * 31 + this.unlockCondition) * 31 + this.ornamentDetail.hashCode()) * 31 + this.days;
   }

   @Override
   public String toString() {
      return "CpHouseOrnamentDetailWrapper(unlockState=" + this.unlockState + ", unlockCondition=" + this.unlockCondition + ", ornamentDetail=" + this.ornamentDetail + ", days=" + this.days + ')';
   }
}
