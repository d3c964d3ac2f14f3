/*
 * Holds the four int parameters for opening the couple house: two user IDs, a jumpFrom value and a
 * jumpType value. The class is Parcelable, so it can travel in an Intent or Bundle. Values are
 * written to and read from the Parcel in the same fixed order. The mask constructor and the
 * no-argument constructor fill in defaults. equals and hashCode compare all four fields.
 */
package couple.cphouse;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CpHouseParams implements Parcelable {
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The write order here must match the read order in CpHouseParams(Parcel). Changing one
      // without the other mixes up the fields.
      parcel.writeInt(this.userId);
      parcel.writeInt(this.otherUserId);
      parcel.writeInt(this.jumpFrom);
      parcel.writeInt(this.jumpType);
   }

   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof CpHouseParams)) {
         return false;
      } else {
         CpHouseParams other = (CpHouseParams)o;
         if(this.userId != other.userId) {
            return false;
         } else if(this.otherUserId != other.otherUserId) {
            return false;
         } else if(this.jumpFrom != other.jumpFrom) {
            return false;
         } else {
            return this.jumpType == other.jumpType;
         }
      }
   }

   @Override
   public int hashCode() {
      // For example, the values (1, 2, 3, 4) give ((1·31+2)·31+3)·31+4 = 31810.
      return ((this.userId * 31 + this.otherUserId) * 31 + this.jumpFrom) * 31 + this.jumpType;
   }

   @Override
   public String toString() {
      return "CpHouseParams(userId=" + this.userId + ", otherUserId=" + this.otherUserId + ", jumpFrom=" + this.jumpFrom + ", jumpType=" + this.jumpType + ')';
   }

   public static final Creator CREATOR = new Creator();
   private final int userId;
   private final int otherUserId;
   private final int jumpFrom;
   private final int jumpType;

   public CpHouseParams(int userId, int otherUserId, int jumpFrom, int jumpType) {
      this.userId = userId;
      this.otherUserId = otherUserId;
      this.jumpFrom = jumpFrom;
      this.jumpType = jumpType;
   }

   // mask 中置位的参数使用默认值：0, 0, 0, 1
   public CpHouseParams(int userId, int otherUserId, int jumpFrom, int jumpType, int mask, Object marker) {
      // Each mask bit replaces one argument: bit 1 sets userId to 0, bit 2 sets otherUserId to 0,
      // bit 4 sets jumpFrom to 0, and bit 8 sets jumpType to 1. The marker is ignored.
      this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? 0 : otherUserId, (mask & 4) != 0 ? 0 : jumpFrom, (mask & 8) != 0 ? 1 : jumpType);
   }

   public CpHouseParams(Parcel parcel) {
      // The arguments are evaluated left to right, so the four reads follow the order used in
      // writeToParcel.
      this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
   }

   public final int getJumpFrom() {
      return this.jumpFrom;
   }

   public final int getJumpType() {
      return this.jumpType;
   }

   public final int getOtherUserId() {
      return this.otherUserId;
   }

   public final int getUserId() {
      return this.userId;
   }

   public CpHouseParams() {
      // A mask of 15 sets all four bits, so the result is (0, 0, 0, 1).
      this(0, 0, 0, 0, 15, null);
   }

   public static final class Creator implements android.os.Parcelable.Creator<CpHouseParams> {
      @Override
      public CpHouseParams createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new CpHouseParams(parcel);
      }

      @Override
      public CpHouseParams[] newArray(int size) {
         return new CpHouseParams[size];
      }
   }
}
