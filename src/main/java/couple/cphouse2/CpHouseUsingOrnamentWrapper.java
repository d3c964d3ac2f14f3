/*
 * Immutable Gson-mapped value read from underscore-prefixed keys. It carries a long cpId, a warm
 * value, a sender id, a text message, a count and a list of CpHouseUsingOrnament entries. Only the
 * list and the warm value have getters. The constructor rejects a null message or list, and the
 * mask and no-argument constructors fill defaults before that check. equals and hashCode cover all
 * six fields.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CpHouseUsingOrnamentWrapper {
   /**
    * _cpID is read into a long, so values beyond the int range still fit.
    */
   @SerializedName("_cpID")
   private final long cpId;
   @SerializedName("_warmValue")
   private final int warmValue;
   @SerializedName("_senderID")
   private final int senderId;
   @SerializedName("_message")
   private final String message;
   @SerializedName("_surplusCnt")
   private final int surplusCnt;
   @SerializedName("_list")
   private final List<CpHouseUsingOrnament> ornamentList;

   /**
    * The message is checked before the list, so a call with both null reports message.
    */
   public CpHouseUsingOrnamentWrapper(long cpId, int warmValue, int senderId, String message, int surplusCnt, List<CpHouseUsingOrnament> ornamentList) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(ornamentList, "ornamentList");
      this.cpId = cpId;
      this.warmValue = warmValue;
      this.senderId = senderId;
      this.message = message;
      this.surplusCnt = surplusCnt;
      this.ornamentList = ornamentList;
   }

   public final List<CpHouseUsingOrnament> getOrnamentList() {
      return this.ornamentList;
   }

   public final int getWarmValue() {
      return this.warmValue;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseUsingOrnamentWrapper(long cpId, int warmValue, int senderId, String message, int surplusCnt, List ornamentList, int mask, Object marker) {
      // Bits 0 to 5 follow parameter order. A defaulted message is "" and a defaulted list is the
      // empty list from kotlin.collections.CollectionsKt.emptyList().
      this((mask & 1) != 0 ? 0L : cpId, (mask & 2) != 0 ? 0 : warmValue, (mask & 4) != 0 ? 0 : senderId, (mask & 8) != 0 ? "" : message,
            (mask & 0x10) == 0 ? surplusCnt : 0, (mask & 0x20) != 0 ? kotlin.collections.CollectionsKt.emptyList() : ornamentList);
   }

   public CpHouseUsingOrnamentWrapper() {
      // Mask 63 sets all six bits, giving 0 for each number, an empty message and an empty list.
      this(0L, 0, 0, (String)null, 0, (List)null, 63, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseUsingOrnamentWrapper)) {
         return false;
      } else {
         CpHouseUsingOrnamentWrapper that = (CpHouseUsingOrnamentWrapper)other;
         if (this.cpId != that.cpId) {
            return false;
         } else if (this.warmValue != that.warmValue) {
            return false;
         } else if (this.senderId != that.senderId) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
         } else if (this.surplusCnt != that.surplusCnt) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentList, that.ornamentList)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Long.hashCode folds the 64-bit cpId into an int by XORing its upper and lower halves, and
      // then the 31-multiplier chain continues over the remaining fields.
      return ((((Long.hashCode(this.cpId) * 31 + this.warmValue) * 31 + this.senderId) * 31 + this.message.hashCode()) * 31 + this.surplusCnt) * 31 + this.ornamentList.hashCode();
   }

   @Override
   public String toString() {
      // The nested list prints through its own toString, which lists each CpHouseUsingOrnament in
      // order.
      return "CpHouseUsingOrnamentWrapper(cpId=" + this.cpId + ", warmValue=" + this.warmValue + ", sendId=" + this.senderId + ", message=" + this.message + ", surplusCnt=" + this.surplusCnt + ", ornamentList=" + this.ornamentList + ')';
   }
}
