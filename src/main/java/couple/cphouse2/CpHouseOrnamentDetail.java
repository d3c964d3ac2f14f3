/*
 * Immutable value for one ornament: Gson maps its snake_case JSON keys onto the fields through
 * @SerializedName, and instances compare by value. The main constructor rejects null strings
 * through Intrinsics.checkNotNullParameter. The mask constructor swaps in defaults before
 * delegating to it, so once an object is built its string fields are non-null. The no-argument
 * constructor sets every mask bit, which gives zeros and empty strings. equals, hashCode and
 * toString all cover the seventeen fields in declaration order.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CpHouseOrnamentDetail {
   /**
    * Gson matches the JSON key in the annotation, not the Java field name. The field can be
    * renamed freely, but changing the annotation string makes Gson read a different key.
    */
   @SerializedName("duration")
   private final int duration;
   @SerializedName("order_id")
   private final int orderId;
   @SerializedName("file_type")
   private final int fileType;
   @SerializedName("image_filename")
   private final String imageFilename;
   @SerializedName("image_unlock_filename")
   private final String imageUnlockFilename;
   @SerializedName("ornament_id")
   private final int ornamentId;
   @SerializedName("ornament_name")
   private final String ornamentName;
   @SerializedName("ornament_type")
   private final int ornamentType;
   @SerializedName("preview_image_filename")
   private final String previewImageFilename;
   @SerializedName("svga_filename")
   private final String svgaFilename;
   @SerializedName("svga_unlock_filename")
   private final String svgaUnlockFilename;
   @SerializedName("unlock_coin_val")
   private final int unlockCoinVal;
   @SerializedName("unlock_cp_val")
   private final int unlockCpVal;
   @SerializedName("unlock_type")
   private final int unlockType;
   /**
    * lock_pixel_x and lock_pixel_y have no getters in this class, yet both still take part in
    * equals, hashCode and toString.
    */
   @SerializedName("lock_pixel_x")
   private final int lockPixelX;
   @SerializedName("lock_pixel_y")
   private final int lockPixelY;
   @SerializedName("warm_value")
   private final int warmValue;

   /**
    * Only the six String parameters are checked, and any null among them throws with the
    * parameter's name in the message. Int parameters are stored as given, with no range check, so
    * zero or negative values are kept.
    */
   public CpHouseOrnamentDetail(int duration, int orderId, int fileType, String imageFilename, String imageUnlockFilename, int ornamentId, String ornamentName, int ornamentType, String previewImageFilename, String svgaFilename, String svgaUnlockFilename, int unlockCoinVal, int unlockCpVal, int unlockType, int lockPixelX, int lockPixelY, int warmValue) {
      Intrinsics.checkNotNullParameter(imageFilename, "imageFilename");
      Intrinsics.checkNotNullParameter(imageUnlockFilename, "imageUnlockFilename");
      Intrinsics.checkNotNullParameter(ornamentName, "ornamentName");
      Intrinsics.checkNotNullParameter(previewImageFilename, "previewImageFilename");
      Intrinsics.checkNotNullParameter(svgaFilename, "svgaFilename");
      Intrinsics.checkNotNullParameter(svgaUnlockFilename, "svgaUnlockFilename");
      this.duration = duration;
      this.orderId = orderId;
      this.fileType = fileType;
      this.imageFilename = imageFilename;
      this.imageUnlockFilename = imageUnlockFilename;
      this.ornamentId = ornamentId;
      this.ornamentName = ornamentName;
      this.ornamentType = ornamentType;
      this.previewImageFilename = previewImageFilename;
      this.svgaFilename = svgaFilename;
      this.svgaUnlockFilename = svgaUnlockFilename;
      this.unlockCoinVal = unlockCoinVal;
      this.unlockCpVal = unlockCpVal;
      this.unlockType = unlockType;
      this.lockPixelX = lockPixelX;
      this.lockPixelY = lockPixelY;
      this.warmValue = warmValue;
   }

   public final int getFileType() {
      return this.fileType;
   }

   public final String getImageFilename() {
      return this.imageFilename;
   }

   public final String getImageUnlockFilename() {
      return this.imageUnlockFilename;
   }

   public final int getOrderId() {
      return this.orderId;
   }

   public final int getOrnamentId() {
      return this.ornamentId;
   }

   public final String getOrnamentName() {
      return this.ornamentName;
   }

   public final int getOrnamentType() {
      return this.ornamentType;
   }

   public final String getPreviewImageFilename() {
      return this.previewImageFilename;
   }

   public final String getSvgaFilename() {
      return this.svgaFilename;
   }

   public final String getSvgaUnlockFilename() {
      return this.svgaUnlockFilename;
   }

   public final int getUnlockCoinVal() {
      return this.unlockCoinVal;
   }

   public final int getUnlockCpVal() {
      return this.unlockCpVal;
   }

   public final int getUnlockType() {
      return this.unlockType;
   }

   public final int getWarmValue() {
      return this.warmValue;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseOrnamentDetail(int duration, int orderId, int fileType, String imageFilename, String imageUnlockFilename, int ornamentId, String ornamentName, int ornamentType, String previewImageFilename, String svgaFilename, String svgaUnlockFilename, int unlockCoinVal, int unlockCpVal, int unlockType, int lockPixelX, int lockPixelY, int warmValue, int mask, Object marker) {
      // Bit n matches the n-th parameter counting from zero: bit 0 is duration and bit 16
      // (0x10000) is warmValue. Ints default to 0 and strings to an empty string. For example,
      // mask 0x48 sets bits 3 and 6, so imageFilename and ornamentName become empty and every
      // other argument passes through. The svgaUnlockFilename test uses == 0 with swapped branches
      // and means the same as the rest.
      this((mask & 1) != 0 ? 0 : duration, (mask & 2) != 0 ? 0 : orderId, (mask & 4) != 0 ? 0 : fileType, (mask & 8) != 0 ? "" : imageFilename,
            (mask & 0x10) != 0 ? "" : imageUnlockFilename, (mask & 0x20) != 0 ? 0 : ornamentId, (mask & 0x40) != 0 ? "" : ornamentName,
            (mask & 0x80) != 0 ? 0 : ornamentType, (mask & 0x100) != 0 ? "" : previewImageFilename, (mask & 0x200) != 0 ? "" : svgaFilename,
            (mask & 0x400) == 0 ? svgaUnlockFilename : "", (mask & 0x800) != 0 ? 0 : unlockCoinVal, (mask & 0x1000) != 0 ? 0 : unlockCpVal,
            (mask & 0x2000) != 0 ? 0 : unlockType, (mask & 0x4000) != 0 ? 0 : lockPixelX, (mask & 0x8000) != 0 ? 0 : lockPixelY,
            (mask & 0x10000) != 0 ? 0 : warmValue);
   }

   public CpHouseOrnamentDetail() {
      // 131071 is 0x1FFFF, the low seventeen bits, so all seventeen arguments are replaced. The
      // nulls passed for the strings therefore never reach the main constructor's checks.
      this(0, 0, 0, (String)null, (String)null, 0, (String)null, 0, (String)null, (String)null, (String)null, 0, 0, 0, 0, 0, 0, 131071, (Object) null);
   }

   /**
    * Strings go through Intrinsics.areEqual and ints through direct comparison; a field added to the class must
    * also be added here and in hashCode to keep the two consistent.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseOrnamentDetail)) {
         return false;
      } else {
         CpHouseOrnamentDetail that = (CpHouseOrnamentDetail)other;
         // Fields are compared in declaration order, and the first mismatch returns false.
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so strings
         // compare by content, not identity.
         if (this.duration != that.duration) {
            return false;
         } else if (this.orderId != that.orderId) {
            return false;
         } else if (this.fileType != that.fileType) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageFilename, that.imageFilename)) {
            return false;
         } else if (!Intrinsics.areEqual(this.imageUnlockFilename, that.imageUnlockFilename)) {
            return false;
         } else if (this.ornamentId != that.ornamentId) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentName, that.ornamentName)) {
            return false;
         } else if (this.ornamentType != that.ornamentType) {
            return false;
         } else if (!Intrinsics.areEqual(this.previewImageFilename, that.previewImageFilename)) {
            return false;
         } else if (!Intrinsics.areEqual(this.svgaFilename, that.svgaFilename)) {
            return false;
         } else if (!Intrinsics.areEqual(this.svgaUnlockFilename, that.svgaUnlockFilename)) {
            return false;
         } else if (this.unlockCoinVal != that.unlockCoinVal) {
            return false;
         } else if (this.unlockCpVal != that.unlockCpVal) {
            return false;
         } else if (this.unlockType != that.unlockType) {
            return false;
         } else if (this.lockPixelX != that.lockPixelX) {
            return false;
         } else if (this.lockPixelY != that.lockPixelY) {
            return false;
         } else {
            // Reaching this line means all sixteen earlier fields matched, so warmValue alone
            // decides the result.
            return this.warmValue == that.warmValue;
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash is a 31-multiplier fold over the seventeen fields in declaration order. The int
      // arithmetic may overflow and wrap, as Java defines. Each string is dereferenced directly,
      // which relies on the constructor's non-null checks.
      return (((((((((((((((this.duration * 31 + this.orderId) * 31 + this.fileType) * 31 + this.imageFilename.hashCode()) * 31 + this.imageUnlockFilename.hashCode()) * 31 + this.ornamentId) * 31 + this.ornamentName.hashCode()) * 31 + this.ornamentType) * 31 + this.previewImageFilename.hashCode()) * 31 + this.svgaFilename.hashCode()) * 31 + this.svgaUnlockFilename.hashCode()) * 31 + this.unlockCoinVal) * 31 + this.unlockCpVal) * 31 + this.unlockType) * 31 + this.lockPixelX) * 31 + this.lockPixelY) * 31 + this.warmValue;
   }

   @Override
   public String toString() {
      // Prints field=value pairs in declaration order, for example
      // CpHouseOrnamentDetail(duration=0, orderId=0, ...) for a default instance.
      return "CpHouseOrnamentDetail(duration=" + this.duration + ", orderId=" + this.orderId + ", fileType=" + this.fileType + ", imageFilename=" + this.imageFilename + ", imageUnlockFilename=" + this.imageUnlockFilename + ", ornamentId=" + this.ornamentId + ", ornamentName=" + this.ornamentName + ", ornamentType=" + this.ornamentType + ", previewImageFilename=" + this.previewImageFilename + ", svgaFilename=" + this.svgaFilename + ", svgaUnlockFilename=" + this.svgaUnlockFilename + ", unlockCoinVal=" + this.unlockCoinVal + ", unlockCpVal=" + this.unlockCpVal + ", unlockType=" + this.unlockType + ", lockPixelX=" + this.lockPixelX + ", lockPixelY=" + this.lockPixelY + ", warmValue=" + this.warmValue + ')';
   }
}
