package message.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the room chat (daodao): a ParcelableItem whose slot holds the room owner.
 */
public class ChatMessage2 extends ParcelableItem {
    public static final Parcelable.Creator<ChatMessage2> CREATOR = new Parcelable.Creator<ChatMessage2>() {
        @Override
        public ChatMessage2 createFromParcel(Parcel parcel) {
            return new ChatMessage2(parcel);
        }

        @Override
        public ChatMessage2[] newArray(int size) {
            return new ChatMessage2[size];
        }
    };

    public ChatMessage2() {
    }

    protected ChatMessage2(Parcel parcel) {
        super(parcel);
    }
}
