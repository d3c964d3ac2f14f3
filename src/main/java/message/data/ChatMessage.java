package message.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of a chat (private, group or room), carried through Parcel with the fields of
 * Message2.
 */
public class ChatMessage extends Message2 {
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel parcel) {
            return new ChatMessage(parcel);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public ChatMessage() {
    }

    protected ChatMessage(Parcel in) {
        super(in);
    }

    /**
     * With copyDataFromJson true the data entries are rebuilt through JSON; otherwise they are
     * shared with msg.
     */
    public ChatMessage(Message2 msg, boolean copyDataFromJson) {
        super(msg, copyDataFromJson);
    }
}
