/*
 * Extends Message2 with one int slot and implements Matchable for list diffing. When parceling,
 * the slot is written after the base fields and read back in the same order. Items match by seqId,
 * and content comparison depends on the other item's hidden flag.
 */
package message.data;

import android.os.Parcel;
import android.os.Parcelable;

import base.list.diff.Matchable;

public class ParcelableItem extends Message2 implements Matchable {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel parcel) {
            return new ParcelableItem(parcel);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
    private int mSlot = 0;

    public ParcelableItem() {
    }

    protected ParcelableItem(Parcel parcel) {
        super(parcel);
        // Must be read after super(parcel) has consumed the base fields, mirroring writeToParcel,
        // which writes mSlot last. Changing either order breaks the round trip.
        this.mSlot = parcel.readInt();
    }

    public int getSlot() {
        return this.mSlot;
    }

    public void setSlot(int slot) {
        this.mSlot = slot;
    }

    /** The slot of a room message holds the room. */
    public void setRoomId(int roomId) {
        setSlot(roomId);
    }

    @Override
    public boolean isContentSame(Matchable item) {
        if (!(item instanceof ParcelableItem)) {
            return false;
        }
        ParcelableItem parcelableItem = (ParcelableItem) item;
        // A visible item compares as unchanged. A hidden one is set visible as a side effect and
        // reported as changed once, so the next comparison of that item returns true.
        if (!(parcelableItem.isHidden())) {
            return true;
        }
        parcelableItem.setHidden(false);
        return false;
    }

    @Override
    public boolean isSameItem(Matchable matchable) {
        if (!(matchable instanceof ParcelableItem)) {
            return false;
        }
        ParcelableItem parcelableItem = (ParcelableItem) matchable;
        // Identity rests on seqId alone, so two items with equal seqId count as the same item
        // whatever their other fields hold.
        if (this.getSeqId() != parcelableItem.getSeqId()) {
            return false;
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.mSlot);
    }
}
