/*
 * Immutable value for one ornament category, read by Gson through @SerializedName keys. It holds
 * an integer type, a name, a show level, an order and four pixel values: width, height, x and y.
 * Every construction path ends in the main constructor, which rejects a null name; the mask and
 * no-argument constructors fill defaults first. equals, hashCode and toString cover all eight
 * fields in declaration order.
 */
package couple.cphouse2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CpHouseOrnamentType {
   @SerializedName("ornament_type")
   private final int ornamentType;
   @SerializedName("ornament_type_name")
   private final String ornamentTypeName;
   @SerializedName("show_level")
   private final int showLevel;
   @SerializedName("order_id")
   private final int orderId;
   @SerializedName("pixel_width")
   private final int pixelWidth;
   @SerializedName("pixel_height")
   private final int pixelHeight;
   @SerializedName("pixel_x")
   private final int pixelX;
   @SerializedName("pixel_y")
   private final int pixelY;

   /**
    * Only ornamentTypeName is null-checked. The int values, including the pixel sizes and
    * positions, are stored with no range check, so zero or negative sizes are kept as given.
    */
   public CpHouseOrnamentType(int ornamentType, String ornamentTypeName, int showLevel, int orderId, int pixelWidth, int pixelHeight, int pixelX, int pixelY) {
      Intrinsics.checkNotNullParameter(ornamentTypeName, "ornamentTypeName");
      this.ornamentType = ornamentType;
      this.ornamentTypeName = ornamentTypeName;
      this.showLevel = showLevel;
      this.orderId = orderId;
      this.pixelWidth = pixelWidth;
      this.pixelHeight = pixelHeight;
      this.pixelX = pixelX;
      this.pixelY = pixelY;
   }

   public final int getOrderId() {
      return this.orderId;
   }

   public final int getOrnamentType() {
      return this.ornamentType;
   }

   public final String getOrnamentTypeName() {
      return this.ornamentTypeName;
   }

   public final int getPixelHeight() {
      return this.pixelHeight;
   }

   public final int getPixelWidth() {
      return this.pixelWidth;
   }

   public final int getPixelX() {
      return this.pixelX;
   }

   public final int getPixelY() {
      return this.pixelY;
   }

   public final int getShowLevel() {
      return this.showLevel;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public CpHouseOrnamentType(int ornamentType, String ornamentTypeName, int showLevel, int orderId, int pixelWidth, int pixelHeight, int pixelX, int pixelY, int mask, Object marker) {
      // Bit 0 is ornamentType and bit 7 (0x80) is pixelY. Ints default to 0 and the name to an
      // empty string. For example, mask 0x30 sets bits 4 and 5, which zeroes only pixelWidth and
      // pixelHeight. The pixelY test uses == 0 with swapped branches and means the same as the
      // rest.
      this((mask & 1) != 0 ? 0 : ornamentType, (mask & 2) != 0 ? "" : ornamentTypeName, (mask & 4) != 0 ? 0 : showLevel, (mask & 8) != 0 ? 0 : orderId,
            (mask & 0x10) != 0 ? 0 : pixelWidth, (mask & 0x20) != 0 ? 0 : pixelHeight, (mask & 0x40) != 0 ? 0 : pixelX,
            (mask & 0x80) == 0 ? pixelY : 0);
   }

   public CpHouseOrnamentType() {
      // 255 sets all eight bits, so the null name is replaced before the main constructor checks
      // it. The result has zeros everywhere and an empty name.
      this(0, (String)null, 0, 0, 0, 0, 0, 0, 255, (Object) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpHouseOrnamentType)) {
         return false;
      } else {
         CpHouseOrnamentType that = (CpHouseOrnamentType)other;
         if (this.ornamentType != that.ornamentType) {
            return false;
         } else if (!Intrinsics.areEqual(this.ornamentTypeName, that.ornamentTypeName)) {
            return false;
         } else if (this.showLevel != that.showLevel) {
            return false;
         } else if (this.orderId != that.orderId) {
            return false;
         } else if (this.pixelWidth != that.pixelWidth) {
            return false;
         } else if (this.pixelHeight != that.pixelHeight) {
            return false;
         } else if (this.pixelX != that.pixelX) {
            return false;
         } else {
            return this.pixelY == that.pixelY;
         }
      }
   }

   @Override
   public int hashCode() {
      // Same 31-multiplier fold as the other values in this package. ornamentTypeName is
      // dereferenced directly, which relies on the constructor's non-null check.
      return ((((((this.ornamentType * 31 + this.ornamentTypeName.hashCode()) * 31 + this.showLevel) * 31 + this.orderId) * 31 + this.pixelWidth) * 31 + this.pixelHeight) * 31 + this.pixelX) * 31 + this.pixelY;
   }

   @Override
   public String toString() {
      return "CpHouseOrnamentType(ornamentType=" + this.ornamentType + ", ornamentTypeName=" + this.ornamentTypeName + ", showLevel=" + this.showLevel + ", orderId=" + this.orderId + ", pixelWidth=" + this.pixelWidth + ", pixelHeight=" + this.pixelHeight + ", pixelX=" + this.pixelX + ", pixelY=" + this.pixelY + ')';
   }
}
