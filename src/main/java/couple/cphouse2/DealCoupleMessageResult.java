/*
 * Immutable Gson-mapped result carrying a long cpId, a long messageId and an int opType, read from
 * underscore-prefixed keys, with value equality over all three. Only cpId and opType have getters.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

public final class DealCoupleMessageResult {
   @SerializedName("_cpID")
   private final long cpId;
   @SerializedName("_messageID")
   private final long messageId;
   @SerializedName("_opType")
   private final int opType;

   public DealCoupleMessageResult(long cpId, long messageId, int opType) {
      this.cpId = cpId;
      this.messageId = messageId;
      this.opType = opType;
   }

   public final long getCpId() {
      return this.cpId;
   }

   public final int getOpType() {
      return this.opType;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public DealCoupleMessageResult(long cpId, long messageId, int opType, int mask, Object marker) {
      // Bits 0 and 1 default the two ids to 0, but bit 2 defaults opType to -1, so a no-argument
      // instance reports -1 rather than 0. The messageId test uses == 0 with swapped branches and
      // means the same as the others.
      this((mask & 1) != 0 ? 0L : cpId, (mask & 2) == 0 ? messageId : 0L, (mask & 4) != 0 ? -1 : opType);
   }

   public DealCoupleMessageResult() {
      // Mask 7 replaces all three arguments, so the 0 passed for opType is discarded.
      this(0L, 0L, 0, 7, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DealCoupleMessageResult)) {
         return false;
      } else {
         DealCoupleMessageResult that = (DealCoupleMessageResult)other;
         if (this.cpId != that.cpId) {
            return false;
         } else if (this.messageId != that.messageId) {
            return false;
         } else {
            return this.opType == that.opType;
         }
      }
   }

   @Override
   public int hashCode() {
      return (Long.hashCode(this.cpId) * 31 + Long.hashCode(this.messageId)) * 31 + this.opType;
   }

   @Override
   public String toString() {
      return "DealCoupleMessageResult(cpId=" + this.cpId + ", messageId=" + this.messageId + ", opType=" + this.opType + ')';
   }
}
