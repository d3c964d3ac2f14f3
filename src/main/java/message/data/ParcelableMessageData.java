/*
 * Extends ChatMessage with two extra ints and carries them across an Android Parcel after the
 * fields ChatMessage writes. writeToParcel and the Parcel constructor must handle the same values
 * in the same order: super first, then firstValue, then secondValue.
 */
package message.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMessageData extends ChatMessage {
    public static final Parcelable.Creator<ParcelableMessageData> CREATOR = new Parcelable.Creator<ParcelableMessageData>() {
        @Override
        public ParcelableMessageData createFromParcel(Parcel parcel) {
            return new ParcelableMessageData(parcel);
        }

        @Override
        public ParcelableMessageData[] newArray(int size) {
            return new ParcelableMessageData[size];
        }
    };
    private int firstValue;
    private int secondValue;

    public int getFirstValue() {
        return this.firstValue;
    }

    public int getSecondValue() {
        return this.secondValue;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping the two readInt calls would swap
     * the values, and reading before super would misalign every field.
     */
    protected ParcelableMessageData(Parcel in) {
        super(in);
        this.firstValue = in.readInt();
        this.secondValue = in.readInt();
    }
    public ParcelableMessageData() {

    }

    public ParcelableMessageData(Message2 msg, boolean fromParcel) {
        super(msg, fromParcel);
        // Only a ParcelableMessageData source carries the two ints; from any other Message2 they
        // stay 0.
        if (msg instanceof ParcelableMessageData) {
            ParcelableMessageData emsg = (ParcelableMessageData) msg;
            this.firstValue = emsg.getFirstValue();
            this.secondValue = emsg.getSecondValue();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.firstValue);
        dest.writeInt(this.secondValue);
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    @Override
    public long getSmsId() {
        return super.getSmsId();
    }

    /** Messages of a group are ordered by their server sms id, then by their local sequence. */
    public long getSeq() {
        return getSmsId();
    }

    /**
     * Returns the local sequence id, while getSeq and getId both return the server sms id.
     */
    public int getIndex() {
        return getSeqId();
    }

    public long getId() {
        return getSmsId();
    }
}
