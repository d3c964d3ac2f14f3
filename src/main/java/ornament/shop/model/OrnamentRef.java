/*
 * Parcelable reference to an ornament (item id, type, list position, title), so it can travel
 * inside Android Intents and Bundles. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order: itemId, type, position, title.
 */
package ornament.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrnamentRef implements Parcelable {
    private int itemId;
    private int type;
    private int position;
    private String title;

    public OrnamentRef() { }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(itemId);
        parcel.writeInt(type);
        parcel.writeInt(position);
        parcel.writeString(title);
    }

    /**
     * Position stays 0 and title stays null until set.
     */
    public OrnamentRef(int itemId, int type) {
        this.itemId = itemId;
        this.type = type;
    }

    protected OrnamentRef(Parcel in) {
        itemId = in.readInt();
        type = in.readInt();
        position = in.readInt();
        title = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<OrnamentRef> CREATOR = new Creator<OrnamentRef>() {
        @Override
        public OrnamentRef createFromParcel(Parcel in) {
            return new OrnamentRef(in);
        }

        @Override
        public OrnamentRef[] newArray(int size) {
            return new OrnamentRef[size];
        }
    };
}
