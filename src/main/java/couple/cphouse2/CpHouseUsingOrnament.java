/*
 * Immutable Gson-mapped value of four ints: an ornament id, its type, a duration and a warm value.
 * They are read from underscore-prefixed keys, unlike the snake_case keys of
 * CpHouseOrnamentDetail. Every field is a primitive, so nothing is null-checked, and equality
 * compares the fields one by one.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;

public final class CpHouseUsingOrnament {
   /**
    * The key ends in upper-case ID, so a JSON key spelled _ornamentId would not match this field.
    */
   @SerializedName("_ornamentID")
   private final int ornamentId;
   @SerializedName("_ornamentType")
   private final int ornamentType;
   @SerializedName("_duration")
   private final int duration;
   @SerializedName("_warmValue")
   private final int warmValue;

   public CpHouseUsingOrnament(int ornamentId, int ornamentType, int duration, int warmValue) {
      this.ornamentId = ornamentId;
      this.ornamentType = ornamentType;
      this.duration = duration;
      this.warmValue = warmValue;
   }

   public final int getDuration() {
      return this.duration;
   }

   public final int getOrnamentId() {
      return this.ornamentId;
   }

   public final int getOrnamentType() {
      return this.ornamentType;
   }

   public final int getWarmValue() {
      return this.warmValue;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseUsingOrnament(int ornamentId, int ornamentType, int duration, int warmValue, int mask, Object marker) {
      // Bits 0 to 3 follow parameter order and every default is 0, so a defaulted instance equals
      // one built with explicit zeros.
      this((mask & 1) != 0 ? 0 : ornamentId, (mask & 2) != 0 ? 0 : ornamentType, (mask & 4) != 0 ? 0 : duration, (mask & 8) != 0 ? 0 : warmValue);
   }

   public CpHouseUsingOrnament() {
      this(0, 0, 0, 0, 15, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseUsingOrnament)) {
         return false;
      } else {
         CpHouseUsingOrnament that = (CpHouseUsingOrnament)other;
         if (this.ornamentId != that.ornamentId) {
            return false;
         } else if (this.ornamentType != that.ornamentType) {
            return false;
         } else if (this.duration != that.duration) {
            return false;
         } else {
            return this.warmValue == that.warmValue;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds ornamentId, ornamentType, duration and warmValue in that order; for example, all
      // zeros give a hash of 0.
      return ((this.ornamentId * 31 + this.ornamentType) * 31 + this.duration) * 31 + this.warmValue;
   }

   @Override
   public String toString() {
      return "CpHouseUsingOrnament(ornamentId=" + this.ornamentId + ", ornamentType=" + this.ornamentType + ", duration=" + this.duration + ", warmValue=" + this.warmValue + ')';
   }
}
